package device;

/** Told about a Service2's lifecycle. */
public interface ServiceListener {
}
