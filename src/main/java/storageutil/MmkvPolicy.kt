package storageutil

import com.didi.sdk.business.api.AppContextHolder
import com.peltelin.driver.R

/** Whether MMKV is used even on API 29/30 (res/values/start.xml). */
object MmkvPolicy {
    @JvmStatic
    fun isMmkvForced(): Boolean =
        AppContextHolder.getInstance().appContext.resources.getBoolean(R.bool.storage_mmkv_forced)
}
