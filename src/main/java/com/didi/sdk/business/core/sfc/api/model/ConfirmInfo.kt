package com.didi.sdk.business.core.sfc.api.model

import com.google.gson.annotations.SerializedName

/** What a travel needs confirmed before publishing: the car (one of carItems) and the seats. */
class ConfirmInfo(
    private val title: String? = null,
    @SerializedName("seat_info") private val seatInfo: SeatInfo? = null,
    @SerializedName("car_items") private val carItems: List<CarItem>? = null
) {
    fun title() = title
    fun seatInfo() = seatInfo
    fun carItems() = carItems

    class SeatInfo(private val title: String? = null, private val count: Int? = null) {
        fun title() = title
        fun count() = count
    }

    class CarItem(private val name: String? = null, private val title: String? = null) {
        fun name() = name
        fun title() = title
    }
}
