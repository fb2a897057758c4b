package com.didi.sdk.business.core.orderselector.model

import com.google.gson.annotations.SerializedName

/** A way to sort the order selector's list; the picker shows its name. */
class OrderSelectorSortType(
    var name: String? = null,
    @SerializedName("sort_type") var sortType: Int = 0
) {
    override fun toString(): String = name.orEmpty()
}
