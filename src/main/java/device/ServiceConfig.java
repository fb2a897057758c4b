package device;

/** What a Service is configured with. */
public class ServiceConfig {
}
