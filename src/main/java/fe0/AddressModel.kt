/*
 * Declares the common-address operations: a synchronous cache lookup by user id, and asynchronous
 * fetch, switch sync and delete calls that each answer through an HttpCallback.
 */
package fe0

import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import df0.HttpCallback

/** The address service's common-address calls. */
interface AddressModel {
    fun getCachedCommonAddress(uid: String?): RpcCommon?
    fun getCommonAddress(param: AddressParam<*, *>, callback: HttpCallback<RpcCommon>)
    fun syncCommonAddress(param: PoiSelectParam<*, *>, isOpen: Boolean, callback: HttpCallback<HttpResultBase>)
    fun deleteCommonAddress(param: AddressParam<*, *>, poi: RpcCommonPoi?, callback: HttpCallback<RpcCommon>)
}
