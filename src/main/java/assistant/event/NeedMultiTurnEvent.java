/*
 * Event carrying one action result, indexed for AssistantPresenter.needMultiTurn.
 */
package assistant.event;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class NeedMultiTurnEvent {
    public ActionResult actionResult;
}
