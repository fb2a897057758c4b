/*
 * Callback for voice events. VoiceEvent carries a type code from its three constants together with
 * a limit speed and the current speed.
 */
package app.navigation;

public interface VoiceEventListener {
    public static class VoiceEvent {
        //电子眼播报事件
        public static final int sVoiceElectronic = 0;
        //路线播报事件
        public static final int sVoiceRoute = 1;
        //电子眼滴滴声
        public static final int sVoiceDengDeng = 2;

        /**
         * type starts at -1, outside the three defined codes, until it is set.
         */
        public int type = -1;
        //限速值
        public int limitSpeed = 0;
        //当前速度
        public float currentSpeed = 0.0f;
    }

    void onVoiceEvent(VoiceEvent event);
}
