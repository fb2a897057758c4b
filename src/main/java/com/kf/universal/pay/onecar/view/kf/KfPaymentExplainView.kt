/*
 * Shows a fee-warning row built from a bill's explain info, or hides the row when there is no text
 * to show. bindExplainInfo is the only entry point. It picks one of two layouts: for explain-type
 * actions, centered highlighted text with an optional question icon; for other actions, an
 * optional leading icon, the text, and an optional trailing arrow. Each bind rewrites the text
 * view's RelativeLayout rules, so the same view can be rebound from one mode to the other. Every
 * visible bind logs a show event, and tapping the row calls the listener and then logs a click
 * event.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.ConstantKit
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail

class KfPaymentExplainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val contentView: View
    private val iconImage: ImageView
    private val descText: TextView
    private val moreImage: ImageView

    init {
        // Because a root is passed, the inflated layout is attached to this view and returned as
        // contentView, so the lookups below search its children.
        contentView = LayoutInflater.from(context).inflate(R.layout.kf_payment_explain_view, this)
        iconImage = contentView.findViewById(R.id.payment_explain_icon)
        descText = contentView.findViewById(R.id.payment_explain_text)
        moreImage = contentView.findViewById(R.id.payment_explain_more)
        orientation = VERTICAL
    }

    private fun trackExplainShow(content: String, scene: Int) {
        OmegaUtils.trackEvent("kf_pay_feewarning_sw",
                          mapOf("fee_tip_type" to content,
            "scene" to scene))
    }

    /**
     * This handler is only attached when the url is non-blank, so the listener never receives a
     * blank url.
     */
    private fun handleExplainClick(clickListener: ((url: String) -> Unit), explainInfo: PayBillDetail.ExplainInfo) {
        clickListener.invoke(explainInfo.url)
        OmegaUtils.trackEvent("kf_pay_feewarning_ck",
                          mapOf("fee_tip_type" to explainInfo.text,
            "scene" to explainInfo.scene))
    }

    fun bindExplainInfo(explainInfo: PayBillDetail.ExplainInfo?, clickListener: ((url: String) -> Unit)) {
        // A null or blank text hides the whole row before any logging, so no show event is sent.
        if (explainInfo == null || explainInfo.text.isNullOrBlank()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        trackExplainShow(explainInfo.text, explainInfo.scene)
        if (explainInfo.type == ActionType.ACTION_TYPE_EXPLAIN ) {
            // Explain mode: centered highlighted text, no side icons
            descText.text = explainInfo.text
            ConstantKit.setHighlightText(descText, explainInfo.text,
                ConstantKit.getColor(context, R.color.color_FF00AA))
            // If the parent is not a RelativeLayout, this cast yields null and every rule change
            // below is skipped.
            val layoutParams = descText.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.removeRule(RelativeLayout.START_OF)
            layoutParams?.removeRule(RelativeLayout.END_OF)
            layoutParams?.addRule(RelativeLayout.CENTER_IN_PARENT)
            // When there is a url, the whole row becomes clickable, not just the icon.
            if (! explainInfo.url.isNullOrBlank()) {
                descText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_fee_question, 0)
                descText.compoundDrawablePadding = 4.dpToPx()
                setOnClickListener {
                    handleExplainClick(clickListener, explainInfo)
                }
            } else {
                descText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                // Clearing the listener stops a url from an earlier bind from staying clickable.
                setOnClickListener(null)
            }
            iconImage.visibility = View.GONE
            moreImage.visibility = View.GONE
            return
        }

        if (explainInfo.iconUrl.isNullOrBlank()) {
            iconImage.visibility = View.GONE
        } else {
            ConstantKit.loadImage(context, explainInfo.iconUrl, iconImage)
            iconImage.visibility = View.VISIBLE
        }
        descText.text = explainInfo.text
        val layoutParams = descText.layoutParams as? RelativeLayout.LayoutParams
        // Removes the centering rule that an earlier explain-mode bind may have left.
        layoutParams?.removeRule(RelativeLayout.CENTER_IN_PARENT)
        layoutParams?.addRule(RelativeLayout.START_OF, R.id.payment_explain_more)
        layoutParams?.addRule(RelativeLayout.END_OF, R.id.payment_explain_icon)

        if (explainInfo.url.isNullOrBlank()) {
            moreImage.visibility = View.GONE
            setOnClickListener(null)
        } else {
            moreImage.visibility = View.VISIBLE
            setOnClickListener {
                handleExplainClick(clickListener, explainInfo)
            }
        }
    }
}
