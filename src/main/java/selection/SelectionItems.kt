package selection

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/** Selectable rows of the travel confirm dialog. */
class SelectionItems {
    class CarItem(val item: ConfirmInfo.CarItem, var selected: Boolean)

    class SeatItem(val value: Int, var selected: Boolean)
}
