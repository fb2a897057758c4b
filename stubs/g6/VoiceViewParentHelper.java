// Stand-in for the voice assistant view SDK's parent helper: lets a voice view draw past its parent's bounds
// while shown (clipping off) and gives the parent its own clipping back afterwards.
package g6;

import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public final class VoiceViewParentHelper {
    private static final Map<ViewGroup, Boolean> SAVED = new WeakHashMap<>();

    private VoiceViewParentHelper() {
    }

    public static void prepare(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        if (!SAVED.containsKey(parent)) {
            SAVED.put(parent, parent.getClipChildren());
        }
        parent.setClipChildren(false);
    }

    public static void restore(ViewGroup parent) {
        Boolean clip = parent == null ? null : SAVED.remove(parent);
        if (clip != null) {
            parent.setClipChildren(clip);
        }
    }
}
