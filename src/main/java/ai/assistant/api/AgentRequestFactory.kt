/*
 * Produces network request builders preset for the assistant backend, aimed either at the agent
 * path on the API host or at the driver v1 URL. Both public builders funnel into one private
 * helper. It sets the base URL, API name, request type and worker thread, then appends the city
 * id, latitude and longitude as query parameters. Callers add their own parameters to the returned
 * builder and build it themselves.
 */
package ai.assistant.api

import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didichuxing.foundation.rpc.annotation.ThreadType

object AgentRequestFactory {
    private const val AGENT_API_PATH = "/biz-api/v2/agent/"

    // Builds a request against the agent API base URL.
    fun newAgentBuilder(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        return buildRequest(resolveAgentBaseUrl(), apiName, requestType)
    }

    // Builds a request against the driver API v1 base URL.
    fun newDriverBuilder(apiName: String, requestType: NetRequestType = NetRequestType.POST): NetParam.Builder {
        val baseUrl = RequestEnv.getInstance().getApiV1DriverUrl()
        return buildRequest(baseUrl, apiName, requestType)
    }

    private fun resolveAgentBaseUrl(): String {
        // The host and the agent path are joined, then converted by resolveToHttpsUrl; the driver
        // builder skips this conversion.
        val baseUrl = RequestEnv.getInstance().getApiHost() + AGENT_API_PATH
        return NetRequestManager.resolveToHttpsUrl(baseUrl)
    }

    private fun buildRequest(
        baseUrl: String,
        apiName: String,
        type: NetRequestType
    ): NetParam.Builder {
        // Location values are read each time a builder is made, so every request carries the
        // position held at that moment.
        val builder = NetParam.Builder()
            .setBaseUrl(baseUrl)
            .setApiName(apiName)
            .setRequestType(type)
            .setThreadType(ThreadType.WORKER)
            .addQueryParameter("city_id", LocationHolder.getInstance().cityId)
            .addQueryParameter("lat", LocationHolder.getInstance().getLat())
            .addQueryParameter("lng", LocationHolder.getInstance().getLng())
        return builder
    }
}
