package com.peltelin.driver

import android.app.Application
import app.startup.StartupUploadRouter
import app.startup.StartupUploader
import com.didi.drouter.api.DRouter
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.tools.utils.ktx.initialize
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.map.MapInitHelper
import app.config.LogConfig2
import app.request.RequestConfig
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.AppNetInitCallBack
import com.didi.sdk.foundation.net.NetRequestManager
import app.push.PushFacade
import app.push2.MarketingMsgPushListener
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.peltelin.driver.rallator.SecurityCallReceiver
import com.didi.flp.v3.VDRLocationPlugin
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.speech.res.SpeechResManager
import fusion.FusionLocationProvider
import loader.ServiceRegistry
import app.passport.PassportLaws
import com.didi.sdk.business.api.ForegroundStateManager
import com.didi.sdk.foundation.passport.DialogServiceProvider
import com.didi.sdk.foundation.passport.FaceVerifyServiceProvider
import com.didi.sdk.foundation.passport.KvStorageProvider
import com.didi.sdk.foundation.passport.LocationProvider
import com.didi.sdk.foundation.passport.LogProvider
import com.didi.sdk.foundation.passport.PageNameResolverProvider
import com.didi.sdk.foundation.passport.RequestEnvProvider
import com.didi.sdk.foundation.passport.ToastProvider
import com.didi.unifylogin.api.ILoginConfigApi
import com.didi.unifylogin.api.LoginActionApi
import com.didi.unifylogin.api.LoginConfigApi
import com.didi.unifylogin.api.LoginInitParam
import com.didi.unifylogin.api.OneLoginFacade

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.getInstance().init(this)
        AppInfoHolder.getInstance().init(this)
        ForegroundStateManager.getInstance().init(this)
        initialize(this)
        LogInitHelper.initLogging(this)
        MapInitHelper.initMap(this)
        StartupUploader.getInstance().setContext(this)
        // No DRouter build plugin runs here, so the @Router handler is registered by hand.
        DRouter.register(StartupUploadRouter())
        val online = RequestEnv.getInstance().envName == "online"
        RequestConfig.init(this, true, online, if (online) RequestConfig.SRC_VALUE_ONLINE else RequestConfig.SRC_VALUE_DEBUG)
        NetRequestManager.getInstance().init(AppNetInitCallBack(this))
        LogConfig2.configure()
        DiPushCenter.init(this)
        PushFacade.getInstance().run {
            initialize()
            addDataListener(MarketingMsgPushListener())
            setCallback(SecurityCallReceiver())
            startPush()
        }
        SpeechResManager.instance.init(this)
        TtsPlayer.setContext(this)
        ServiceRegistry.register(VDRLocationPlugin.getVdrLocationPlugin())
        FusionLocationProvider.getInstance(this)
        initLogin()
    }

    /** Sign-in setup: the app's services go to the sign-in SDK, its apis into the registry. */
    private fun initLogin() {
        ServiceRegistry.register(LoginActionApi())
        ServiceRegistry.register(LoginConfigApi())
        OneLoginFacade.getFacade().init(this, LoginInitParam().apply {
            dialogProvider = DialogServiceProvider
            faceVerifyProvider = FaceVerifyServiceProvider
            kvStorageProvider = KvStorageProvider
            locationProvider = LocationProvider
            logProvider = LogProvider
            pageNameProvider = PageNameResolverProvider
            requestEnvProvider = RequestEnvProvider
            toastProvider = ToastProvider
        })
        PassportLaws.applyLaws(listOfNotNull(ILoginConfigApi.Law.create(getString(R.string.passport_law_terms),
            getColor(R.color.passport_law_color), RequestEnv.getInstance().hostUrl() + "/terms")))
    }
}
