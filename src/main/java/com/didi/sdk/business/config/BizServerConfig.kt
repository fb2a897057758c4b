/*
 * Supplies business configuration values read from the inherited cache: feature flags, polling
 * intervals and many URLs and display strings, each looked up under a fixed key. Intervals are
 * stored in seconds and returned in milliseconds, with a default applied where one is given. Most
 * methods are a single cache lookup. getUrl is the exception: it checks a top-level key first and
 * then falls back to a nested "https_url" JSON object.
 */
package com.didi.sdk.business.config

import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

abstract class BizServerConfig(cache: BizServerConfigCache) : AbsBizServerConfig(cache) {


    companion object {
        /**
         * Value is in seconds: pollingCheckConfig multiplies it by 1000, so the default of 1800 s
         * becomes 1,800,000 ms.
         */
        private const val REFRESH_INTERVAL = 30 * 60L // 刷新间隔时间，缓存30分钟
        /**
         * locUploadInterval never reads the cache, so it always returns 3 s, which is 3000 ms.
         */
        private const val DEFAULT_LOC_UPLOAD_INTERVAL = 3L // 默认上传位置的时间间隔
        private const val DEFAULT_CHECK_ORDER_STATUS_TIME = 60L // 默认查询订单状态的时间间隔
        private const val NEW_STATE_DETECT = 1 // 开启监听新的订单状态接口 v2的时候
        private const val HIDDEN_CHANGE_PASSWORD_ENTRANCE = 1 /*隐藏更改密码入口，1为开启*/
    }

    /**
     * whether open new state detect api.
     */
    override fun isNewStateDetect(): Boolean {
        // When the key is absent, the default equals NEW_STATE_DETECT and the result is true. The
        // check is disabled only when the server sends another value, for example 0 gives false.
        return cache.getInt("listen_check_v2", NEW_STATE_DETECT) == NEW_STATE_DETECT
    }

    /**
     * 是否隐藏更改密码入口
     */
    override fun isHiddenChangePasswordEntrance(): Boolean {
        // No default is passed here, and only a stored value of exactly 1 hides the entrance. Any
        // other number leaves it shown.
        return cache.getInt("hidden_changepassword_entrance") == HIDDEN_CHANGE_PASSWORD_ENTRANCE
    }

    override fun locUploadInterval(): Long {
        return DEFAULT_LOC_UPLOAD_INTERVAL * 1000
    }

    override fun pollingCheckOrderStatus(): Long {
        // The cached value is in seconds, so the default of 60 becomes 60,000 ms.
        return 1000 * cache.getLong("polling_check_order_status", DEFAULT_CHECK_ORDER_STATUS_TIME)
    }

    override fun pollingCheckConfig(): Long {
        return 1000 * cache.getLong("polling_check_config", REFRESH_INTERVAL)
    }

    override fun getUrl(key: String): String? {
        // A non-empty top-level entry under the same key takes priority over the nested
        // "https_url" lookup.
        var value: String? = cache.getString(key)
        if (!TextUtil.isEmpty(value)) {
            return value
        }
        // Reset so that an empty top-level string is never returned. If the nested lookup also
        // fails, the result is null.
        value = null
        val jsonObject: JsonObject? = cache.getJsonObject("https_url")
        if (jsonObject != null) {
            val element: JsonElement? = jsonObject.get(key)
            // Only string primitives are accepted. A number, array or object stored under the key
            // yields null.
            if (element != null && element.isJsonPrimitive) {
                val json = element.asJsonPrimitive
                if (json != null && json.isString) {
                    value = json.asString
                }
            }
        }
        return value
    }

    // 油费补贴账户注销
    override fun payaccountCancellationUrl(): String? {
        return cache.getString("payaccount_cancellation_url")
    }

    //基本信息
    override fun personMsgUrl(): String? {
        return cache.getString("person_msg_url")
    }

    // 申请注销账号
    override fun accountCancellationUrl(): String? {
        return cache.getString("account_cancellation_url")
    }

    // 服务号
    override fun serviceLink(): String? {
        return cache.getString("service_link")
    }

    // 关于我们页面，服务号
    override fun wechatId(): String? {
        return cache.getString("wechat_id")
    }

    // 服务电话
    override fun serviceNumber(): String? {
        return cache.getString("service_number")
    }

    // 语音存证配置
    override fun voiceEvidenceConf(): String? {
        return cache.getString("voice_evidence_conf")
    }

    // 修改手机号二次确认的content
    override fun changePhoneAlertContent(): String? {
        return cache.getString("change_phone_alert_content")
    }

    // 紧急联系人设置
    override fun emergencyContactSettingUrl(): String? {
        return cache.getString("emergency_contact_setting_url")
    }

    // 公安备案号
    override fun aboutUsPublicSecurityRecordNumber(): String? {
        return cache.getString("about_us_public_security_record_number")
    }

    // ICP经营许可证
    override fun aboutUsIcpRecordNumber(): String? {
        return cache.getString("about_us_icp_record_number")
    }

    // 算法安全评估报告
    override fun aboutUsAiAlgorithmSecurityRecordNumber(): String? {
        return cache.getString("about_us_ai_algorithm_security_record_number")
    }

    // 品牌营销咨询
    override fun aboutUsContactBrandUrl(): String? {
        return cache.getString("about_us_contact_brand_url")
    }

    override fun <T> getAboutInfo(): List<T>? {
        return cache.getConfig(
            "about_info",
            object : TypeToken<List<T>>() {}.type
        ) as List<T>?
    }

    // icp经营许可证入口（可配置）
    override fun aboutUsIcpRecordNumberUrl(): String? {
        return cache.getString("about_us_icp_record_number_url")
    }

    // 卡券的渐变色
    override fun cardGradientStarColor(): String? {
        return cache.getString("card_gradient_star_color")
    }

    // 热力图轮询
    override fun thermodynamicChartPolling(): Long {
        // The int is read in seconds and multiplied by 1000L, so the product is computed as Long.
        // For example, 10 gives 10,000 ms.
        return 1000L * cache.getInt("thermodynamic_chart_polling")
    }

    // 虚拟业务类型
    override fun virtualBizType(): Int {
        return cache.getInt("virtual_biz_type")
    }

    // 司机信息页地址
    override fun driverInfoUrl(): String? {
        return cache.getString("driver_info_url")
    }
    // 获取隐私政策协议URL    key = "personal_share_url"
    override fun personalShareUrl(): String? {
        return cache.getString("personal_share_url")
    }
    // 获取个人信息收集规则URL    "personal_data_rule_url"
    override fun personalDataRuleUrl(): String? {
        return cache.getString("personal_data_rule_url")
    }

    // 获取个人信息共享清单URL    "personal_data_url"
    override fun personalDataUrl(): String? {
        return cache.getString("personal_data_url")
    }

    //获取卡券的渐变色的结束颜色
    override fun cardGradientEndColor(): String? {
        // Read separately from cardGradientStarColor, so either end of the gradient can be null on
        // its own.
        return cache.getString("card_gradient_end_color")
    }
}
