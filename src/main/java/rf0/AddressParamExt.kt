package rf0

import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam

/** The POI page's parameters for an address page's: the address type and the user's token. */
fun AddressParam<*, *>.toPoiSelectParam(): PoiSelectParam<*, *> {
    val userInfo = getUserInfoCallback
    return PoiSelectParam<Any, Any>().also { param ->
        param.addressType = addressType
        if (userInfo != null) param.getUserInfoCallback = PoiSelectParam.UserInfoCallback { userInfo.token }
    }
}
