/*
 * Presents the home and company commute-address card. It loads the saved addresses and the sync
 * switch from the model, pushes them to the view, and handles deletion, switch sync and navigation
 * to the POI selection page. The network calls follow one pattern: show loading where needed, stop
 * in the callback if the view is finished, then update the view or show a toast. Returning from
 * the selection page re-reads the model's local cache rather than the result intent. Type 3 maps
 * to home and type 4 to company, both in updateHomeAndCompany and in the request codes 101 and
 * 102.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.valueIterator
import ae0.AddressPageNavigator
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLogger
import com.sdk.address.util.CommonAddressSync
import com.sdk.address.util.NetworkErrorChecker
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import df0.HttpCallback
import fe0.AddressModel
import fe0.CommonAddressModel
import rf0.toPoiSelectParam
import java.io.IOException

/**
 * 通勤地址卡片presenter
 */
class CommonAddressPresenter(
    private val targetView: CommonAddressContract.View,
    private val context: Context,
    private val addressParam: AddressParam<*, *>) : CommonAddressContract.Presenter {
    /**
     * Assigned in the init block at the end of the class, which runs after this declaration, and
     * built with the param's isGlobalRequest flag.
     */
    private val addressModel: AddressModel

    /**
     * 回调，当用户通过选址页过来时，更新家、公司
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AddressLogger.debug(TAG, "onActivityResult() requestCode== $requestCode " +
                " resultCode== $resultCode data=null? ${data == null}")
        // Only results from the two requests started by goToSelectPoi are handled. The addresses
        // are read from the local cache rather than from data, but a null data still skips the
        // refresh.
        if (data != null && Activity.RESULT_OK == resultCode &&
            (REQUEST_CODE_COMPANY_ADDRESS == requestCode ||
                    REQUEST_CODE_HOME_ADDRESS == requestCode)) {
            // 使用本地缓存的通勤地址更新家或公司
            updateHomeAndCompany(addressModel.getCachedCommonAddress(addressParam.getUserInfoCallback?.uid)?.commonAddresses)
        }
    }

    /**
     * 更新家或公司地址显示
     *
     * @param commonAddresses 从服务端获取到的数据，如果获取到数据更新主视图，如果为空清除主视图显示
     */
    private fun updateHomeAndCompany(commonAddresses: List<RpcCommonPoi>?) {
        // Each list entry calls the view setter for its type and then removes that key, so any key
        // left over gets a null call afterwards. Example: a list holding only a type 4 entry sets
        // the company address, then calls setHomeAddress(null). A repeated type finds its key
        // already removed and is ignored, and other types find no key, so deleting them changes
        // nothing.
        AddressLogger.debug(TAG, "updateHomeAndCompany() data size== " + commonAddresses?.size)
        //如果家或公司其中一个没有数据，一定要有一个空的回调
        val methodArray = SparseArray<(RpcCommonPoi?) -> Unit>()
        methodArray.append(3) { targetView.setHomeAddress(it) }
        methodArray.append(4) { targetView.setCompanyAddress(it) }
        if (!commonAddresses.isNullOrEmpty()) {
            commonAddresses.forEach {
                val method = methodArray[it.type]
                method?.invoke(it)
                methodArray.delete(it.type)
            }
        }
        AddressLogger.debug(TAG, "updateHomeAndCompany() methodArray size== " + methodArray.size())
        if (methodArray.size() > 0) {
            methodArray.valueIterator().forEach {
                it.invoke(null)
            }
        }
    }

    /**
     * 保存家，公司设置到服务端
     *
     * @param isOpen true为开，false为关
     */
    override fun syncCommonAddress(isOpen: Boolean) {
        // Loading is shown before the request, and it is hidden only if the view is still
        // unfinished when the callback arrives.
        AddressLogger.debug(TAG, "syncCommonAddress() switchOn== $isOpen")
        targetView.showLoading(true)
        addressModel.syncCommonAddress(addressParam.toPoiSelectParam(), isOpen, object : HttpCallback<HttpResultBase> {
            override fun onFailure(e: IOException?) {
                AddressLogger.debug(TAG, "failure() Error== $e")
                if (targetView.isFinished) {
                    return
                }
                targetView.hideLoading()
                if (NetworkErrorChecker.isNetworkError(e)) {
                    ToastHelper.showShortInfo(context, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showShortInfo(context, R.string.backup_server_home_company_fail)
                }
            }

            // A non-null result with errno 0 is the only success case. A null result or any other
            // errno is sent to onFailure(null), which picks its toast from NetworkErrorChecker.
            override fun onSuccess(result: HttpResultBase?) {
                AddressLogger.debug(TAG, "success() result== $result")
                //errno为0才表示同步成功
                if (result != null && result.errno == 0) {
                    if (targetView.isFinished) {
                        return
                    }
                    targetView.hideLoading()
                    targetView.setHomeCompanySwitch(isOpen)
                    //保存同步状态
                    val userId: String? = CommonAddressSync.currentUid()
                    val phone: String? = CommonAddressSync.currentPhone()
                    CommonAddressSync.syncState(userId, phone, if (isOpen) 1 else 0)
                } else {
                    onFailure(null)
                }
            }
        })
    }

    /**
     * 进入地址列表搜索页面
     *
     * @param activity    Activity
     * @param type        type
     * @param hasSavedPoi 是否已经保存了通勤地址
     * @param toastTextRes Toast内容
     */
    override fun goToSelectPoi(activity: Activity, type: Int, hasSavedPoi: Boolean, @StringRes toastTextRes: Int) {
        AddressLogger.debug(TAG, "goToSelectPoi() addressType== $type")
        // A fresh select param is built from addressParam, so setting the address type and saved
        // flag here leaves the presenter's own addressParam untouched.
        val param: PoiSelectParam<*, *> = addressParam.toPoiSelectParam().apply {
            addressType = type
            isHomeAndCompanySet = if (hasSavedPoi) 1 else 0
            this.toastTextRes = toastTextRes
        }
        // An AddressException thrown while the page is being set up or opened is only logged, so
        // the user sees no navigation and no toast.
        try {
            param.entrancePageId = "address"
            param.showAddressSwitch = false
            param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW

            val theme = DidiAddressTheme().apply {
                defaultBackgroundColor = activity.resources.getColor(R.color.poi_select_content_view_bg_color)
                enterPageAnim = R.anim.poi_one_address_right_in
                exitPageAnim = R.anim.poi_one_address_right_out
            }
            // The request code comes from the address type, so onActivityResult can tell which
            // request returned. A type other than 3 or 4 gives code 0, which onActivityResult
            // ignores.
            AddressPageNavigator.getInstance(activity, theme)
                .navigateToPoiSelect(activity, param, mapAddressTypeToRequestCode(type), true)
        } catch (e: AddressException) {
            AddressLogger.debug(TAG, "goToSelectPoi() Error== $e")
        }
    }

    /**
     * Example: type 3 gives 101 and type 4 gives 102. Any other type gives 0.
     */
    private fun mapAddressTypeToRequestCode(type: Int): Int {
        // This mapping must stay in line with the type keys used in updateHomeAndCompany.
        return when (type) {
            3 -> REQUEST_CODE_HOME_ADDRESS
            4 -> REQUEST_CODE_COMPANY_ADDRESS
            else -> 0
        }
    }

    /**
     * 获取通勤地址
     */
    override fun getCommonAddress() {
        AddressLogger.debug(TAG, "getCommonAddress()")
        // Unlike syncCommonAddress, this call passes addressParam itself instead of a converted
        // select param, and it shows no loading.
        addressModel.getCommonAddress(addressParam, object : HttpCallback<RpcCommon> {
            override fun onFailure(e: IOException?) {
                AddressLogger.debug(TAG, "failure() Error== $e")
                if (targetView.isFinished) {
                    return
                }
                // A failure only marks the data as not loaded. The addresses currently shown on
                // the view are left as they are.
                targetView.setCommonAddressLoaded(false)
            }

            override fun onSuccess(data: RpcCommon?) {
                AddressLogger.debug(TAG, "success() homeCompanySwitch== " + data?.homeCompanySwitch
                        + "  commonAddresses size== " + data?.commonAddresses?.size)
                if (targetView.isFinished) {
                    return
                }
                //页面已经实例化，直接更新接口相关的数据
                targetView.setHomeCompanySwitch((data?.homeCompanySwitch == 1))
                //每次请求完数据都需要更新家公司的地址
                updateHomeAndCompany(data?.commonAddresses)
                // 当数据请求完毕后再设为true
                targetView.setCommonAddressLoaded(true)
            }
        })
    }

    /**
     * 删除家或公司
     * @param type 家或公司类型
     */
    override fun deleteHomeCompany(type: Int) {
        AddressLogger.debug(TAG, "deleteHomeCompany() addressType== $type")
        targetView.showLoading(true)
        // A clone is made so that setting addressType for the delete request does not change the
        // shared addressParam used by other calls.
        val paramTmp = addressParam.clone().apply { addressType = type }
        addressModel.deleteCommonAddress(paramTmp, null, object : HttpCallback<RpcCommon> {
            override fun onFailure(e: IOException) {
                AddressLogger.debug(TAG, "failure() Error: $e")
                if (targetView.isFinished) {
                    return
                }
                targetView.hideLoading()
                if (NetworkErrorChecker.isNetworkError(e)) {
                    ToastHelper.showShortInfo(context, R.string
                        .poi_one_address_error_net)
                } else {
                    ToastHelper.showShortInfo(context, R.string
                        .poi_one_address_error_message)
                }
            }

            override fun onSuccess(rpcCommon: RpcCommon?) {
                AddressLogger.debug(TAG, "success() response== $rpcCommon")
                if (targetView.isFinished) {
                    return
                }
                // The view is cleared first, then refilled from the addresses in the response.
                // With a null or empty response, both home and company are set to null.
                targetView.clearHomeCompany()
                updateHomeAndCompany(rpcCommon?.commonAddresses)
                targetView.hideLoading()
                ToastHelper.showShortInfo(context, R.string.infor_delete_success)
            }
        })
    }

    /**
     * 101 and 102 must match the mapping in mapAddressTypeToRequestCode and the checks in
     * onActivityResult. Results with any other request code are ignored.
     */
    companion object {
        private const val TAG = "CommonAddressPresenter"

        private const val REQUEST_CODE_HOME_ADDRESS = 101
        private const val REQUEST_CODE_COMPANY_ADDRESS = 102
    }

    /**
     * The model needs both the context and the param, so it can only be created once the
     * constructor properties are set.
     */
    init {
        addressModel = CommonAddressModel(context, addressParam.isGlobalRequest)
    }
}
