/*
 * Splits the commute page's home/company section into view and presenter. The presenter loads,
 * syncs, picks and deletes the home and company addresses and handles the picker's activity
 * result. It drives the view through loading, the sync switch, the two addresses and a loaded
 * flag, and can check whether the page has finished.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Intent
import com.sdk.poibase.model.common.RpcCommonPoi

/** The commute page's home/company section: its view and presenter. */
interface CommonAddressContract {
    interface View {
        val isFinished: Boolean
        fun showLoading(cancelable: Boolean)
        fun hideLoading()
        fun setHomeCompanySwitch(isOpen: Boolean)
        fun setHomeAddress(address: RpcCommonPoi?)
        fun setCompanyAddress(address: RpcCommonPoi?)
        fun setCommonAddressLoaded(loaded: Boolean)
        fun clearHomeCompany()
    }

    interface Presenter {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun syncCommonAddress(isOpen: Boolean)
        fun goToSelectPoi(activity: Activity, type: Int, hasSavedPoi: Boolean, toastTextRes: Int)
        fun getCommonAddress()
        fun deleteHomeCompany(type: Int)
    }
}
