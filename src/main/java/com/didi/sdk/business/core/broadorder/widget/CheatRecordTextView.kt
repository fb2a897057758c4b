/*
 * bindOrderId replaces the model with a fresh one, which drops any press data from an earlier
 * order. The touch handler fills in the current model and then returns the TextView's own result,
 * so recording does not change click handling.
 */
package com.didi.sdk.business.core.broadorder.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel

/** An order button that records how it is pressed into the cheat model of the bound order. */
class CheatRecordTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    /**
     * This stays null until bindOrderId is called, and touches are not recorded while it is null.
     */
    var cheatModel: BroadOrderCheatModel? = null
        private set

    fun bindOrderId(orderId: String?) {
        cheatModel = BroadOrderCheatModel(orderId)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        cheatModel?.apply {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // rawX and rawY are screen coordinates, not relative to the view. The times
                    // are event times in the uptime-milliseconds base.
                    downX = event.rawX
                    downY = event.rawY
                    downTime = event.eventTime
                }
                // Cancel and move events are not recorded, so after a cancelled gesture upTime
                // stays 0 or keeps the value from an earlier press.
                MotionEvent.ACTION_UP -> upTime = event.eventTime
            }
        }
        return super.onTouchEvent(event)
    }
}
