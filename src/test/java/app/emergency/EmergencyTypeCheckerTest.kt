/*
 * Checks how EmergencyTypeChecker.isEmergencyType answers as the online state, the active network
 * and an open serving session change, all under Robolectric. The single test walks these states in
 * sequence, so each assertion relies on what the earlier steps left behind. tearDown resets the
 * serving session and the online state, because the shared singletons would otherwise carry them
 * into the next test.
 */
package app.emergency

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import serving.ServingApiDelegate

@RunWith(RobolectricTestRunner::class)
class EmergencyTypeCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val checker = EmergencyTypeChecker()

    @After
    fun tearDown() {
        ServingApiDelegate.getInstance().finishServing()
        OnlineStateBusinessService.getInstance().goOffline()
    }

    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Captured once at construction, so setNetwork can restore this same network after removing
     * it.
     */
    private val network = cm.activeNetworkInfo

    private fun setNetwork(connected: Boolean) = shadowOf(cm).setActiveNetworkInfo(if (connected) network else null)

    @Test
    fun decidesTheEmergencyStateFromServingOnlineAndNetwork() {
        // Reading the active network needs ACCESS_NETWORK_STATE, so the test first confirms the
        // manifest requests it.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(Manifest.permission.ACCESS_NETWORK_STATE in requested)
        OnlineStateBusinessService.getInstance().startOff()
        assertFalse(checker.isEmergencyType(false))

        OnlineStateBusinessService.getInstance().goOffline()
        assertFalse(checker.isEmergencyType(false))
        // Offline with no active network is the first combination the checker reports as an
        // emergency.
        setNetwork(false)
        assertTrue(checker.isEmergencyType(false))

        setNetwork(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServingApiDelegate.getInstance().openServing(activity, "o1")
        assertTrue(checker.isEmergencyType(false))
        // With serving open, passing true turns the answer to false, while passing false keeps it
        // true.
        assertFalse(checker.isEmergencyType(true))
    }
}
