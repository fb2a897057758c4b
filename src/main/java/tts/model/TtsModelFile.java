/*
 * Mutable descriptor of one TTS voice model file: voice name, start and end times, local path, MD5
 * and weight, plus a size and URL set after construction. Equality is decided by dataPath alone.
 */
package tts.model;

public class TtsModelFile{
    public String voiceName;
    public long startTime;
    public long endTime;
    public String dataPath;
    public int weight;
    public String md5;//文件md5
    public long fileSize;//文件大小
    public String url;
    /**
     * fileSize and url are not constructor arguments, so they stay 0 and null until their setters
     * run.
     */
    public TtsModelFile(String voiceName, long startTime, long endTime, String dataPath,String md5,int weight){
        this.voiceName = voiceName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataPath = dataPath;
        this.weight = weight;
        this.md5 = md5;
    }

    public void setFileSize(long fileSize){
        this.fileSize = fileSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj){
        // Two instances with the same dataPath count as equal whatever their other fields hold;
        // any other type falls back to Object's identity check.
        if(obj instanceof TtsModelFile) {
            TtsModelFile ttsModelFileEntity = (TtsModelFile) obj;
            return this.dataPath.equals(ttsModelFileEntity.dataPath);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "TTSModelFileEntity{" +
                "voiceName='" + voiceName + '\'' +
                ", dataPath='" + dataPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
