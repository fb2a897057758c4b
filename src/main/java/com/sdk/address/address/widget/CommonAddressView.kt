/*
 * Shows home and company shortcut items side by side and routes taps on them into login, the
 * set-address page, a revise/delete dialog or the host's callback. Every tap first checks for a
 * user token from the select param, then branches on whether the matching stored address is null.
 * Home is type 3 and company is type 4 throughout. The stored addresses, the select param, the
 * host activity and the callback are all held in fields. The setters must be called before taps
 * can do more than log and track.
 */
package com.sdk.address.address.widget

import ae0.AddressPageNavigator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLogger
import com.sdk.address.util.AddressTracker
import com.sdk.address.util.DisplayUtils2
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.common.RpcCommonPoi
import se0.ConfirmDialog

class CommonAddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mHomeItemView: SugHomeCompanyItemView
    private val mCompanyItemView: SugHomeCompanyItemView

    private var mHomeAddress: RpcCommonPoi? = null
    private var mCompanyAddress: RpcCommonPoi? = null
    private var mClickAddressCallback: ClickAddressCallback? = null
    private var mPoiSelectParam: PoiSelectParam<*, *>? = null
    private var mHostActivity: Activity? = null

    init {
        orientation = HORIZONTAL
        // Only the top and bottom padding are replaced, with 10dp and 20dp; start and end keep
        // whatever the layout attributes gave.
        val topPadding = DisplayUtils2.dp2px(context, 10f)
        val bottomPadding = DisplayUtils2.dp2px(context, 20f)
        setPadding(paddingStart, topPadding, paddingEnd, bottomPadding)

        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_view, this)
        mHomeItemView = findViewById(R.id.common_address_home_view)
        mCompanyItemView = findViewById(R.id.common_address_company_view)

        // Tracking runs after clickAddress on every tap, even when that call only redirected to
        // login or to the set-address page.
        mHomeItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickItem() {
                clickAddress(3, mHomeAddress) {
                    mClickAddressCallback?.onAddressSelected(it)
                }
                //这里需要上报用户常用地址数据
                AddressTracker.track("home", "set")
            }

            // The revise/delete dialog opens only for a logged-in user who already has a home
            // address; otherwise clickAddress takes one of its earlier branches.
            override fun onClickMore() {
                clickAddress(3, mHomeAddress) {
                    clickMoreBtn(3)
                }
                //这里需要上报用户常用地址数据
                AddressTracker.track("home", "more")
            }
        })

        mCompanyItemView.setItemClickListener(object : SugHomeCompanyItemView.ItemClickListener {
            override fun onClickItem() {
                clickAddress(4, mCompanyAddress) {
                    mClickAddressCallback?.onAddressSelected(it)
                }
                AddressTracker.track("company", "set")
            }

            override fun onClickMore() {
                clickAddress(4, mCompanyAddress) {
                    clickMoreBtn(4)
                }
                AddressTracker.track("company", "more")
            }
        })
    }

    /**
     * Writes type 3 into the caller's object before storing it; passing null clears the home
     * address, so the next item tap opens the set-address page.
     */
    fun setHomeAddress(homeAddress: RpcCommonPoi?) {
        homeAddress?.type = 3
        mHomeAddress = homeAddress
        mHomeItemView.setContent(homeAddress?.displayName)
    }

    fun setCompanyAddress(companyAddress: RpcCommonPoi?) {
        companyAddress?.type = 4
        mCompanyAddress = companyAddress
        mCompanyItemView.setContent(companyAddress?.displayName)
    }

    fun setClickAddressCallback(clickAddressCallback: ClickAddressCallback) {
        mClickAddressCallback = clickAddressCallback
    }

    fun setPoiSelectParam(poiSelectParam: PoiSelectParam<*, *>?) {
        mPoiSelectParam = poiSelectParam
    }

    fun setHostActivity(activity: Activity) {
        mHostActivity = activity
    }

    /**
     * Returns without any effect when the host activity or select param is missing; a missing
     * current address sends 0.0 for both coordinates.
     */
    private fun toLogin() {
        AddressLogger.debug(TAG, "toLogin()")
        val activity = mHostActivity ?: return
        val poiParam = mPoiSelectParam ?: return
        val currentAddr = poiParam.currentAddress
        val callback = poiParam.managerCallback
        callback?.login(
            activity, currentAddr?.lat ?: 0.0,
            currentAddr?.lng ?: 0.0, activity.packageName
        )
    }


    /**
     * 添加地址的首页展示 添加 或者 修改功能
     * 修改下拉给用户 修改和 删除功能
     */
    private fun clickMoreBtn(addressType: Int) {
        AddressLogger.debug(TAG, "clickMoreBtn() addressType== $addressType")
        val activity = mHostActivity
        // With no host activity, or one that is not a FragmentActivity, the dialog is not shown
        // and the tap does nothing further.
        if (activity is FragmentActivity) {
            // Any type other than 3 gets the company texts, in both this choice and the next.
            val reviseText = if (addressType == 3) {
                R.string.revise_home_address
            } else {
                R.string.revise_company_address
            }
            val deleteText = if (addressType == 3) {
                R.string.delete_home_address
            } else {
                R.string.delete_company_address
            }
            ConfirmDialog.Builder().setReviseText(reviseText)
                .setDeleteText(deleteText)
                .setListener(object : ConfirmDialog.Listener {
                    override fun onRevise(dialog: DialogFragment) {
                        gotoSetCommonAddress(addressType, R.string.poi_one_address_modify_success)
                        dialog.dismiss()
                    }

                    override
                    // Delete only reports the type to the callback; the stored address and item
                    // text stay until the matching setter is called again.
                    fun onDelete(dialog: DialogFragment) {
                        mClickAddressCallback?.onMoreClicked(addressType)
                        dialog.dismiss()
                    }
                })
                .build()
                .show(activity.supportFragmentManager, TAG)
        }
    }

    /**
     * Checks run in a fixed order: missing token leads to login, then a null address leads to the
     * set page, and only then is the given action run.
     */
    private fun clickAddress(
        addressType: Int,
        commonAddress: RpcCommonPoi?,
        clickNormalPoi: (commonAddress: RpcCommonPoi) -> Unit
    ) {
        // The token is null when the param or its user-info callback is absent, and
        // TextUtils.isEmpty treats null as empty, so that case also goes to login.
        val token = mPoiSelectParam?.getUserInfoCallback?.getToken()
        AddressLogger.debug(TAG, "clickAddress() token is empty? ${TextUtils.isEmpty(token)}")
        if (TextUtils.isEmpty(token)) {
            toLogin()
            return
        }
        AddressLogger.debug(
            TAG,
            "clickAddress() addressType $addressType poi is empty? ${commonAddress == null}"
        )
        if (commonAddress == null) {
            gotoSetCommonAddress(addressType, R.string.poi_one_address_set_success)
            return
        }
        clickNormalPoi(commonAddress)
    }

    private fun gotoSetCommonAddress(addressType: Int, @StringRes successToastTextRes: Int) {
        AddressLogger.debug(TAG, "gotoSetCommonAddress() addressType== $addressType")
        // Returns silently without a select param; all later edits are made on the value returned
        // by clone().
        var param = mPoiSelectParam ?: return
        try {
            param = param.clone()
            // The entrance page id depends on the incoming type 1 or 2, so this must run before
            // addressType is overwritten below; other values leave it unchanged.
            when (param.addressType) {
                //首页起点
                1 -> param.entrancePageId = "indvpickup"

                //首页终点
                2 -> param.entrancePageId = "indvdestination"
            }
            param.searchTextCallback = null
            param.addressType = addressType
            val theme = DidiAddressTheme()
            theme.defaultBackgroundColor =
                resources.getColor(R.color.poi_select_content_view_bg_color)
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            // 请求码: 家 10, 公司 11
            val requestCode = if (addressType == 3) {
                param.searchHint = resources.getString(R.string.poi_one_address_home_hint)
                10
            } else {
                param.searchHint = resources.getString(R.string.poi_one_address_company_hint)
                11
            }
            // The success text is poi_one_address_set_success when no address was stored, and
            // poi_one_address_modify_success when the dialog's revise option was chosen.
            param.toastTextRes = successToastTextRes
            val navigator = AddressPageNavigator.create(mHostActivity, theme)
            navigator.gotoSetAddress(mHostActivity, param, requestCode, false)
        } catch (e: AddressException) {
            AddressLogger.error(TAG, "gotoSetCommonAddress() error: ${e.message}")
        }
    }

    /**
     * Implemented by the host to receive the stored address on an item tap and the type on the
     * dialog's delete option.
     */
    interface ClickAddressCallback {
        /**
         * 选择地址后的返回
         *
         * @param commonAddress
         */
        fun onAddressSelected(commonAddress: RpcCommonPoi)

        /**
         * "修改"地址 之后地址的回调
         * 展示地址一起的" . . ." 部分 地址的显示回调
         *
         * @param addressType 3（家）或 4（公司）
         */
        fun onMoreClicked(addressType: Int)
    }

    companion object {
        /**
         * Used both as the log tag and as the dialog fragment's tag.
         */
        private const val TAG = "CommonAddressView"
    }
}
