/*
 * Picks a Glide RequestManager for a builder. It tries the view first, then the androidx fragment,
 * then the first non-null of fragmentActivity, activity, the platform fragment's activity and
 * context.
 */
package glide.wrapper

import app.imageloader.GlideHelper
import com.bumptech.glide.RequestManager

/** Clears or cancels through the RequestManager of the builder's host (view first). */
object RequestHelper {
    fun clear(builder: GlideWrapperBuilder) {
        // clear does nothing without a view, even when another host is set.
        val view = builder.view ?: return
        requestManager(builder)?.clear(view)
    }

    fun cancel(builder: GlideWrapperBuilder) {
        // Pauses every request of the chosen manager, not just this builder's.
        requestManager(builder)?.pauseRequests()
    }

    private fun requestManager(builder: GlideWrapperBuilder): RequestManager? {
        builder.view?.let { return GlideHelper.requestManagerForView(it) }
        builder.getXFragment()?.let { return GlideHelper.requestManagerForFragment(it) }
        val context = builder.fragmentActivity ?: builder.activity ?: builder.fragment?.activity ?: builder.context
        return context?.let { GlideHelper.requestManagerForContext(it) }
    }
}
