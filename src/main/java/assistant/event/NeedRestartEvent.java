/*
 * Field-less signal whose arrival alone matters, indexed for AssistantPresenter.needRestart.
 */
package assistant.event;

public class NeedRestartEvent {
}
