/*
 * Persists download package beans in MMKV key-value stores, keyed by each bean's key and saved as
 * Gson JSON text. init must run first: it initializes MMKV, opens the JSON store, moves entries
 * over from an older store that held Parcelable beans, then opens a debug store. Until init
 * succeeds the stores stay null, so later calls do nothing or return null.
 */
package app.download

import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import log.PkgDownloadLogger

/**
 * MMKV缓存工具,新旧MMKV升级公关
 */
object PkgMmkvUtils {

    /**
     * <应用启动后首次调用[transferOldPkgs]方法>
     *
     * 旧版数据:
     *     使用MMKV存储的Parcelable存储的Bean
     *
     * 新版数据:
     *     转成Json字符串进行存储
     */
    private var mmkvPkgJson: MMKV? = null

    /** 由于老的存储Parcelable方式MMKV存在兼容性问题 */
    @Deprecated("由于老的存储Parcelable方式MMKV存在兼容性问题",
        ReplaceWith("MMKVUtils#mmkvPkgJson")
    )
    private var mmkvPkg: MMKV? = null

    /** 下载debug模式类型缓存,DebugMode时使用 */
    var mmkvPkgDebug: MMKV? = null

    private const val TAG = "MMKVUtils"

    /**
     * 初始化MMKV
     */
    internal fun init(): String? {
        // Returns null on success and the error message on failure; if a step throws, the stores
        // assigned after it stay null.
        try {
            MMKV.initialize(DownloadMgr.context)

            // Assigned before migration because transferOldPkgs reads its keys and putPkg writes
            // into it.
            mmkvPkgJson = MMKV.mmkvWithID("downloadpkg-json")

            //此处进行旧数据迁移
            transferOldPkgs()
            mmkvPkgDebug = MMKV.mmkvWithID("downloadpkg-debug")
        } catch (e: Throwable) {
            e.printStackTrace()
            return e.localizedMessage
        }
        return null
    }

    /**
     * 缓存下载组件的UpdateBean.PkgsBean
     *
     * @param pkgsBean
     */
    internal fun putPkg(pkgsBean: UpdateBean.PkgsBean) {
        try {
            // Beans with a null or empty key are not stored; a repeated key overwrites the earlier
            // JSON.
            if (!TextUtils.isEmpty(pkgsBean.key)) {
                val json = Gson().toJson(pkgsBean) ?: ""
                mmkvPkgJson?.encode(pkgsBean.key, json)
            }
        } catch (e: Exception) {
            PkgDownloadLogger.logError("$TAG putPkg 失败：", e)
        }
    }

    /**
     * 获取缓存的应用程序升级组件升级参数
     *
     * @param key
     */
    private fun getPkg(key: String): UpdateBean.PkgsBean? {
        try {
            if (!TextUtils.isEmpty(key)) {
                val json = mmkvPkgJson?.decodeString(key)
                // A missing key gives null JSON, which Gson turns into null rather than a bean.
                return Gson().fromJson(json, UpdateBean.PkgsBean::class.java)
            }
        } catch (e: Exception) {
            PkgDownloadLogger.logError("$TAG putPkg getPkg：", e)
        }

        return null
    }

    /**
     * 将老的mmkvPkg迁移到新的mmkvPkgJson中来
     *
     * mmkvPkg 的使用：
     * 1. 判断mmkvPkgJson.getAllKeys()是否为空...
     * 2. mmkvPkg.decodeParcelable(key, PkgsBean.class)
     * 3. mmkvPkgJson.put
     * 4. mmkvPkg.clearAll()...
     * 5. 但 mmkvPkg 是nullable的变量....
     */
    private fun transferOldPkgs() {
        mmkvPkg = MMKV.mmkvWithID("downloadpkg")
        val allKeysJson = mmkvPkgJson?.allKeys()

        val allKeysBean = mmkvPkg?.allKeys()

        // Migration runs only while the JSON store has no keys; once it holds any entry, the older
        // store is left as is.
        if (allKeysJson == null || allKeysJson.isEmpty()) {
            if (allKeysBean == null || allKeysBean.isEmpty()) {
                return
            }
            for (key in allKeysBean) {
                var pkgsBean: UpdateBean.PkgsBean? = null

                try {
                    // A failed decode only skips that key, so the remaining keys are still moved.
                    pkgsBean =
                            mmkvPkg?.decodeParcelable(key, UpdateBean.PkgsBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (pkgsBean != null) {
                    putPkg(pkgsBean)
                    PkgDownloadLogger.log("transfer迁移成功：$pkgsBean")
                }
            }

            // The older store is emptied once the loop ends, including keys whose decode failed.
            mmkvPkg?.clearAll()
        }
    }

    /**
     * 获取所有缓存的应用程序升级组件升级参数
     */
    internal fun getAllPkg(): HashMap<String, UpdateBean.PkgsBean>? {
        val keys = mmkvPkgJson?.allKeys()
        // Null means init has not opened the JSON store; an empty map means it holds no entries.
        if (keys != null) {
            val pkgs = HashMap<String, UpdateBean.PkgsBean>()
            try {
                for (key in keys) {
                    // Entries whose JSON cannot be parsed come back null from getPkg and are left
                    // out of the map.
                    val pkgsBean = getPkg(key)
                    if (pkgsBean != null) {
                        pkgs[key] = pkgsBean
                    }
                }
            } catch (e: Exception) {
                PkgDownloadLogger.logError("$TAG getAllPkg 失败：", e)
            }

            return pkgs
        }
        return null
    }

    /**
     * 清空新旧两个缓存
     */
    internal fun clearAll() {
        mmkvPkgJson?.clearAll()
        mmkvPkg?.clearAll()
    }

    /**
     *
     * 根据key值，清除缓存的PkgsBean
     */
    internal fun removePkg(pkgBean: UpdateBean.PkgsBean) {
        if (!TextUtils.isEmpty(pkgBean.key)) {
            // Only the JSON store is touched; the older store keeps any entry under this key.
            mmkvPkgJson?.remove(pkgBean.key)
        }
    }

}
