// Stand-in for the voice assistant view SDK's voice view: the floating view placed in a parent layout.
package e6;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VoiceView extends FrameLayout {
    public VoiceView(Context context) {
        super(context);
    }

    public ViewGroup getVoiceViewParent() {
        return getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
    }
}
