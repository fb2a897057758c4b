package androidx.activity.result

/**
 * Declared as a fun interface so callers can pass a lambda.
 */
fun interface ActivityResultCallback<O> {
    /**
     * Called when result for an activity is available.
     *
     * @param result the result.
     */
    fun onActivityResult(result: O)
}
