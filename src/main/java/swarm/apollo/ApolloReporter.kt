/*
 * Turns Apollo SDK logs into tracker events sent through the BusinessTrackerApi singleton: an
 * error log becomes apollo_error with a single tag-to-type param, and a general log becomes
 * apollo_log with its entries copied as params.
 */
package swarm.apollo

import keep.Keep
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog

class ApolloReporter {
    companion object {

        /**
         * 上报 Apollo 的错误日志，tag 与 type 均不为空时才上报
         */
        @Keep
        @JvmStatic
        fun reportError(log: ApolloErrorLog) {
            val tag = log.getTag()
            val type = log.getType()

            if (tag != null && type != null) {
                val params: MutableMap<String, Any> = HashMap()
                params[tag] = type
                BusinessTrackerApi.getInstance()
                    .trackEvent("apollo_error", "", params)
            }
        }

        /**
         * 上报 Apollo 的日志信息
         * @param [log]
         */
        @Keep
        @JvmStatic
        fun reportLog(log: ApolloLog) {
            val params: MutableMap<String, Any> = HashMap()
            // A null or empty entry set still sends apollo_log with empty params, while a null
            // entry, key or value throws at the !! instead.
            log.getEntrySet()?.takeIf { it.isNotEmpty() }?.let {
                it.onEach { param ->
                    val key = param!!.key!!
                    val value = param.value!!
                    params[key] = value
                }
            }
            BusinessTrackerApi.getInstance()
                .trackEvent("apollo_log", "", params)
        }
    }

}
