package callback;

/** Told by a capture page about its page changes (the guide page takes none). */
public interface PageCallback {
}
