package el

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse

/** Items of the carpool travel card list. */
class TravelCardItems {
    /** One order card. */
    class TravelCard(val order: SFCOrderResponse.SfcOrder?)
}
