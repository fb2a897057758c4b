// Stand-in for the web container SDK's record of one resource a page loaded.
package com.didi.onehybrid.business.preload

data class H5ResItem(val url: String?, val size: Int, val status: Int = 2)
