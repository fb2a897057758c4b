/*
 * Holds no state: every call reads the toggles from Apollo afresh. config wraps the v3 toggle's
 * experiment only while the toggle allows, so its parameters then come from the experiment and
 * otherwise read as their defaults.
 */
package com.didi.flp.utils

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IExperiment

/** The fused-location library's remote switches, read from Apollo on every call. */
class ApolloProxy private constructor() {

    /** Parameters of the v3 switch; all off (0) while the switch is off. */
    class Config(private val experiment: IExperiment?) {
        /**
         * A flag counts as on only when its parameter equals exactly 1. A missing parameter gives
         * 0, so the flag reads false.
         */
        val is84: Boolean get() = param("is84", 0) == 1
        val isOpenGnss: Boolean get() = param("open_gnss", 0) == 1
        val isUseGnss: Boolean get() = param("use_gnss", 0) == 1
        val fusionVersion: Int get() = param("fusion_version", 0)

        /**
         * A null experiment, or a null answer from getParam, falls back to def.
         */
        private fun <T> param(key: String, def: T): T = experiment?.getParam(key, def) ?: def
    }

    /**
     * Each read builds a new Config from a fresh toggle lookup. With the toggle off the experiment
     * is null, so fusionVersion reads 0.
     */
    val config: Config get() = Config(Apollo.getToggle(V3_TOGGLE).takeIf { it.allow() }?.experiment)

    fun config(): Config = config

    fun isV3Enabled(): Boolean = Apollo.getToggle(V3_TOGGLE).allow()

    companion object {
        private const val V3_TOGGLE = "Android_flp_v3"
        private const val WIFI_NAV_TOGGLE = "Android_flp_wifi_location_nav"
        private val proxy = ApolloProxy()

        @JvmStatic
        fun getInstance(): ApolloProxy = proxy

        @JvmStatic
        fun instance(): ApolloProxy = proxy

        @JvmStatic
        fun isOpenWifiLocationNav(): Boolean = Apollo.getToggle(WIFI_NAV_TOGGLE).allow()
    }
}
