/*
 * Describes one update download, either a binary patch or a full APK, with its URL, sizes and MD5
 * checksums; of() builds one from an UpgradeResponse through the Builder and picks the kind from
 * whether a patch URL exists.
 */
package app.update;

import android.text.TextUtils;

public class PatchInfo {

    public String patchMD5;

    public String downloadUrl;

    public String apkMD5;

    public boolean isApk;

    public long apkSize;

    public long patchSize;

    /**
     * Every setter writes straight into the single PatchInfo the Builder creates, so build()
     * returns that same instance and later setter calls still change it.
     */
    public static class Builder {
        public PatchInfo info = new PatchInfo();

        public Builder setPatchSize(long patchSize) {
            info.patchSize = patchSize;
            return this;
        }

        public Builder setApkSize(long apkSize) {
            info.apkSize = apkSize;
            return this;
        }

        public Builder setApkMd5(String md5) {
            info.apkMD5 = md5;
            return this;
        }

        public Builder setPatchMd5(String md5) {
            info.patchMD5 = md5;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            info.downloadUrl = url;
            return this;
        }

        public Builder setApk(boolean isApk) {
            info.isApk = isApk;
            return this;
        }

        public PatchInfo build() {
            return info;
        }
    }

    public static PatchInfo of(UpgradeResponse response) {
        if (response == null) return null;
        // Without a patch URL the full APK is downloaded instead
        boolean isApk = TextUtils.isEmpty(response.patchUrl);
        // For example, a null or empty patchUrl gives isApk true and the apkUrl as download URL;
        // otherwise the patch URL is used, while both checksums and sizes are copied either way.
        String url = isApk ? response.apkUrl : response.patchUrl;

        Builder builder = new Builder();
        builder.setApk(isApk).setApkMd5(response.apkMD5).setApkSize(response.apkSize).setPatchMd5(response.patchMd5)
                .setPatchSize(response.patchSize).setDownloadUrl(url);
        return builder.build();
    }
}
