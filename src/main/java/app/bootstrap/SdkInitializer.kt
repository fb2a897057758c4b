/*
 * Registers a payment config provider once with the payment manager; each getter looks up its
 * value when called rather than when registered, so theme, host and app version follow their
 * current state.
 */
package app.bootstrap

import android.app.Application
import annotations.Keep
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.PayConfig
import com.didi.sdk.business.api.PayManager
import com.didi.sdk.business.api.RequestEnv
import theme.ThemeUtil

object SdkInitializer {
    @JvmStatic
    @Keep
    fun initialize(app: Application) {
        PayManager.getInstance().init(object : PayConfig.Provider {
            override fun getTheme(): String = ThemeUtil.getCurrentTheme()

            override fun getPayHost(): String = RequestEnv.getInstance().getPayHost()

            override fun getBizType(): Int = 2

            override fun getChannelId(): String =
                String.format("101-%s-001", AppInfoHolder.getInstance().getAppVersion())
        })
    }
}
