package hybrid.web

import android.content.Intent
import android.net.Uri

/**
 * Apart from mode and isCaptureEnabled, every getter may return null. The array from
 * getAcceptTypes may hold null elements, so callers check both the array and each entry before
 * building a chooser.
 */
interface FileChooserParams : ValueWrapper {
    /**
     * @return file chooser mode
     */
    val mode: Int

    /**
     * @return file chooser title
     */
    fun getTitle(): CharSequence?

    /**
     * @return file chooser intent
     */
    fun getIntent(): Intent?

    /**
     * @return acceptable type of file chooser
     */
    fun getAcceptType(): String?

    /**
     * @return acceptable types of file chooser
     */
    fun getAcceptTypes(): Array<String?>?

    /**
     * @return flag representing html attribute "capture"
     */
    val isCaptureEnabled: Boolean

    /**
     * Parses result from Intent to get array of file paths or return null if result
     * was cancelled. Note that to convert a Uri to String path you can use
     * android.net.Uri#getPath method.
     * @param resultCode result code from activity result
     * @param data    data from activity result
     * @return file paths from Intent or null if result was cancelled. May return
     * array containing only null element if there is error in parsing filepath.
     */
    fun parseResult(resultCode: Int, data: Intent?): Array<Uri?>?
}
