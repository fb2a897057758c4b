/*
 * Keeps the voice view's parent in step with the view: the parent is prepared when the view is
 * shown and restored when it is hidden or its state changes, while updates do nothing. A null view
 * is ignored.
 */
package app.voice;

import e6.VoiceView;

import g6.VoiceViewParentHelper;

public class VoiceViewListener implements e6.VoiceViewController.Callback {
    @Override
    public void onVoiceViewStateChanged(VoiceView voiceView, int status) {
        if(voiceView!=null) {
            VoiceViewParentHelper.restore(voiceView.getVoiceViewParent());
        }
    }

    @Override
    public void onVoiceViewHidden(VoiceView voiceView) {
        if(voiceView!=null) {
            VoiceViewParentHelper.restore(voiceView.getVoiceViewParent());
        }
    }

    @Override
    public void onVoiceViewShown(VoiceView voiceView) {
        if(voiceView!=null) {
            VoiceViewParentHelper.prepare(voiceView.getVoiceViewParent());
        }
    }


    @Override
    public void onVoiceViewUpdated(VoiceView voiceView) {

    }
}
