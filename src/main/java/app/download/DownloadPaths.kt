/*
 * Resolves on-disk locations for downloaded packages, split into a final cache root and a
 * temporary root. Each root is resolved once under the app's external files directory, or under
 * internal storage when that is unavailable, and is then cached in a field, so the context passed
 * to later calls is ignored. Package directories are built as type/key, or key alone when type is
 * empty. The context for the file helpers comes from DownloadMgr.getContext().
 */
package app.download

import android.content.Context
import android.text.TextUtils

import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean

import java.io.File

object DownloadPaths {

/**
 * 获取下载目录文件夹对象
 */
    fun getTempPkgDir(dataBean: UpdateBean.PkgsBean): File {
        // With type "a" and key "b" this yields <temp root>/a/b; an empty type drops the prefix.
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getTempCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getTempCacheFile(
                dataBean.key
            )
        }
    }

    /**
     * Empty means not yet resolved; once set, the path is reused for every later call.
     */
    private var sTempCacheDir = ""

    fun getTempCacheDir(context: Context): String {
        // 获取缓存路径
        if (TextUtils.isEmpty(sTempCacheDir)) {
            var filesDir = context.getExternalFilesDir("pkgsdownload_temp")
            // getExternalFilesDir returns null when external storage is unavailable, so fall back
            // to internal files.
            if (filesDir == null) {
                filesDir = File(context.filesDir, "pkgsdownload_temp")
            }
            sTempCacheDir = filesDir.absolutePath
        }
        return sTempCacheDir
    }

    private var sCacheDir = ""

    fun getCacheDir(context: Context): String {
        // 获取缓存路径
        if (TextUtils.isEmpty(sCacheDir)) {
            var filesDir = context.getExternalFilesDir("pkgdownload")
            if (filesDir == null) {
                filesDir = File(context.filesDir, "pkgdownload")
            }
            sCacheDir = filesDir.absolutePath
        }
        return sCacheDir
    }

    /**
     * 根据下载目录中的pkgPath获取包内指定文件的路径
     */
    fun getCacheFile(pkgPath: String): File {
        return File(getCacheDir(DownloadMgr.getContext()), pkgPath)
    }

    fun getTempCacheFile(pkgPath: String): File {
        return File(getTempCacheDir(DownloadMgr.getContext()), pkgPath)
    }

    /**
     * 包管理的临时目录指定pkg文件夹下临时Pkgs.zip
     */
    fun getPkgsZip(pkgsBean: UpdateBean.PkgsBean): File {
        // The zip sits directly inside the package's temporary directory, not the final cache.
        return File(
            getTempPkgDir(
                pkgsBean
            ), "pkgs.zip"
        )
    }

    /**
     * 获取下载目录文件夹对象
     */
    fun getPkgDir(dataBean: UpdateBean.PkgsBean): File {
        return if (!TextUtils.isEmpty(dataBean.type)) {
            getCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            getCacheFile(
                dataBean.key
            )
        }
    }

}
