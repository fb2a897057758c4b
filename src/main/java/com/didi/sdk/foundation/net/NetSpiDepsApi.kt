/*
 * Gives networking code one static entry point: log calls go to a LogManager instance, KV lookups
 * go to a KvStorage instance, and tips, the debug flag, the config value, the context and the
 * extra list come from the NetInitCallBack held by NetRequestManager. Both instances are fetched
 * on first use. Callback-backed methods do nothing, or return null or false, while no callback is
 * registered.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.LogManager

/**
 * 描述:
 * - HTTP 框架提供的 log 和 kv 出口
 * - 包装外部提供的方法
 */
class NetSpiDepsApi {
    companion object {
        /**
         * Lazy, so LogManager.getInstance() runs at the first log call rather than when the
         * companion initializes.
         */
        private val logger by lazy {
            LogManager.getInstance()
        }
        private val kvStorage by lazy {
            KvStorage.getInstance()
        }

        // region: ================= 日志输出
        @JvmStatic
        fun logDebug(msg: String?) {
            // Each one-argument overload passes a null throwable, so every level reaches the
            // logger through a single method.
            logDebug(msg, null)
        }

        @JvmStatic
        fun logDebug(msg: String?, throwable: Throwable?) {
            logger.d(msg, throwable)
        }

        @JvmStatic
        fun logInfo(msg: String?) {
            logInfo(msg, null)
        }

        @JvmStatic
        fun logInfo(msg: String?, throwable: Throwable?) {
            logger.i(msg, throwable)
        }

        @JvmStatic
        fun logWarning(msg: String?) {
            logWarning(msg, null)
        }

        @JvmStatic
        fun logWarning(msg: String?, throwable: Throwable?) {
            logger.w(msg, throwable)
        }

        @JvmStatic
        fun logError(msg: String?) {
            logError(msg, null)
        }

        @JvmStatic
        fun logError(msg: String?, throwable: Throwable?) {
            logger.e(msg, throwable)
        }
        // endregion

        // region : ================ Tips
        @JvmStatic
        fun showTips(tipsMsg: String?) {
            // With no callback registered, the safe call drops the tip without error.
            NetRequestManager.getInstance().getNetInitCallBack()
                ?.showTips(tipsMsg)
        }
        // endregion

        // region :   ================ Debug 模式
        @JvmStatic
        fun isDebuggable(): Boolean {
            // Falls back to false when no callback exists, keeping debug-only paths off before
            // setup.
            return NetRequestManager.getInstance().getNetInitCallBack()?.isDebuggable ?: false
        }
        // endregion

        // region: ================= KV 存储读取
        @JvmStatic
        fun getConfigValue(): String? {
            return NetRequestManager.getInstance().getNetInitCallBack()
                ?.getConfigValue()
        }

        @JvmStatic
        fun getKvEntry(name: String) = kvStorage.getEntry(name)
        // endregion

        @JvmStatic
        fun getContext(): Context? {
            // Null until a NetInitCallBack is registered, so callers must handle a missing
            // context.
            return NetRequestManager.getInstance().getNetInitCallBack()?.appContext
        }

        /**
         * 由 NetInitCallBack 提供的额外字符串列表
         */
        @JvmStatic
        fun getExtraList(): List<String>? {
            return NetRequestManager.getInstance().getNetInitCallBack()?.getExtraList()
        }
    }
}
