/*
 * Plain mutable record for one voice prompt: text or asset path, priority, ids, and either inline
 * audio bytes or an offset and length into a sound file.
 */
package app.navigation;

public class VoiceInfo {
    public int beepType;
    public int subType;
    public int type;

    public String text;
    public String assetPath;
    public int priority;

    public long voiceId;

    public int voiceType;

    /**
     * Stays null unless a producer fills it, so readers must check it before use.
     */
    public byte[] mp3Data;

    /**
     * sound数据在sound文件中的偏移量
     */
    public long voiceDataOff;

    /**
     * sound数据的长度
     */
    public long voiceDataLen;

    /**
     * 原始播报要素ID
     */
    public int eventIdRaw;

    public String eventId;

    /**
     * 是否提高语音优先级
     */
    public boolean isIncreasePriority;

    /**
     * 语音改变方式
     */
    public int modifyMode;

    public int distanceKind;
}
