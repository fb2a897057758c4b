/*
 * Creates named key-value stores backed by either MMKV or SharedPreferences, depending on a
 * process-wide StorageConfig. The companion holds that config and an init flag. createStorage
 * first makes sure initialization has happened, falling back to createDefaultConfig when initMmkv
 * was never called. It then reads config.storageType to pick the implementation.
 */
package storage

import android.app.Application
import android.os.Build
import annotations.Keep
import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.StorageApi
import com.didi.sdk.business.api.StorageConfig
import com.didi.sdk.foundation.storage.core.impl.MmkvStorage
import com.didi.sdk.foundation.storage.core.impl.SharedPreferencesStorage
import com.tencent.mmkv.MMKV
import storageutil.MmkvPolicy
import storageutil.StorageLogger

/**
 * <p>KVStorage 工厂类，用于创建对应的 KVStorage 实现
 */
class KVStorageFactory : StorageFactory {

    companion object {
        private const val TAG = "KVStorageFactory"
        /**
         * mInit is volatile so that the unsynchronized read in initIfNeeded sees the write made
         * inside the synchronized initMmkv.
         */
        @Volatile
        private var mInit = false

        /**
         * Assigned only in initMmkv. Reading it before then throws
         * UninitializedPropertyAccessException, which createStorage avoids by calling initIfNeeded
         * first.
         */
        lateinit var config: StorageConfig

        /**
         * <p>初始化 KVStorage，设置全局配置; 如果不设置，则使用 KVStorageFactory 内部提供的默认配置 [createDefaultConfig]
         * 注意init一定要先于Storage对象使用之前调用
         * @param config 全局配置
         */
        @Keep
        @JvmStatic
        @Synchronized
        fun initMmkv(config: StorageConfig) {
            // Only the first call takes effect; configs passed to later calls are ignored. The
            // flag is set last, so a thread that sees it set also sees the config and MMKV ready.
            if (!mInit) {
                this.config = config
                val initResult = MMKV.initialize(config.application.applicationContext)
                StorageLogger.log(TAG, StringBuilder().append("KVStorageFactory mmkv init: ").append(initResult).toString(), false)
                mInit = true
            }
        }

        /**
         * The unlocked check skips synchronization once initialized. If two threads race here,
         * both may build a default config, but the recheck inside initMmkv keeps only the first.
         */
        private fun initIfNeeded() {
            if (!mInit) {
                initMmkv(createDefaultConfig())
            }
        }

        /**
         * @return 根据系统api，选择创建基于MMKV或者 SharedPreferences的实现
         */
        @Keep
        @JvmStatic
        fun createDefaultConfig(): StorageConfig {
            val context: Application = AppContextHolder.getInstance().app
            val isDebuggable: Boolean = AppInfoHolder.getInstance()
                .isDebuggable

            // 默认情况是基于MMKV的存储（2）
            // 系统版本为 29 或 30 时使用 SharedPreferences（1），除非 MmkvPolicy.isMmkvForced() 为 true
            var storageFlag: Int = 2

            if (!MmkvPolicy.isMmkvForced()) {
                val osVersion = Build.VERSION.SDK_INT
                if (osVersion == Build.VERSION_CODES.Q || osVersion == Build.VERSION_CODES.R) {
                    storageFlag = 1
                }
            }
            return StorageConfig(context, isDebuggable, storageFlag, true)
        }
    }

    /**
     * systemLog defaults to false, so this path does no system logging.
     */
    override fun createStorage(name: String): StorageApi.KVStorage {
        return createStorage(name, false)
    }

    override fun createStorage(name: String, systemLog: Boolean): StorageApi.KVStorage {
        initIfNeeded()
        val storage: StorageApi.KVStorage

        // Any storageType other than 2 falls to SharedPreferencesStorage, for example 1 from
        // createDefaultConfig on API 29.
        if (KVStorageFactory.config.storageType == 2) {
            storage = MmkvStorage(
                name, KVStorageFactory.config.application.applicationContext, systemLog
            )
            StorageLogger.log(TAG, "create MmkvStorage: $name", systemLog)
        } else {
            storage = SharedPreferencesStorage(
                name,
                KVStorageFactory.config.application.applicationContext,
                KVStorageFactory.config.isDebuggable,
                systemLog
            )
            StorageLogger.log(TAG, "create SharedPreferencesStorage: $name", systemLog)
        }
        return storage
    }
}
