/*
 * Declares a service that can be started, stopped, configured and given a listener.
 */
package device;

public interface Service {
    boolean isRunning();
    void start();
    void stop();
    void configure(ServiceConfig config);
    void setListener(ServiceListener listener);
}
