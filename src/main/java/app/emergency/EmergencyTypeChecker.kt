/*
 * Decides whether the app counts as in emergency mode: the utilities' emergency flag wins first,
 * and the rest depends on whether serving has started, the caller's flag, online state and the
 * normal-state check.
 */
package app.emergency

import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.tools.utils.emergency.EmergencyUtils
import onlinestate.OnlineStateSupport.EmergencyChecker
import serving.ServingApiDelegate

class EmergencyTypeChecker : EmergencyChecker() {

    override fun isEmergencyType(isEmergencyType: Boolean): Boolean {
        val context = AppContextHolder.getInstance().appContext
        if (EmergencyUtils.isEmergency(context)) {
            return true
        }

        // When not serving (or when asked), being offline and not in a normal state counts as emergency
        if (!ServingApiDelegate.getInstance().isServingStarted || isEmergencyType) {
            if (!OnlineStateBusinessService.getInstance().isOnline()) {
                if (!EmergencyUtils.isNormal(AppContextHolder.getInstance().appContext)) {
                    return true
                }
            }
            return false
        }
        // Reached only while serving has started and the argument was false.
        return true
    }
}
