package onekey

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.ShareManager
import com.didi.onekeyshare.entity.OneKeyShareInfo
import sharing.ShareCallbacks

/** Starts a one-key share (no panel) through the share SDK. */
object OneKeyShareLauncher {
    fun share(activity: FragmentActivity, info: OneKeyShareInfo, callback: ShareCallbacks.ShareCallback?) {
        ShareManager.shareOneKey(activity, info, callback)
    }
}
