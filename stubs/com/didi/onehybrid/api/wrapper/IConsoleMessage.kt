// Stand-in for the web container SDK's console message wrapper.
package com.didi.onehybrid.api.wrapper

interface IConsoleMessage {
    fun message(): String?
}
