package device;

/** Told about a Service's lifecycle. */
public interface ServiceListener {
}
