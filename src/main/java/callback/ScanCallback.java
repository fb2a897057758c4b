package callback;

/** Told by a capture page about its scan (the guide page takes none). */
public interface ScanCallback {
}
