package callback;

/** Told a capture page's result (the guide page takes none). */
public interface ResultListener {
}
