/*
 * Callback contract: implementers supply two no-argument, void notifications, each with its own
 * method.
 */
package app.events2;

public interface EventListener {
    void onFirstEvent();

    void onSecondEvent();
}
