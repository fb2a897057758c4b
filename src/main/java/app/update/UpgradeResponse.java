package app.update;

/** The upgrade check's answer: a patch and a full APK, each with URL, MD5 and size. */
public class UpgradeResponse {
    public String patchUrl;
    public String apkUrl;
    public String patchMd5;
    public String apkMD5;
    public long patchSize;
    public long apkSize;
}
