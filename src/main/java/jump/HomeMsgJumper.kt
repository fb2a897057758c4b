package jump

import android.content.Context
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/** Opens a home message's link: 1 its action button's, 2 its bottom bar's, 3 the card's own. */
object HomeMsgJumper {
    @JvmStatic
    fun jump(context: Context, msg: HomeMsg, type: Int) {
        val url = when (type) {
            1 -> msg.mActionButton?.mUrl
            2 -> msg.mBottom?.mUrl
            else -> msg.mUrl
        }
        if (!url.isNullOrEmpty()) PageNameResolver.getInstance().openUrl(context, url)
    }
}
