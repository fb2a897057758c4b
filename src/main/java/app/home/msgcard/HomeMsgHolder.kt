/*
 * Abstract base for home-list message cards: bind filters items by type and hands each accepted
 * item's data to the subclass through bindMsg. Subclasses call the click helpers, which first open
 * the message's target through HomeMsgJumper with a jump type and then record the click with
 * HomeTracker under the home page key.
 */
package app.home.msgcard

import android.view.View
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.util.HomeTracker
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import jump.HomeMsgJumper

abstract class HomeMsgHolder(itemView: View) :
    HHHomeListAdapter.BaseViewHolder(itemView) {

    // jump types handed to HomeMsgJumper
    private val typeJumpButton = 1

    private val typeJumpBottom = 2

    private val typeJumpCard = 3

    protected open fun onJumpButtonClick(msgHH: HomeMsg) {
        HomeMsgJumper.jump(
            itemView.context,
            msgHH,
            typeJumpButton
        )
        HomeTracker.trackMsgItemClick("home", msgHH.mStatisticsContent)
    }

    protected open fun onJumpCardClick(msgHH: HomeMsg) {
        HomeMsgJumper.jump(
            itemView.context,
            msgHH,
            typeJumpCard
        )
        HomeTracker.trackMsgItemClick("home", msgHH.mStatisticsContent)
    }

    abstract fun bindMsg(msgHH: HomeMsg)

    /**
     * Final, so subclasses bind only through bindMsg; an unlisted type is silently skipped in
     * release builds and throws only when the app is debuggable.
     */
    final override fun bind(itemData: HomeListApi.ItemData, position: Int) {
        when (itemData.getType()) {
            3, 20, 5, 6 -> {
                bindMsg(itemData.getData() as HomeMsg)
            }
            else -> if (AppInfoHolder.getInstance().isDebuggable()) {
                throw IllegalStateException("The type(" + itemData.getType() + ") mismatch, expect type is 3 or 6 or 5")
            }
        }
    }
}
