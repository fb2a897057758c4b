/*
 * Carries an action result with one of three status codes; the event index routes it to
 * AssistantPresenter.actionExecuteResult.
 */
package assistant.event;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionExecuteEvent {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SKIPPED = 3;

    public ActionResult result;
    /**
     * The constructor does not check this, so any int is stored.
     */
    public int status;

    public ActionExecuteEvent(ActionResult result, int status) {
        this.result = result;
        this.status = status;
    }
}
