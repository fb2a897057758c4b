package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The carpool home's answers ({"errno":0,"errmsg":"","data":{...}}). */
class SFCIndexResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var title: String? = null
        @SerializedName("travel_count") var travelCount: Int? = null
    }
}

class SFCActResponse : BaseNetResponse() {
    var data: List<Act>? = null

    class Act {
        var title: String? = null
        @SerializedName("image_url") var imageUrl: String? = null
        @SerializedName("link_url") var linkUrl: String? = null
    }
}

class SFCTravelResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var list: List<Travel>? = null
    }

    class Travel {
        @SerializedName("travel_id") var travelId: String? = null
        var status: Int? = null
    }
}

class SFCBusinessAreaResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("area_info") var areaInfo: AreaInfo? = null
    }

    class AreaInfo {
        @SerializedName("area_id") var areaId: String? = null
        var name: String? = null
    }
}

class SFCDestCountyResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        @SerializedName("county_info") var countyInfo: CountyInfo? = null
    }

    class CountyInfo {
        @SerializedName("county_id") var countyId: String? = null
        var name: String? = null
    }
}

class CheckTravelStatusResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var status: Int? = null
    }
}

class SFCPublishTravelResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var message: String? = null
    }
}

class SFCOrderResponse : BaseNetResponse() {
    var data: Data? = null

    class Data {
        var list: List<SfcOrder>? = null
    }

    class SfcOrder {
        @SerializedName("order_info") var orderInfo: OrderInfo? = null
        @SerializedName("match_info") var matchInfo: TextInfo? = null
        @SerializedName("departure_info") var departureInfo: TextInfo? = null
        @SerializedName("price_info") var priceInfo: PriceInfo? = null
        @SerializedName("button_info") var buttonInfo: TextInfo? = null
        var tags: List<String>? = null
        @SerializedName("top_right_tag") var topRightTag: TopRightTag? = null
    }

    class OrderInfo {
        @SerializedName("order_id") var orderId: String? = null
        @SerializedName("from_address") var fromAddress: String? = null
        @SerializedName("from_distance") var fromDistance: String? = null
        @SerializedName("to_address") var toAddress: String? = null
        @SerializedName("to_distance") var toDistance: String? = null
    }

    class TextInfo {
        var text: String? = null
    }

    class PriceInfo {
        var price: String? = null
    }

    class TopRightTag {
        var visible: Boolean? = null
        var text: String? = null
        @SerializedName("text_color") var textColor: String? = null
        @SerializedName("bg_start_color") var bgStartColor: String? = null
        @SerializedName("bg_end_color") var bgEndColor: String? = null
    }
}
