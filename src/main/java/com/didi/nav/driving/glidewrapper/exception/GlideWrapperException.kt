package com.didi.nav.driving.glidewrapper.exception

/** A failed image load, as handed to glide.wrapper.RequestListener. */
class GlideWrapperException(message: String?, cause: Throwable? = null) : Exception(message, cause)
