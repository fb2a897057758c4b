package app.abi

import android.content.Context
import android.os.Build
import android.text.TextUtils

import config.AbiSettings
import util.getAppVersion

/**
 * 获取设备支持的Abi
 * @return Array<String>
 */
fun getSupportedAbis(): Array<String> {
    val supportedAbis = Build.SUPPORTED_ABIS
    // An empty array falls back to the older single and secondary ABI fields.
    if (supportedAbis.isNotEmpty()) {
        return supportedAbis
    }

    // SupportedAbis兼容低版本
    val cpuAbi1 = Build.CPU_ABI
    val cpuAbi2 = Build.CPU_ABI2
    // An empty secondary ABI gives a one-element array.
    return if (!TextUtils.isEmpty(cpuAbi2)) {
        arrayOf(cpuAbi1, cpuAbi2)
    } else arrayOf(cpuAbi1)
}

/***
 * 检查系统版本以及版本内是否支持ABI
 *
 * @param minSdk 最小sdk版本
 * @param maxSdk 最大sdk版本包含
 * @param requireAbi 需要abi，
 * @return 是否支持
 */
fun isAbiSupported(
    minSdk: Int,
    maxSdk: Int,
    requireAbi: String,
): Boolean {
    // Both bounds are inclusive: minSdk 21 and maxSdk 28 accept 21 through 28.
    if (Build.VERSION.SDK_INT < minSdk) return false
    if (Build.VERSION.SDK_INT > maxSdk) return false
    val supportedAbis = getSupportedAbis()
    return supportedAbis.contains(requireAbi)
}


/**
 * 检查Abi是否支持，
 * 以及是否下发为true以及版本列表中也兼容此应用
 *
 * @param minSdk 最小sdk版本
 * @param maxSdk 最大sdk版本包含
 * @param requireAbi 需要abi，
 * @param context Context
 * @return 是否支持
 */
fun isAbiLoadable(
    minSdk: Int,
    maxSdk: Int,
    requireAbi: String,
    context: Context
): Boolean {
    // The device checks run first; the settings switch and the blocked version list are read only
    // if they pass.
    return isAbiSupported(
        minSdk,
        maxSdk,
        requireAbi
    )
            && AbiSettings.isEnabled()
            && !AbiSettings.getDisabledVersions().contains(context.getAppVersion())
}
