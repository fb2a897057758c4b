/*
 * Callback for route events: voice info, a text message and completion.
 */
package app.navigation;

public interface RouteEventListener {
    void onCallbackSet(VoiceInfo info);

    void onMessage(String label);

    void onDone();
}
