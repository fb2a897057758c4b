package kotlinx.coroutines;

/** A dispatcher accessor under its hidden name: the background (Default) dispatcher. */
public final class e_2 {
    private e_2() {
    }

    public static CoroutineDispatcher twohundredfortyeightkwnrpdmvf() {
        return Dispatchers.getDefault();
    }
}
