/*
 * onCreate runs the launch set-up of each part of the app, once per process, strictly in the order
 * written. The context and app-info holders are filled before any other part is called. Storage,
 * logging, SDKs, network, push, location, hybrid web, sign-in, payment and voice follow. The
 * environment name from RequestEnv is read twice: once for the request config and once for the
 * download manager. initLogin runs near the end. It registers the sign-in apis, hands the app's
 * providers to the sign-in facade and applies the terms link.
 */
package com.peltelin.driver

import android.app.Activity
import android.app.Application
import app.bootstrap.SdkInitializer
import app.hybrid.HybridSingleton
import app.webview.WebViewPoolFactory
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.business.api.LogManager
import hybrid.logging.FusionLog
import hybrid.logging.FusionLogger
import app.startup.StartupUploadRouter
import app.startup.StartupUploader
import com.didi.drouter.api.DRouter
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.tools.utils.ktx.initialize
import com.peltelin.driver.app.third.log.LogInitHelper
import com.peltelin.driver.app.third.map.MapInitHelper
import com.peltelin.driver.other.recoverreport.RecoverReportManager
import com.peltelin.driver.util.MemoryDetectManager
import com.peltelin.driver.util.NotificationPermissionManager
import navigation.FlpLocationUtil
import navigation.utils.MapUtils
import app.config.LogConfig2
import app.request.RequestConfig
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.net.AppNetInitCallBack
import com.didi.sdk.foundation.net.NetRequestManager
import daynight.twilight.DayNightHelper
import safety.init.SafetyInitHelper
import storage.KVStorageFactory
import watermark.WatermarkInitializer
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog
import com.didichuxing.apollo.sdk.log.ILogDelegate
import swarm.apollo.ApolloReporter
import app.push.PushFacade
import app.push2.MarketingMsgPushListener
import com.didi.sdk.business.core.home.api.HomeListApi
import homemsg.HomeMsgDispatcher
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.peltelin.driver.rallator.SecurityCallReceiver
import com.didi.flp.v3.VDRLocationPlugin
import com.didi.sdk.foundation.tts.engine.TtsPlayer
import com.didi.speech.res.SpeechResManager
import fusion.FusionLocationProvider
import loader.ServiceRegistry
import com.didichuxing.pkg.download.core.DownloadMgr
import serving.ServingApi
import serving.ServingEntry
import ph.ActivityCallbacks
import ph.ActivityLifecycle
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper
import com.didi.onefloat.FloatManager
import com.kf.universal.pay.sdk.method.PayMethodFactory
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod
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
import app.voice.VoiceViewListener
import assistant.event.EventSubscriberIndex
import audio.AudioSourceRegistry
import com.didi.map.sdk.assistant.business.VoiceManager
import com.didi.sdk.keyreport.supply.voice.DriverInOrderDataSource
import e6.VoiceViewController
import org.greenrobot.eventbus.EventBus

/** The program's start: runs the launch initializers of the app's parts. */
class DriverApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // These two holders are filled first, before any other step of onCreate runs.
        AppContextHolder.getInstance().init(this)
        AppInfoHolder.getInstance().init(this)
        // The serving module's entry, found through ServingApiDelegate.
        ServiceRegistry.register(ServingApi::class.java, ServingEntry())
        // This same ActivityLifecycle instance later receives the one-shot permission listener, so
        // it has to be registered as lifecycle callbacks before that listener is added.
        registerActivityLifecycleCallbacks(ActivityLifecycle.getInstance())
        ForegroundStateManager.getInstance().init(this)
        initialize(this)
        // The storage factory is set before MMKV is initialised with the default config.
        KvStorage.getInstance().setFactory(KVStorageFactory())
        KVStorageFactory.initMmkv(KVStorageFactory.createDefaultConfig())
        LogInitHelper.initLogging(this)
        SdkInitializer.initialize(this)
        MapInitHelper.initMap(this)
        SafetyInitHelper.init(this)
        WatermarkInitializer.init(this)
        // launch is called right after init on the same initializer.
        WatermarkInitializer.launch()
        DayNightHelper.init(this)
        MapUtils.initScreenSize(this)
        FlpLocationUtil.setFlpEnabled(true, this)
        StartupUploader.getInstance().setContext(this)
        // No DRouter build plugin runs here, so the @Router handler is registered by hand.
        DRouter.register(StartupUploadRouter())
        // Only the environment name "online" counts as production; any other name, including a
        // null one, gets the debug source value.
        val online = RequestEnv.getInstance().envName == "online"
        RequestConfig.init(this, true, online, if (online) RequestConfig.SRC_VALUE_ONLINE else RequestConfig.SRC_VALUE_DEBUG)
        NetRequestManager.getInstance().init(AppNetInitCallBack(this))
        LogConfig2.configure()
        MemoryDetectManager.startDetection()
        RecoverReportManager.startTimer()
        // The notification permission is asked from the first page that comes to the front.
        ActivityLifecycle.getInstance().register(object : ActivityCallbacks.Callback {
            override fun onActivityPaused(activity: Activity?) {}

            // The listener unregisters itself before asking, so the permission request runs on the
            // first resume only and not on every later page.
            override fun onActivityResumed(activity: Activity?) {
                ActivityLifecycle.getInstance().unregister(this)
                NotificationPermissionManager.requestNotificationPermission()
            }
        })
        // Both kinds of Apollo log, errors and plain lines, are forwarded to ApolloReporter.
        Apollo.setLogDelegate(object : ILogDelegate {
            override fun saveErrorLog(log: ApolloErrorLog) = ApolloReporter.reportError(log)
            override fun saveLog(log: ApolloLog) = ApolloReporter.reportLog(log)
        })
        // The download manager gets the same environment name that was read for the request config
        // above.
        DownloadMgr.init(this, DownloadMgr.Config(RequestEnv.getInstance().envName))
        DiPushCenter.init(this)
        PushFacade.getInstance().run {
            // The data listener and the callback are set before startPush, which is the last call
            // in this block.
            initialize()
            addDataListener(MarketingMsgPushListener())
            setCallback(SecurityCallReceiver())
            startPush()
        }
        // Pushed home messages go to the home list.
        HomeMsgDispatcher.register(HomeListApi.getInstance()::onPushedMsg)
        SpeechResManager.instance.init(this)
        TtsPlayer.setContext(this)
        ServiceRegistry.register(VDRLocationPlugin.getVdrLocationPlugin())
        FusionLocationProvider.getInstance(this)
        AudioRecorderInitHelper.init(this)
        // Fusion log lines go to LogManager under the tag "Fusion"; the sink is set before
        // FusionEngine.init runs.
        FusionLog.setSink(FusionLogger { LogManager.getInstance().info("Fusion", it) })
        FusionEngine.init(this)
        // The engine is initialised first, and only then are the web view factory and the hybrid
        // plugin set on its instance.
        FusionEngine.getInstance().setWebViewFactory(WebViewPoolFactory())
        FusionEngine.getInstance().registerPlugin(HybridSingleton.INSTANCE)
        initLogin()
        // Floating views are created and attached from the activities' lifecycle.
        registerActivityLifecycleCallbacks(FloatManager)
        // This registers a builder under id 209; each call of it creates a new UnionPayMethod from
        // the argument it is given.
        PayMethodFactory.register(209) { UnionPayMethod<PrepayInfo>(it) }
        // The voice assistant SDK, listening on a bus that finds its subscribers through the index.
        VoiceManager.getInstance().init(this, EventBus.builder().addIndex(EventSubscriberIndex()).build())
        VoiceViewController.getInstance().setCallback(VoiceViewListener())
        // The in-order data source is added to the audio source registry after the voice manager
        // and its view callback are set up.
        AudioSourceRegistry.getInstance().register(DriverInOrderDataSource.getInstance())
    }

    /** Sign-in setup: the app's services go to the sign-in SDK, its apis into the registry. */
    private fun initLogin() {
        // Both apis go into the registry before the sign-in facade is initialised.
        ServiceRegistry.register(LoginActionApi())
        ServiceRegistry.register(LoginConfigApi())
        // Each provider field is set to the provider object of the matching name.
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
        // A single law link is built: its text and colour come from resources, and its URL is the
        // current host plus "/terms". listOfNotNull drops the link if create returns null, which
        // leaves an empty list.
        PassportLaws.applyLaws(listOfNotNull(ILoginConfigApi.Law.create(getString(R.string.passport_law_terms),
            getColor(R.color.passport_law_color), RequestEnv.getInstance().hostUrl() + "/terms")))
    }
}
