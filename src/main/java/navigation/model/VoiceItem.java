/*
 * Describes one voice prompt: its type, its text, an optional file path or in-memory MP3 bytes
 * with an offset and length, and an event id. Five constructors fill from one to twelve fields,
 * and any field a constructor omits keeps Java's default of 0, null or false. Only text has a
 * setter; the other fields change through direct public access.
 */
package navigation.model;

import androidx.annotation.NonNull;

public class VoiceItem {
    public int type;

    public String text;

    public String path;

    public String eventId;

    public int voiceType;

    public int subType;

    public long voiceDataLen;

    public long voiceDataOff;

    public int modifyMode;


    /**
     * The array passed in is kept, not copied, so the caller still shares it.
     */
    public byte[] mp3Data;

    public boolean isIncreasePriority;

    public String voiceId;

    /**
     * Sets only text. type, voiceType and subType stay 0 and every other reference field stays
     * null.
     */
    public VoiceItem(String str) {
        this.text = str;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints six fields; mp3Data, the offset, the length, modifyMode, isIncreasePriority and
        // voiceId are left out.
        return "(type:" + this.type + ", text:" + this.text + ", path:" + this.path + ", eventId:" + this.eventId + ", voiceType:" + this.voiceType + ", subtype=" + this.subType + ")";
    }

    public int getType() {
        return this.type;
    }

    public void setText(String str) {
        this.text = str;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getSubType() {
        return this.subType;
    }

    public String getText() {
        return this.text;
    }

    public int getVoiceType() {
        return this.voiceType;
    }

    public String getPath() {
        return this.path;
    }

    public VoiceItem(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public VoiceItem(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }


    /**
     * The only constructor that sets isIncreasePriority and voiceId. voiceDataOff comes before
     * voiceDataLen here, the reverse of the field order.
     */
    public VoiceItem(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen, boolean isIncreasePriority, String voiceId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
        this.isIncreasePriority = isIncreasePriority;
        this.voiceId = voiceId;
    }

    /**
     * Same as the twelve-argument form but leaves isIncreasePriority false and voiceId null.
     */
    public VoiceItem(int type, String text, String path, String eventId, int voiceType, int subType, byte[] mp3Data, int modifyMode, long voiceDataOff, long voiceDataLen) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
        this.subType = subType;
        this.mp3Data = mp3Data;
        this.modifyMode = modifyMode;
        this.voiceDataOff = voiceDataOff;
        this.voiceDataLen = voiceDataLen;
    }
}
