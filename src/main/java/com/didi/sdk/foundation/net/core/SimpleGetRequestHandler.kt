/*
 * Adds nothing to GetRequestHandler; all behaviour comes from that superclass.
 */
package com.didi.sdk.foundation.net.core

class SimpleGetRequestHandler : GetRequestHandler()
