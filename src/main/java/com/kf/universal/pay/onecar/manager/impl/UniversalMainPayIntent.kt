package com.kf.universal.pay.onecar.manager.impl

/** What the payment page's views ask of its manager. */
sealed class UniversalMainPayIntent {
    data class CheckBoxClick(val channelId: Int, val isSelected: Boolean) : UniversalMainPayIntent()
    data class AddChannelID(val channelId: Int) : UniversalMainPayIntent()
    data class RemoveChannelID(val channelId: Int) : UniversalMainPayIntent()
    data class TimesCardID(val deductionId: String?) : UniversalMainPayIntent()
}
