package device;

/** What a Service2 is configured with. */
public class ServiceConfig {
}
