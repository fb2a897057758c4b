package com.didi.sdk.foundation.share.view

import com.didi.onekeyshare.view.ShareView

/** The share panel of a screenshot share. */
class ScreenshotShareView : ShareView
