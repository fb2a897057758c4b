package com.didi.sdk.business.core.home

import com.didi.sdk.business.api.CityIdApi
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomePageInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didichuxing.foundation.rpc.annotation.ThreadType
import java.util.concurrent.atomic.AtomicInteger

/**
 * The home data source. load() sends "home/index" through the app's network layer, then waits for
 * the city id before the page info goes to the home-info callback; a load asked for while one is in
 * flight waits as the pending handler (HomeInfoCallback starts it). A running dispatch named in the
 * answer is queried with "dispatch/getRunning" until it is known to run.
 */
object HHHomeRepository {
    private var homeInfoCallback: HomeInfoListener? = null
    private var pendingHandler: RequestHandler? = null
    private var current: RequestHandler? = null

    @Volatile
    var dispatchRunning = false
        private set

    interface HomeInfoListener {
        fun onHomeInfo(homePageInfo: HomePageInfo)
    }

    @JvmStatic
    fun setHomeInfoCallback(callback: HomeInfoListener?) {
        homeInfoCallback = callback
    }

    @JvmStatic
    fun pendingHandler(): RequestHandler? = pendingHandler

    @JvmStatic
    fun setPendingHandler(handler: RequestHandler?) {
        pendingHandler = handler
    }

    @JvmStatic
    fun setDispatchRunning(running: Boolean) {
        dispatchRunning = running
    }

    @JvmStatic
    fun load(listener: HomeInfoListener?) {
        val handler = RequestHandler(listener)
        if (homeInfoCallback != null && current?.finished == false) {
            pendingHandler = handler
            return
        }
        homeInfoCallback = HomeInfoCallback(listener)
        handler.dispatch()
    }

    /** One home load. */
    class RequestHandler(private val listener: HomeInfoListener?) : HomeInfoListener {
        private val counter = AtomicInteger()
        private var pending: HomePageInfo? = null
        internal var finished = false
        var runningDispatchId = 0
            private set

        fun counter(): AtomicInteger = counter

        fun pendingValue(): HomePageInfo? = pending

        fun hasRunningDispatch(): Boolean = runningDispatchId > 0

        /** Ends the load with a code; the result is what update() hands on. */
        fun finish(code: Int): HomePageInfo {
            finished = true
            pending = null
            return HomePageInfo(code, null)
        }

        fun update(info: HomePageInfo) {
            finished = true
            homeInfoCallback?.onHomeInfo(info)
        }

        override fun onHomeInfo(homePageInfo: HomePageInfo) {
            HomeInfoCallback(listener).onHomeInfo(homePageInfo)
        }

        fun dispatch() {
            current = this
            val param = NetParam.Builder().api("home/index").setThreadType(ThreadType.MAIN).build()
            NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallback<HomeDIndexResponse> {
                override fun onReceiveResponse(id: String?, response: HomeDIndexResponse?) {
                    if (response == null || response.errno != 0) {
                        update(finish(response?.errno ?: CODE_NET))
                        return
                    }
                    HandleHomeDataSupplier(response.data).invoke()
                    pending = HomePageInfo(0, response.data)
                    runningDispatchId = response.data?.runningDispatchId ?: 0
                    if (!hasRunningDispatch()) {
                        dispatchRunning = false
                    } else if (!dispatchRunning) {
                        queryRunningDispatch()
                    }
                    CityIdApi.getInstance().getCityId(CityIdCallback(this@RequestHandler))
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    update(finish(CODE_NET))
                }
            })
        }

        private fun queryRunningDispatch() {
            val callback = RunningDispatchCallback(RunningDispatchIdSupplier(this), RunningDispatchFlagSupplier(this))
            val dispatchId = runningDispatchId
            val param = NetParam.Builder().api("dispatch/getRunning").addParam("dispatch_id", dispatchId)
                .setThreadType(ThreadType.MAIN).build()
            NetRequestManager.getInstance().sendRequest(param, object : NetRequestCallback<HomeDispatchGetRunningResponse> {
                override fun onReceiveResponse(id: String?, response: HomeDispatchGetRunningResponse?) =
                    callback.deliver(dispatchId, response, null)

                override fun onReceiveError(id: String?, response: BaseNetResponse?) =
                    callback.deliver(dispatchId, null, response)
            })
        }
    }

    /**
     * A result about one dispatch: dropped when the load no longer has that dispatch running; an
     * answer with errno 0 is a success, other errnos and HTTP errors a failure, no answer a net error.
     */
    abstract class BaseCallback<T : BaseNetResponse>(
        private val idSupplier: () -> Int,
        private val flagSupplier: () -> Boolean
    ) {
        abstract fun onSuccess(response: T)

        abstract fun onFailure(response: BaseNetResponse?)

        abstract fun onNetError(response: T?)

        fun deliver(dispatchId: Int, response: T?, error: BaseNetResponse?) {
            if (!flagSupplier() || idSupplier() != dispatchId) return
            when {
                response == null && (error == null || error.errno == CODE_NET) -> onNetError(null)
                response == null -> onFailure(error)
                response.errno != 0 -> onFailure(response)
                else -> onSuccess(response)
            }
        }
    }

    const val CODE_NET = -1
}
