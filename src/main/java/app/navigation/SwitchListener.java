/*
 * A single-method callback that receives one boolean flag per notification.
 */
package app.navigation;

public interface SwitchListener {
    void onFlag(boolean flag);
}
