/*
 * Robolectric tests for CommonAddressPresenter, which loads, backs up and deletes the home and
 * company addresses and opens a POI picker. A fake View records every call as a short string in
 * seen, so the tests compare the exact order of view updates. setUp redirects the driver API host
 * to a MockWebServer; waitFor pumps the main looper until the presenter's asynchronous results
 * arrive, and tearDown clears the model's address cache so no test sees another's data.
 */
package app.address

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import ae0.AddressPageNavigator
import com.sdk.address.commute.presenter.CommonAddressContract
import com.sdk.address.commute.presenter.CommonAddressPresenter
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.common.RpcCommonPoi
import fe0.CommonAddressModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommonAddressPresenterTest {
    private val server = MockWebServer()
    /**
     * The order of entries matters, because the assertions compare whole lists.
     */
    private val seen = ArrayList<String>()
    private val view = object : CommonAddressContract.View {
        // Reporting the view as not finished lets the presenter go on delivering results to it.
        override val isFinished = false
        override fun showLoading(cancelable: Boolean) { seen.add("loading") }
        override fun hideLoading() { seen.add("hide") }
        override fun setHomeCompanySwitch(isOpen: Boolean) { seen.add("switch $isOpen") }
        override fun setHomeAddress(address: RpcCommonPoi?) { seen.add("home ${address?.displayName}") }
        override fun setCompanyAddress(address: RpcCommonPoi?) { seen.add("company ${address?.displayName}") }
        override fun setCommonAddressLoaded(loaded: Boolean) { seen.add("loaded $loaded") }
        override fun clearHomeCompany() { seen.add("clear") }
    }
    /**
     * The uid "u1" and token "t1" given here show up in request paths and bodies; the phone number
     * is not checked.
     */
    private val param = AddressParam<Any, Any>().apply {
        getUserInfoCallback = object : AddressParam.UserInfoCallback {
            override fun getUid() = "u1"
            override fun getToken() = "t1"
            override fun getPhone() = "p1"
        }
    }
    /**
     * Built lazily on first use, which comes after setUp has set the host property.
     */
    private val presenter by lazy { CommonAddressPresenter(view, RuntimeEnvironment.getApplication(), param) }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("driver.api.host", server.url("").toString().trimEnd('/'))
    }

    @After
    fun tearDown() {
        System.clearProperty("driver.api.host")
        CommonAddressModel.clearCache()
        server.shutdown()
    }

    /**
     * Polls every 20 ms for up to 5 s, idling the main looper each time, until seen has at least n
     * entries. It never fails on its own; a timeout shows up in the assertion that follows.
     */
    private fun waitFor(n: Int) {
        val end = System.currentTimeMillis() + 5000
        while (seen.size < n && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun homeAndCompanyAreLoadedAndReloadedFromTheCacheAfterPicking() {
        // Type 3 is the home entry and homeCompanySwitch 1 turns the switch on; with no company
        // entry, the company is set to null.
        server.enqueue(MockResponse().setBody("""{"errno":0,"homeCompanySwitch":1,"commonAddresses":[{"type":3,"displayName":"Home"}]}"""))
        presenter.getCommonAddress()
        waitFor(4)
        assertEquals(listOf("switch true", "home Home", "company null", "loaded true"), seen)
        assertEquals("/poiservice/commonaddress?is_global=0&token=t1&uid=u1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        seen.clear()
        // Request code 101 with RESULT_OK shows the cached addresses again at once, with no
        // waitFor and no new response queued.
        presenter.onActivityResult(101, Activity.RESULT_OK, Intent())
        assertEquals(listOf("home Home", "company null"), seen)
        seen.clear()
        // An unrelated request code, or a null result intent, changes nothing on the view.
        presenter.onActivityResult(5, Activity.RESULT_OK, Intent())
        presenter.onActivityResult(101, Activity.RESULT_OK, null)
        assertEquals(emptyList<String>(), seen)
    }

    @Test
    fun failedLoadAndSyncAndDeleteTellTheView() {
        // An HTTP 500 on load reports only "loaded false", without showing loading.
        server.enqueue(MockResponse().setResponseCode(500))
        presenter.getCommonAddress()
        waitFor(1)
        assertEquals(listOf("loaded false"), seen)
        seen.clear()
        // errno 1 on backup counts as a failure: loading is hidden and a toast shows the failure
        // text.
        server.enqueue(MockResponse().setBody("""{"errno":1}"""))
        presenter.syncCommonAddress(true)
        waitFor(2)
        assertEquals(listOf("loading", "hide"), seen)
        assertEquals("Backing up home and company failed", ShadowToast.getTextOfLatestToast())
        seen.clear()
        server.enqueue(MockResponse().setBody("""{"errno":0,"commonAddresses":[{"type":3,"displayName":"Home"}]}"""))
        // Deleting clears the view, then reloads and shows the returned addresses before loading
        // is hidden: five calls in all.
        presenter.deleteHomeCompany(4)
        waitFor(5)
        assertEquals(listOf("loading", "clear", "home Home", "company null", "hide"), seen)
        // Skips the failed load and the failed sync, so the next request taken is the delete.
        server.takeRequest(); server.takeRequest()
        // The delete is sent as a form body with token, uid and the type passed to
        // deleteHomeCompany.
        assertEquals("token=t1&uid=u1&type=4", server.takeRequest().body.readUtf8())
        assertEquals(0, param.addressType)
    }

    @Test
    fun pickingAHomeOpensThePoiPageOnlyWhereOneAnswers() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        // No activity yet answers ACTION_POI_SELECT, so nothing is started.
        presenter.goToSelectPoi(activity, 3, true, 0)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // A resolver is registered for the action within the app's own package, so the next call
        // finds a page to open.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(AddressPageNavigator.ACTION_POI_SELECT).setPackage(activity.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = activity.packageName; name = "PoiPage" } })
        presenter.goToSelectPoi(activity, 3, true, 0)
        val started = shadowOf(activity).nextStartedActivityForResult
        // The started request code 101 is the same code that onActivityResult handles in the first
        // test.
        assertEquals(101, started.requestCode)
        // The picker's parameters travel as a serializable extra. Passing true becomes
        // isHomeAndCompanySet 1, and the entrance page id is "address".
        val sent = started.intent.getSerializableExtra(AddressPageNavigator.EXTRA_PARAM) as PoiSelectParam<*, *>
        assertEquals(3, sent.addressType)
        assertEquals(1, sent.isHomeAndCompanySet)
        assertEquals("address", sent.entrancePageId)
        controller.pause().stop().destroy()
    }
}
