/*
 * Checks the sign-in module as the app sets it up. It covers the providers in OneLoginFacade's
 * init params, the law list, the screens each action opens with their extras and stored listeners,
 * and how biz login and set-cell depend on the session in LoginStore. It also covers logout and
 * the config api. next() pops the next started screen from the shadow application and asserts that
 * it resolves, so an undeclared activity fails the test. tearDown clears LoginStore so a saved
 * login does not reach the next test.
 */
package com.didi.unifylogin

import android.content.Intent
import app.passport.PassportLaws
import com.didi.one.unifylogin.login.R
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.FaceVerifyService
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.LocationHolder
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.api.ToastHelper2
import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.LoginPreferredConfig
import com.didi.unifylogin.api.LoginThirdApi
import com.didi.unifylogin.api.OneLoginFacade
import com.didi.unifylogin.base.net.LoginNetConstants
import com.didi.unifylogin.entrance.BizAuthorActivity
import com.didi.unifylogin.entrance.CancelActivity
import com.didi.unifylogin.entrance.MultiFactorAuthActivity
import com.didi.unifylogin.entrance.OneLoginActivity
import com.didi.unifylogin.entrance.SetEmailActivity
import com.didi.unifylogin.entrance.SetPhoneActivity
import com.didi.unifylogin.entrance.SetPwdActivity
import com.didi.unifylogin.entrance.ThirdPartySetActivity
import com.didi.unifylogin.entrance.VerifyCodeActivity
import com.didi.unifylogin.listener.ListenerManager
import com.didi.unifylogin.listener.LoginListeners
import com.didi.unifylogin.store.LoginStore
import com.didi.unifylogin.utils.LoginOmegaUtil
import com.didi.unifylogin.utils.LoginState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-in module as DriverApplication sets it up: registered apis, suppliers, laws. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /** The next screen opened; each one must be declared, so that it resolves on a device. */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity?.also { assertNotNull(it.resolveActivity(app.packageManager)) }

    @After
    fun tearDown() = LoginStore.getInstance().clear()

    @Test
    fun startHandsTheAppServicesAndLawsToSignIn() {
        val p = OneLoginFacade.getInitParam()
        // Each provider is a function that returns the same instance its getInstance gives.
        assertSame(DialogService.getInstance(), p.dialogProvider.invoke())
        assertSame(FaceVerifyService.getInstance(), p.faceVerifyProvider.invoke())
        assertSame(KvStorage.getInstance(), p.kvStorageProvider.invoke())
        assertSame(LocationHolder.getInstance(), p.locationProvider.invoke())
        assertSame(LogManager.getInstance(), p.logProvider.invoke())
        assertSame(PageNameResolver.getInstance(), p.pageNameProvider.invoke())
        assertSame(RequestEnv.getInstance(), p.requestEnvProvider.invoke())
        assertSame(ToastHelper2.getInstance(), p.toastProvider.invoke())
        // One default law, named "Terms of Service", linking to the host URL plus /terms.
        val law = LoginPreferredConfig.getLawList().single()
        assertEquals("Terms of Service", law.name)
        assertEquals(RequestEnv.getInstance().hostUrl() + "/terms", law.link)

        // applyLaws replaces the list: afterwards the single law is "Privacy".
        PassportLaws.applyLaws(listOf(ILoginConfigApi.Law("Privacy", 0xFF3366, "https://h/privacy")))
        assertEquals("Privacy", LoginPreferredConfig.getLawList().single().name)
    }

    @Test
    fun lawCreateRejectsEmptyNameOrLink() {
        assertEquals("https://h/terms", ILoginConfigApi.Law.create("Terms", 1, "https://h/terms")!!.link)
        // An empty name or a null link makes create return null.
        assertNull(ILoginConfigApi.Law.create("", 1, "https://h"))
        assertNull(ILoginConfigApi.Law.create("Terms", 1, null))
    }

    @Test
    fun opensTheLoginScreens() {
        val action = OneLoginFacade.getAction()
        // The page state 2 travels in the LOGIN_PAGE_STATE extra.
        action.startOneLoginWithState(app, 2)
        val login = next()!!
        assertEquals(OneLoginActivity::class.java.name, login.component!!.className)
        assertEquals(2, login.getIntExtra(LoginState.LOGIN_PAGE_STATE, 0))
        // The screen is started from the application, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val mfa = object : LoginListeners.MultiFactorListener {}
        // Scene and session id travel as extras, and the listener is kept in ListenerManager.
        action.startMultiFactorAuth(app, 3, "s1", mfa)
        val i = next()!!
        assertEquals(MultiFactorAuthActivity::class.java.name, i.component!!.className)
        assertEquals(3, i.getIntExtra("mfa_scene", 0))
        assertEquals("s1", i.getStringExtra("verify_session_id"))
        assertSame(mfa, ListenerManager.getMultiFactorListener())

        // The phone is kept in LoginThirdApi, and the map in LoginOmegaUtil's omega info.
        action.startVerifyCode(app, "138", mapOf("page" to "x"), null)
        assertEquals(VerifyCodeActivity::class.java.name, next()!!.component!!.className)
        assertEquals("138", LoginThirdApi.getPhone())
        assertEquals("x", LoginOmegaUtil.getOmegaInfo()["page"])

        action.startModifyEmail(app, null); action.startModifyPassword(app, null)
        action.startCancelAccount(app, null); action.startThirdPartySet(app)
        // The expected names are the reverse of the call order, since next() hands back the latest
        // screen first.
        assertEquals(listOf(ThirdPartySetActivity::class.java, CancelActivity::class.java, SetPwdActivity::class.java,
            SetEmailActivity::class.java).map { it.name }, List(4) { next()!!.component!!.className })
    }

    @Test
    fun bizLoginAndSetCellFollowTheSession() {
        val action = OneLoginFacade.getAction()
        // With no session, biz login stores the biz id and opens the login screen.
        action.startBizLogin(app, 5)
        assertEquals(5, LoginStore.getInstance().bizId)
        assertEquals(OneLoginActivity::class.java.name, next()!!.component!!.className)

        val cell = object : LoginListeners.SetCellListener {}
        // Cleared first, so the null check below shows that startSetCell without a session does
        // not store the listener.
        ListenerManager.setSetCellListener(null)
        action.startSetCell(app, cell)
        assertEquals(OneLoginActivity::class.java.name, next()!!.component!!.className)
        assertNull(ListenerManager.getSetCellListener())

        // After a saved login, biz login opens BizAuthorActivity for an unauthorised biz id, and
        // opens nothing once id 5 is authorised.
        LoginStore.getInstance().saveLoginInfo("tok", "u1", 0, 1)
        action.startBizLogin(app, 5)
        assertEquals(BizAuthorActivity::class.java.name, next()!!.component!!.className)
        LoginStore.getInstance().setBizAuthorized(5)
        action.startBizLogin(app, 5)
        assertNull(next())
        // With a session, set-cell opens SetPhoneActivity and does keep the listener.
        action.startSetCell(app, cell)
        assertEquals(SetPhoneActivity::class.java.name, next()!!.component!!.className)
        assertSame(cell, ListenerManager.getSetCellListener())
    }

    @Test
    fun logoutEndsTheSessionAndTellsListeners() {
        LoginStore.getInstance().saveLoginInfo("tok", "u1", 0, 1)
        var told = 0
        // Counts calls, so the check can show exactly one notice.
        val l = LoginListeners.LoginOutListener { told++ }
        ListenerManager.addLoginOutListener(l)
        OneLoginFacade.getAction().logout(app)
        // Removed before the asserts, so it is not left registered for later tests.
        ListenerManager.removeLoginOutListener(l)
        assertFalse(OneLoginFacade.getStore().isLoggedIn)
        assertEquals(1, told)
    }

    @Test
    fun configStoresPreferencesStyleAndNetwork() {
        val config = OneLoginFacade.getConfigApi()
        config.setDefaultCountry("CN")
        // An empty country is ignored, leaving "CN".
        config.setDefaultCountry("")
        assertEquals("CN", LoginPreferredConfig.get("DefaultCountry"))
        config.setPhoneCountryCode("138", 86)
        assertEquals(86, LoginPreferredConfig.get("CountryCode"))
        config.setOmegaExtras(mapOf("a" to 1))
        // Null extras are ignored, leaving a mapped to 1.
        config.setOmegaExtras(null)
        assertEquals(1, LoginOmegaUtil.getExtras()["a"])

        // Style 1 picks LoginStyleOrange; 9 and -1 fall back to OneLoginStyle.
        config.setButtonStyle(1)
        assertEquals(R.style.LoginStyleOrange, LoginPreferredConfig.getThemeResId())
        config.setButtonStyle(9)
        assertEquals(R.style.OneLoginStyle, LoginPreferredConfig.getThemeResId())
        config.setButtonStyle(-1)
        assertEquals(R.style.OneLoginStyle, LoginPreferredConfig.getThemeResId())

        // The host is stored as given and read back through LoginNetConstants.
        config.setNetHost("http://localhost:1")
        assertEquals("http://localhost:1", LoginNetConstants.getHost())
        val d = object : LoginListeners.GuidePermissionsDelegate {}
        // The delegate is kept in ListenerManager and read back unchanged.
        config.setGuidePermissionsDelegate(d)
        assertSame(d, ListenerManager.getGuidePermissionsDelegate())
    }
}
