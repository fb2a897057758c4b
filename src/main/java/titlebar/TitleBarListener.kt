/*
 * Callback contract for receiving a title bar's new height.
 */
package titlebar

interface TitleBarListener {
    fun onTitleBarHeightChanged(height: Int)
}
