package com.didi.sdk.foundation.share.view

import com.didi.onekeyshare.view.ShareView

/** The app's default share panel. */
class DefaultShareView : ShareView
