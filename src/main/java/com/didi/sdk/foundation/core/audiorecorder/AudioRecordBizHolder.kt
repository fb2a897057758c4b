/*
 * Holds what the recorder reads at run time behind providers and a volatile service config, so
 * other threads see what init wrote. init must run first: it stores the service config and builds
 * Config from the record config and app info. It also registers the shared BizManagers hub on the
 * app's passport, online and order managers, and the hub then relays their events. Before init,
 * context() throws and config is an unassigned lateinit; getters that go through serviceConfig
 * give null or false instead.
 */
package com.didi.sdk.foundation.core.audiorecorder

import android.content.Context
import android.provider.Settings
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.LogManager
import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl
import java.io.File

/**
 * What the recorder service was initialised with (set by AudioRecordServiceProviderImpl.init), read by the
 * permission checker and by the recording SDK's business context; bizManagers() is the event hub.
 */
object AudioRecordBizHolder {

    /**
     * Invoked on every read of context() and isDebugMode; null until init.
     */
    private var appContextProvider: (() -> Context)? = null
    private var debuggableProvider: (() -> Boolean)? = null
    @Volatile
    private var serviceConfig: AudioRecordServiceConfig? = null
    /**
     * Created eagerly with the object, so listeners added before init are kept and start hearing
     * app events once init registers the hub.
     */
    private val managers = BizManagers()

    /**
     * Reading it before init throws UninitializedPropertyAccessException; only init assigns it.
     */
    @Volatile
    lateinit var config: Config
        private set

    internal fun init(recordConfig: AudioRecordConfig, mgrConfig: AudioRecordServiceConfig) {
        serviceConfig = mgrConfig
        appContextProvider = AppContextProvider(mgrConfig)
        debuggableProvider = DebuggableProvider(mgrConfig)
        val app = AppInfoHolder.getInstance()
        // versionCode falls back to 0 when buildVersion is not a plain integer, e.g. "412" gives
        // 412 but "4.1.2" gives 0. environment is 1 only when the request env name is exactly
        // "online", and 2 for any other name.
        config = Config(
            recordConfig.audioFileDir, File(recordConfig.audioFileDir, "cache").absolutePath, app.bizType,
            app.appVersion, app.buildVersion.toIntOrNull() ?: 0,
            if (RequestEnv.getInstance().envName == "online") 1 else 2
        )
        // Each manager that is present gets the hub as its listener; absent ones are skipped.
        mgrConfig.bizManagers?.run {
            passportManager?.addLoginStateChangedListener(managers)
            onlineStateManager?.addOnlineStateChangedListener(managers)
            orderServingManager?.addOrderOrStateChangedListener(managers)
        }
    }

    fun bizManagers(): BizManagers = managers

    /**
     * Throws NullPointerException if init has not run.
     */
    fun context(): Context = appContextProvider!!.invoke()

    val appContext: Context get() = context()

    fun logger(): Logger = Logger

    val logger: Logger get() = Logger

    /**
     * Secure.ANDROID_ID, or an empty string when the setting returns null; it goes through
     * context(), so it needs init.
     */
    val deviceId: String
        get() = Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val businessId: String get() = AudioRecordContextImpl.BUSINESS_ALIAS

    /**
     * userId, isLoggedIn and bizOrder fall back to null or false when init has not run or the
     * manager is absent.
     */
    val userId: String? get() = serviceConfig?.bizManagers?.passportManager?.userId

    val isLoggedIn: Boolean get() = serviceConfig?.bizManagers?.passportManager?.isLogin ?: false

    val bizOrder: BizOrder? get() = serviceConfig?.bizManagers?.orderServingManager?.currentOrder

    /**
     * Unlike the getters above, throws NullPointerException if the config, its managers or the
     * uploader is null.
     */
    val bizAudioUploader: BizAudioUploader get() = serviceConfig!!.bizManagers!!.audioUploader!!

    val region: String? get() = AppInfoHolder.getInstance().countryCode()

    val channel: String? get() = AppInfoHolder.getInstance().appMarketChannel

    /**
     * False before init.
     */
    val isDebugMode: Boolean get() = debuggableProvider?.invoke() ?: false

    /**
     * Calls onGranted or onDenied on every registered mic-permission callback, on the caller's
     * thread.
     */
    fun notifyMicPermissionChanged(isGranted: Boolean) {
        managers.micPermissionListeners.forEach { if (isGranted) it.onGranted() else it.onDenied() }
    }

    /** The recording SDK's settings: where files go, which app and build records, the environment. */
    class Config(
        val recordDirectory: File,
        val cacheDirectory: String,
        val appId: Int,
        val sdkVersion: String,
        val versionCode: Int,
        val environment: Int,
    ) {
        /** Milliseconds a recording may last (setRecordDuration), 0 for unlimited. */
        @Volatile
        var maxDuration: Long = 0L
    }

    /**
     * Writes every message under the fixed tag AudioRecord.
     */
    object Logger {
        private const val TAG = "AudioRecord"

        fun info(msg: String) = LogManager.getInstance().info(TAG, msg)

        @JvmOverloads
        fun log(msg: String, tr: Throwable? = null) {
            // Without a throwable the message goes to info, with one it goes to error together
            // with the throwable.
            if (tr == null) LogManager.getInstance().info(TAG, msg) else LogManager.getInstance().error(TAG, msg, tr)
        }
    }

    /** Fans the app's login, online and order events and the recorder's own events out to their listeners. */
    class BizManagers internal constructor() : OnlineStateChangedListener, LoginStateChangedListener,
        OrderOrStateChangedListener {
        /**
         * The first three lists hold app listeners the hub relays to. The internal ones hold the
         * recorder's own listeners, which the service implementation adds to, removes from and
         * walks.
         */
        private val onlineListeners = OnlineStateListenersSupplier()
        private val loginListeners = LoginStateListenersSupplier()
        private val orderListeners = OrderOrStateListenersSupplier()
        internal val stateListeners = RecordStateListenersSupplier()
        internal val errorListeners = RecordErrorListenersSupplier()
        internal val durationListeners = RecordDurationListenersSupplier()
        internal val uploadListeners = AudioUploadListenersSupplier()
        internal val micPermissionListeners = MicPermissionChangedListenersSupplier()

        fun addOnlineStateChangedListener(listener: OnlineStateChangedListener) = onlineListeners.add(listener)

        fun addLoginStateChangedListener(listener: LoginStateChangedListener) = loginListeners.add(listener)

        fun addOrderOrStateChangedListener(listener: OrderOrStateChangedListener) = orderListeners.add(listener)

        fun addAudioRecordStateListener(listener: AudioRecordStateListener) = stateListeners.add(listener)

        fun addAudioRecordErrorListener(listener: AudioRecordErrorListener) = errorListeners.add(listener)

        fun addMicPermissionChangedListener(listener: MicPermissionCheckCallback) = micPermissionListeners.add(listener)

        /**
         * Each relay calls every listener in its list on the thread the app's manager calls from.
         */
        override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) =
            onlineListeners.forEach { it.onOnlineStateChanged(isOnline, triggeredBySetOnline) }

        override fun onLoginStateChanged(isLogin: Boolean) = loginListeners.forEach { it.onLoginStateChanged(isLogin) }

        override fun onOrderOrStateChanged(order: BizOrder) = orderListeners.forEach { it.onOrderOrStateChanged(order) }
    }
}
