package com.sdk.address.address

import java.io.Serializable

/** How an address page looks: background colour and page animations. */
class DidiAddressTheme : Serializable {
    var defaultBackgroundColor: Int = 0
    var enterPageAnim: Int = 0
    var exitPageAnim: Int = 0
}
