/*
 * Gson-mapped configuration for a TTS model split into a front file and a back file, each with its
 * own file name, URL and MD5, plus a country code, a version and a force-update flag. Each field
 * has a plain getter and setter, and toString renders all of them for display.
 */
package tts.model;

import com.google.gson.annotations.SerializedName;

public class TtsModelConfig {
    /**
     * Every SerializedName repeats its field's own name, so a Java field can be renamed without
     * changing the JSON key it reads.
     */
    @SerializedName("country")
    private String country;//国家码
    /**
     * A boolean that stays false when the JSON has no forceUpdate key, since the field keeps its
     * Java default.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;  //强制更新
    @SerializedName("fileFront")
    private String fileFront;
    @SerializedName("fileBack")
    private String fileBack;
    @SerializedName("version")
    private String version;
    @SerializedName("urlFront")
    private String urlFront;
    @SerializedName("urlBack")
    private String urlBack;
    /**
     * The MD5 is held as a string, exactly as it appears in the JSON.
     */
    @SerializedName("md5Front")
    private String md5Front;
    @SerializedName("md5Back")
    private String md5Back;

    @Override
    public String toString() {
        // Lists all nine fields in declaration order. String values are wrapped in single quotes,
        // so a missing country prints as country='null'.
        return "TTSModelFileEntity{" +
                "country='" + country + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", fileFront='" + fileFront + '\'' +
                ", fileBack='" + fileBack + '\'' +
                ", version='" + version + '\'' +
                ", urlFront='" + urlFront + '\'' +
                ", urlBack='" + urlBack + '\'' +
                ", md5Front='" + md5Front + '\'' +
                ", md5Back='" + md5Back + '\'' +
                '}';
    }

    public void setMd5Front(String md5Front) {
        this.md5Front = md5Front;
    }

    public void setFileFront(String fileFront) {
        this.fileFront = fileFront;
    }

    public void setFileBack(String fileBack) {
        this.fileBack = fileBack;
    }

    public String getMd5Front() {
        return md5Front;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrlFront() {
        return urlFront;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUrlFront(String urlFront) {
        this.urlFront = urlFront;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getCountry() {
        return country;
    }

    public String getFileFront() {
        return fileFront;
    }

    public void setMd5Back(String md5Back) {
        this.md5Back = md5Back;
    }

    public String getVersion() {
        return version;
    }

    public void setUrlBack(String urlBack) {
        this.urlBack = urlBack;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMd5Back() {
        return md5Back;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public String getFileBack() {
        return fileBack;
    }
}
