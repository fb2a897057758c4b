/*
 * The class holds no state of its own besides cache. Every getter is abstract, so defaults, units
 * and the value returned for a missing key are all decided in the subclass.
 */
package com.didi.sdk.business.config

/** The business settings a server config offers; a subclass reads them from [cache]. */
abstract class AbsBizServerConfig(val cache: BizServerConfigCache) {
    abstract fun isNewStateDetect(): Boolean
    abstract fun isHiddenChangePasswordEntrance(): Boolean
    /**
     * Intervals and polling periods come back as plain Long values; their unit is set by the
     * implementation.
     */
    abstract fun locUploadInterval(): Long
    abstract fun pollingCheckOrderStatus(): Long
    abstract fun pollingCheckConfig(): Long
    /**
     * A nullable String lets an implementation return null for a key it does not have.
     */
    abstract fun getUrl(key: String): String?
    abstract fun payaccountCancellationUrl(): String?
    abstract fun personMsgUrl(): String?
    abstract fun accountCancellationUrl(): String?
    abstract fun serviceLink(): String?
    abstract fun wechatId(): String?
    abstract fun serviceNumber(): String?
    abstract fun voiceEvidenceConf(): String?
    abstract fun changePhoneAlertContent(): String?
    abstract fun emergencyContactSettingUrl(): String?
    abstract fun aboutUsPublicSecurityRecordNumber(): String?
    abstract fun aboutUsIcpRecordNumber(): String?
    abstract fun aboutUsAiAlgorithmSecurityRecordNumber(): String?
    abstract fun aboutUsContactBrandUrl(): String?
    abstract fun <T> getAboutInfo(): List<T>?
    abstract fun aboutUsIcpRecordNumberUrl(): String?
    abstract fun cardGradientStarColor(): String?
    abstract fun thermodynamicChartPolling(): Long
    /**
     * virtualBizType returns a non-null Int, so an implementation must choose a value even when
     * the config has none.
     */
    abstract fun virtualBizType(): Int
    abstract fun driverInfoUrl(): String?
    abstract fun personalShareUrl(): String?
    abstract fun personalDataRuleUrl(): String?
    abstract fun personalDataUrl(): String?
    abstract fun cardGradientEndColor(): String?
}
