package config

import com.didichuxing.apollo.sdk.Apollo

/**
 * Remote settings of the ABI-bound native features, from the remote-config toggle "abi_settings":
 * on/off, the app versions it is off for ("disabled_versions", comma separated) and its "version".
 * One object, also named app.abi.AbiSettings.
 */
object AbiSettings {
    private const val TOGGLE = "abi_settings"

    fun isEnabled(): Boolean = Apollo.getToggle(TOGGLE).allow()

    fun getDisabledVersions(): List<String> {
        val value = Apollo.getToggle(TOGGLE).experiment?.getString("disabled_versions", "").orEmpty()
        return value.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun getVersion(): String = Apollo.getToggle(TOGGLE).experiment?.getString("version", "").orEmpty()
}
