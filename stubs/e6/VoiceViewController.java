// Stand-in for the voice assistant view SDK's controller: shows, hides, updates and changes the state of a
// voice view, telling the callback the app set.
package e6;

public class VoiceViewController {
    private static final VoiceViewController INSTANCE = new VoiceViewController();
    private Callback callback;

    public interface Callback {
        void onVoiceViewStateChanged(VoiceView voiceView, int status);

        void onVoiceViewHidden(VoiceView voiceView);

        void onVoiceViewShown(VoiceView voiceView);

        void onVoiceViewUpdated(VoiceView voiceView);
    }

    public static VoiceViewController getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(VoiceView view) {
        view.setVisibility(android.view.View.VISIBLE);
        if (callback != null) {
            callback.onVoiceViewShown(view);
        }
    }

    public void hide(VoiceView view) {
        view.setVisibility(android.view.View.GONE);
        if (callback != null) {
            callback.onVoiceViewHidden(view);
        }
    }

    public void setState(VoiceView view, int status) {
        if (callback != null) {
            callback.onVoiceViewStateChanged(view, status);
        }
    }
}
