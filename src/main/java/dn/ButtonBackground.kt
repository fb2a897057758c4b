package dn

import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import com.didi.sdk.tools.widgets.KfTextView

/** Sets a button's background; a shape gets fully round ends (round) or cornerDp corners. */
fun KfTextView.setButtonBackground(@DrawableRes res: Int, round: Boolean, cornerDp: Int) {
    setBackgroundResource(res)
    val shape = background?.mutate() as? GradientDrawable ?: return
    shape.cornerRadius = if (round) height / 2f else cornerDp * resources.displayMetrics.density
    background = shape
}
