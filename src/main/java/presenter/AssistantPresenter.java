package presenter;

import app.voice.NaviPage;
import app.voice.VoiceAssistantManager;
import assistant.event.ActionExecuteEvent;
import assistant.event.NeedMultiTurnEvent;
import assistant.event.NeedRestartEvent;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;

/**
 * The assistant's page presenter: hands executed actions to the current navi page and restarts or
 * continues the dialogue. Its subscriber methods are listed in EventSubscriberIndex.
 */
public class AssistantPresenter extends BaseOrangePresenter {

    public void actionExecuteResult(ActionExecuteEvent event) {
        NaviPage page = VoiceAssistantManager.getInstance().getNaviPage();
        if (page == null) {
            return;
        }
        if (event.status == ActionExecuteEvent.STATUS_SUCCESS) {
            page.handleActionDone(event.result);
        } else if (event.status == ActionExecuteEvent.STATUS_FAILED) {
            page.handleActionFailed(event.result);
        }
    }

    public void needRestart(NeedRestartEvent event) {
        VoiceManager.getInstance().restart();
    }

    public void needMultiTurn(NeedMultiTurnEvent event) {
        VoiceManager.getInstance().startMultiTurn(event.actionResult);
    }
}
