// Stand-in for the web container SDK's event reporter: keeps each reported HTTP error and console
// message as a line, for the container's diagnostics.
package report

import com.didi.onehybrid.api.wrapper.IConsoleMessage
import hybrid.web.HybridRequest
import hybrid.web.HybridResourceResponse
import java.util.concurrent.CopyOnWriteArrayList
import ya.FusionWebView2

object WebEventReporter {
    val reports = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun reportHttpError(view: FusionWebView2, request: HybridRequest, response: HybridResourceResponse) {
        reports.add("http ${response.statusCode} ${request.url}")
    }

    @JvmStatic
    fun reportConsoleMessage(view: FusionWebView2, message: IConsoleMessage) {
        reports.add("console ${message.message()}")
    }
}
