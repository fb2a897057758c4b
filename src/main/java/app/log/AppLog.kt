/*
 * Static helpers that forward logging, app context lookup and listener registration to business
 * API singletons. @JvmStatic lets Java call them on AppLog directly, and @JvmOverloads adds
 * overloads without the throwable argument.
 */
package app.log

import android.content.Context
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.DriverStatusApi
import com.didi.sdk.business.api.ListenerRegistry
import com.didi.sdk.business.api.LogManager

class AppLog {

    companion object {

        // the throwable is not passed on to the logger
        @JvmStatic
        @JvmOverloads
        fun logInfo(msg: String?, throwable: Throwable? = null) {
            LogManager.getInstance().info(msg)
        }

        /**
         * Unlike logInfo, this passes the throwable through.
         */
        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            LogManager.getInstance().error(msg, throwable)
        }


        /**
         * 获取当前应用Context
         */
        @JvmStatic
        fun getAppContext(): Context {
            return AppContextHolder.getInstance().appContext
        }

        @JvmStatic
        fun registerListener(listener: DriverStatusApi.Listener) {
            ListenerRegistry.getInstance().register(listener)
        }
    }


}
