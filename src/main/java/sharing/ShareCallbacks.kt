package sharing

/** Callbacks of the share feature. */
class ShareCallbacks {
    /** Told the outcome of one share. */
    interface ShareCallback
}
