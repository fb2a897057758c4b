package com.didi.sdk.business.api

/**
 * Where the app's APIs live. The host is a setting (system property "driver.api.host"), so runs
 * and tests point it at a server on this machine; it defaults to http://localhost:8080.
 */
class RequestEnv private constructor() {
    /** The signed-in session token, set by the sign-in flow. */
    @Volatile
    var token: String? = null

    val envName: String
        get() = System.getProperty(PROP_ENV, "online")

    fun hostUrl(): String = System.getProperty(PROP_HOST, DEFAULT_HOST).trimEnd('/')

    fun getApiHost(): String = hostUrl()

    fun getPayHost(): String = hostUrl()

    fun getBaseUrl(): String = hostUrl() + "/driver/"

    fun getApiV1DriverUrl(): String = hostUrl() + "/api/v1/driver/"

    /** False ("driver.api.https=false") lets a local plain-http server serve https-only calls. */
    fun isHttpsRequired(): Boolean = System.getProperty(PROP_HTTPS, "true") != "false"

    companion object {
        const val PROP_HOST = "driver.api.host"
        const val PROP_HTTPS = "driver.api.https"
        const val PROP_ENV = "driver.api.env"
        private const val DEFAULT_HOST = "http://localhost:8080"
        private val instance = RequestEnv()

        @JvmStatic
        fun getInstance(): RequestEnv = instance
    }
}
