/*
 * Shows a page that asks the user to accept an agreement and then submits the answer. Its view
 * comes from a lazily inflated view binding, and a gradient header is sized from the screen width.
 * Agreement data observed on HomeListApi's signInfo fills the image, tip text and button text.
 * Tapping the check icon toggles a local agreed flag. The button builds a SignAgreementRequest
 * from the last received agreement info plus that flag and hands it to SignService. The fragment
 * registers itself with HomeListApi while its view is set up and unregisters in onDestroyView.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import databinding.SfcUnsignedBinding
import com.didi.sdk.business.api.PageNameResolver
import com.didi.sdk.business.api.SignRequests
import com.didi.sdk.business.api.SignService
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.colorRes
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.didi.sdk.tools.utils.ktx.screenWidth
import agreement.SignAgreementData
import titlebar.TitleBarListener

class SFCUnSignedFragment : Fragment(), TitleBarListener {

    /**
     * The binding is first read in onCreateView, which inflates it, and this same instance is kept
     * for the rest of the fragment's life.
     */
    private val bindingLazy = lazy {
        SfcUnsignedBinding.inflate(layoutInflater)
    }

    private val binding by bindingLazy

    /**
     * Stays null until signInfo delivers data. While it is null, the agree button only shows a
     * failure toast.
     */
    private var signAgreementInfo: SignAgreementData.AgreementInfo? = null
    /**
     * Starts false, so a request carries agreed = false unless the user taps the check icon.
     */
    private var isAgreePolicy = false

    companion object {
        fun newInstance(): Fragment = SFCUnSignedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Observing must happen here and not earlier, because viewLifecycleOwner is only available
     * once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        resizeGradientHeader()
        initListeners()
        observeSignInfo()
        BusinessTrackerApi.getInstance().track("hh_sfc_recuit_pg_sw")
    }

    override fun onDestroyView() {
        HomeListApi.getInstance().unregister(this)
        super.onDestroyView()
    }

    private fun resizeGradientHeader() {
        // Header height follows the screen width with fixed design ratios
        val headerHeight =
            ((screenWidth() * 1f) * 958 / 650) * 444 / 1104
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.height = headerHeight.toInt()
        binding.vGradientHeader.layoutParams = layoutParams
    }

    override fun onTitleBarHeightChanged(height: Int) {
        // Setting topMargin to the title bar height starts the scroll container below the bar.
        // Reassigning layoutParams makes the view lay out again.
        binding.svImgContainer.layoutParams =
            (binding.svImgContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = height
            }
    }

    private fun initListeners() {
        HomeListApi.getInstance().register(this)
        binding.ivCheckAgree.setOnClickListener {
            isAgreePolicy = !isAgreePolicy
            updateCheckIcon()
        }
        binding.tvAgreeBtn.setOnClickListener {
            BusinessTrackerApi.getInstance().track("hh_sfc_recuit_submit_ck")
            if (signAgreementInfo == null) {
                ToastHelper2.getInstance().showToast(R.string.hh_sfc_get_agreement_fail_tip)
                return@setOnClickListener
            }
            val request = SignRequests.SignAgreementRequest()
            request.agreed = isAgreePolicy
            // Each text field is read through agreementText, so if that part is null these fields
            // go out as null even though the info itself exists.
            request.title = signAgreementInfo?.agreementText?.title
            request.content = signAgreementInfo?.agreementText?.content
            request.linkText = signAgreementInfo?.agreementText?.linkText
            request.agreeButton = signAgreementInfo?.agreementText?.agreeButton
            request.refuseButton = signAgreementInfo?.agreementText?.refuseButton
            request.linkUrl = signAgreementInfo?.linkUrl
            request.scene = signAgreementInfo?.scene
            request.docId = signAgreementInfo?.docId
            SignService.getInstance().sign(request, SignResultCallback())
        }
    }

    private fun updateCheckIcon() {
        binding.ivCheckAgree.setImageResource(
            if (isAgreePolicy) {
                R.drawable.hh_sfc_icon_check_selected
            } else {
                R.drawable.hh_sfc_icon_check_unselected
            }
        )
    }

    private fun observeSignInfo() {
        HomeListApi.getInstance().signInfo.observe(viewLifecycleOwner) { agreementInfo ->
            bindAgreementInfo(agreementInfo)
        }
    }

    private fun bindAgreementInfo(infoWrapper: SignAgreementData?) {
        // A null wrapper resets the stored info to null, so the agree button goes back to the
        // failure toast.
        signAgreementInfo = infoWrapper?.agreementInfo

        binding.nivImg.setImageUrl(infoWrapper?.agreementInfo?.imageUrl)
        binding.tvAgreeTip.text =
            TextUtil.colorText(infoWrapper?.agreementInfo?.agreeTip, colorRes(R.color.color_1586F0))
        binding.tvAgreeBtn.text = infoWrapper?.agreementInfo?.agreeBtnText
        // The listener captures this emission's wrapper and is replaced each time new data
        // arrives.
        binding.tvAgreeTip.setOnClickListener {
            val link = infoWrapper?.agreementInfo?.linkUrl
            if (!TextUtil.isEmpty(link)) {
                PageNameResolver.getInstance().openLink(getAppContext(), link ?: "")
            }
        }

        // New data does not reset the agreed flag, so this redraws the icon from whatever the flag
        // currently holds.
        updateCheckIcon()
    }


}
