/*
 * Downloads a zip over HTTP, saves it under zipFileDir/zipPkg and extracts it into a target
 * directory, reporting each stage through DecompressCallback. Per-URL and per-path flag maps stop
 * duplicate work while a download or unzip is already running. Calls run in a fixed order:
 * download flag set, async fetch, flag cleared, start callback, save, unzip, and finally release
 * of the unzip flag.
 */
package navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.BytesWriter;
import com.didi.hawaii.utils.FileHelper;
import com.didi.hawaii.utils.UrlHelper;
import com.didi.hawaii.utils.ZipUtil;

import java.io.File;
import java.util.HashMap;

public class ZipDownloader {

    public final String TAG = "ZipDownLoader";

    /**
     * An entry is true while work is in progress and is removed, not set to false, when the work
     * ends.
     */
    public HashMap<String, Boolean> unzippingFlags = new HashMap<>();
    public HashMap<String, Boolean> downloadingFlags = new HashMap<>();

    public void downloadAndUnzip(final String url, final String zipFileDir,
                                 final String unzipFileDir,
                                 final DecompressCallback callback) {

        // Locks on the class object, so every ZipDownloader instance shares a single lock even
        // though each instance has its own flag maps.
        synchronized (this.getClass()) {
            // A repeat request for a URL that is still downloading returns quietly without
            // invoking any callback.
            if (downloadingFlags.get(url) != null && downloadingFlags.get(url)) {
                HWLog.log(TAG, "file is downloading");
                return;
            }
            downloadingFlags.put(url, true);
        }

        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int code, Exception exception) {
                synchronized (ZipDownloader.this.getClass()) {
                    // The flag is cleared before the callback runs, so a retry started from
                    // onDownloadFailed is not rejected as a duplicate.
                    downloadingFlags.remove(url);
                }
                HWLog.log(TAG, "download onFailed" + url + exception);
                callback.onDownloadFailed();
            }

            @Override
            public void onSuccess(byte[] result) {
                synchronized (ZipDownloader.this.getClass()) {
                    downloadingFlags.remove(url);
                }
                callback.onDecompressStart();
                File zipFile = saveZipFile(url, zipFileDir + File.separator + "zipPkg", result);
                if (zipFile == null) {
                    // Routes a failed save through onFailed, so the caller receives
                    // onDownloadFailed even after onDecompressStart was already sent.
                    onFailed(0, new Exception("zip file is null !"));
                } else {
                    unzipFile(zipFile.getAbsolutePath(), unzipFileDir, true, callback);
                }
            }
        });
    }

    public final File saveZipFile(String url, final String zipFileDir, final byte[] result) {
        File zipFileDirFile = new File(zipFileDir);
        // Wipes the whole directory first, so it holds only the newest package, named from the
        // URL.
        FileHelper.deleteFile(zipFileDirFile);

        File zipFile = new File(FileHelper.joinPath(zipFileDir, UrlHelper.toFileName(url)));
        try {
            if (result == null) {
                throw new Exception("download result is null");
            }

            if (!zipFileDirFile.exists() && !zipFileDirFile.mkdirs()) {
                throw new Exception("create zipFileDir failed");
            }
            int length = BytesWriter.writeToFile(result, zipFile, false);
            // A zero-length write counts as a failure; any exception in this block makes the
            // method return null.
            if (length <= 0) {
                throw new Exception("zip file's length = " + length);
            }
            HWLog.log(TAG, "download " + zipFile.getAbsolutePath() + ", length = " + length);
        } catch (Exception e) {
            HWLog.log(TAG, "bytes2File(byte[] result) error = " + e.getMessage());
            return null;
        }
        return zipFile;
    }


    /**
     * @param zipFilePath   压缩包文件
     * @param unzipFilePath 解压缩完成以后的文件路径, 返回文件路径给到上层，上层具体操作
     */
    public boolean unzipFile(final String zipFilePath, final String unzipFilePath, boolean isDelete, DecompressCallback callback) {
        synchronized (this.getClass()) {
            // Unlike a duplicate download, a duplicate unzip of the same path reports
            // onDecompressFailed at once.
            if (unzippingFlags.get(zipFilePath) != null && unzippingFlags.get(zipFilePath)) {
                callback.onDecompressFailed(new Exception("decompressing"));
                HWLog.log(TAG, "decompress is doing");
                return false;
            }
            unzippingFlags.put(zipFilePath, true);
        }

        // Clears the target directory first, so old files never mix with the new extraction.
        FileHelper.deleteFile(new File(unzipFilePath));
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            callback.onDecompressFailed(new Exception("zip file doesn't exist !"));
            synchronized (this.getClass()) {
                unzippingFlags.remove(zipFilePath);
            }
            return false;
        }

        boolean isSuccess = ZipUtil.unzipFile(zipFilePath, unzipFilePath + File.separator);
        if (isSuccess) {
            callback.onDecompressSuccess(unzipFilePath);
        } else {
            // On a failed extraction the zip is deleted whether or not isDelete is set.
            FileHelper.deleteFile(new File(zipFilePath));
            callback.onDecompressFailed(new Exception("decompress zip file failed !"));
        }
        if (isDelete) {
            zipFile.delete();
        }
        // Released only after the success or failure callback has run.
        synchronized (this.getClass()) {
            unzippingFlags.remove(zipFilePath);
        }
        return isSuccess;
    }

    public interface DecompressCallback {
        void onDownloadFailed();
        void onDecompressStart();
        void onDecompressFailed(Exception exception);
        void onDecompressSuccess(String filePath);
    }

}
