/*
 * Declares a factory that builds nullable message view holders and hands each one a MsgCount
 * callback.
 */
package app.msg

import android.view.ViewGroup
import uj.MsgCount

interface MsgViewCreator {

    interface MsgCountCallback {

        fun onCountChanged(msgCount: MsgCount)
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int, callBack: MsgCountCallback): MsgViewHolder?

}
