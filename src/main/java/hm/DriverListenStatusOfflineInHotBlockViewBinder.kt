/*
 * Renders one detection item card for a multitype RecyclerView adapter: a title, a location row
 * with two icons and a tip, a column of feature rows, a row of pill-shaped labels and a button.
 * onCreateViewHolder inflates the binding once, and onBindViewHolder refills it on every bind,
 * rebuilding the feature and label child views from scratch. A feature that has a tip gets an
 * icon, and tapping it shows a GuidePop under the icon. The button takes the driver offline when
 * the online service reports online, and then invokes the constructor callback. Binds and clicks
 * are reported to RalbeRaTracker.
 */
package hm

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import bm.FeatureItemBinding
import bm.LabelItemBinding
import bm.RalbeRaBinding
import cm.RalbeRaTracker
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.foundation.tools.dimenPx
import com.didi.sdk.foundation.tools.parseColorOr
import com.didi.sdk.foundation.tools.withGradient
import com.didi.sdk.tools.utils.ClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import am.DetectionData.RalbeRaItem
import me.drakeet.multitype.ItemViewBinder

/**
 * The callback is invoked only from the button handler, and only after a switch to offline.
 */
class DriverListenStatusOfflineInHotBlockViewBinder(private val callback: (Int) -> Unit) : ItemViewBinder<RalbeRaItem, DriverListenStatusOfflineInHotBlockViewBinder.ViewHolder>() {
    class ViewHolder(val binding: RalbeRaBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = RalbeRaBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)

    }

    /**
     * Children are removed first so that a recycled holder does not keep labels from an earlier
     * item.
     */
    private fun renderLabels(
        layout: LinearLayout,
        labels: List<RalbeRaItem.LocationInfo.LabelInfo?>
    ) {
        layout.removeAllViews()
        if (labels.isNullOrEmpty()) {
            layout.visibility = GONE
        } else {
            layout.visibility = VISIBLE
            // A null entry is skipped; later labels are still added.
            labels.forEachIndexed { index, labelInfo ->
                if (labelInfo == null) return@forEachIndexed
                // At most three labels are shown
                if (index <= 2) {
                    val label = LabelItemBinding.inflate(
                        LayoutInflater.from(layout.context),
                        layout,
                        false
                    ).root
                    label.text = labelInfo.text
                    label.setTextColor(parseColorOr(labelInfo.textColor, R.color.color_666666))
                    val bgColor = parseColorOr(labelInfo.bgColor, R.color.color_14666666)
                    val radius = dimenPx(R.dimen._10_dp).toFloat()
                    // Equal start and end colours and one radius for all four corners give a solid
                    // fill with evenly rounded corners.
                    val bg = GradientDrawable().withGradient(
                        bgColor,
                        bgColor,
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        radius,
                        radius,
                        radius,
                        radius
                    )
                    label.background = bg
                    val layoutParams = label.layoutParams as? MarginLayoutParams
                    // The index is the position in the input list, with nulls counted. For [null,
                    // A, B, C], A and B are shown at indices 1 and 2 and C is dropped. A still
                    // gets the left margin, because its index is 1 even though it is the first
                    // label added.
                    if (index > 0) {
                        if (layoutParams != null) {
                            layoutParams.leftMargin = dimenPx(R.dimen._6_dp)
                        }
                        label.layoutParams = layoutParams
                    }
                    layout.addView(label)
                }
            }
        }
    }

    /**
     * subType and text are not shown in the row; they are passed on only so that icon clicks can
     * be tracked.
     */
    private fun addFeatures(
        layout: LinearLayout,
        features: List<RalbeRaItem.LocationInfo.FeatureInfo?>,
        subType: Int,
        text: String
    ) {
        layout.removeAllViews()
        if (features.isNullOrEmpty()) {
            layout.visibility = GONE
            return
        }
        layout.visibility = VISIBLE
        // A null feature is skipped; later features are still added.
        features.forEachIndexed { index, featureInfo ->
            if (featureInfo == null) return@forEachIndexed
            val featureBinding = FeatureItemBinding.inflate(
                LayoutInflater.from(layout.context),
                layout,
                false
            )
            featureBinding.tvFeatureText.text = featureInfo.text
            // Highlight text and colour are applied only when highlightText is non-empty. Each row
            // is freshly inflated, so otherwise the view keeps its layout defaults.
            if (!TextUtil.isEmpty(featureInfo.highlightText)) {
                featureBinding.tvFeatureHighlightText.text = featureInfo.highlightText
                featureBinding.tvFeatureHighlightText.setTextColor(parseColorOr(featureInfo.highlightColor, R.color.color_666666))
            }
            // The icon appears only when there is a tip to show, so a tap always has popup text.
            if (!featureInfo.tip.isNullOrEmpty()) {
                featureBinding.ivIcon.visibility = VISIBLE
                featureBinding.ivIcon.loadImage(featureInfo.iconUrl)
                featureBinding.ivIcon.setOnClickListener { view ->
                    onExtInfoClick(
                        featureInfo,
                        featureBinding,
                        subType,
                        text,
                        view
                    )
                }
            } else {
                featureBinding.ivIcon.visibility = GONE
            }
            val layoutParams = featureBinding.root.layoutParams as? MarginLayoutParams
            // The first row sits flush, and each later row is pushed down by 4dp.
            if (index > 0 && layoutParams != null) {
                layoutParams.topMargin = dimenPx(R.dimen._4_dp)
            }
            layout.addView(featureBinding.root, layoutParams)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RalbeRaItem) {
        // The show event fires on every bind, so a card that scrolls out and back in is reported
        // again.
        RalbeRaTracker.trackShow(1, item.id)
        holder.binding.apply {
            titleTv.text = item.title
            // A missing location, feature or label list clears what a recycled holder still shows.
            (item.location ?: RalbeRaItem.LocationInfo()).let { location ->
                locationTv.text = location.locationText
                locationLeftIcon.loadImage(location.leftIconUrl)
                locationTip.text = location.tip
                locationRightIcon.loadImage(location.rightIconUrl)
                // The item id serves as the subType, and the button text as the tracking text, for
                // feature icon clicks.
                addFeatures(llFeatures, location.features ?: emptyList(), item.id, item.buttonInfo?.text ?: "")
                renderLabels(llLabels, location.labels ?: emptyList())
            }
            btStartOff.text = item.buttonInfo?.text
            // The listener is replaced on each bind, so a recycled holder acts on its current
            // item.
            btStartOff.setOnClickListener { view -> onStartOffClick(item, view) }
        }
    }


    private fun onStartOffClick(item: RalbeRaItem, view: View) {
        // A fast repeat tap returns before anything happens, including tracking.
        if (ClickUtil.isFastClick()) return
        if (OnlineStateBusinessService.getInstance().isOnline) {
            OnlineStateBusinessService.getInstance().goOffline()
            // If the driver is already offline, nothing changes and the callback is skipped, but
            // the click is still tracked below.
            callback.invoke(10)
        }
        RalbeRaTracker.trackClick(1, item.id, item.buttonInfo?.text?:"")
    }

    private fun onExtInfoClick(
        featureInfo: RalbeRaItem.LocationInfo.FeatureInfo,
        extInfoView: FeatureItemBinding,
        subType: Int,
        text: String,
        view: View
    ) {
        // The popup is anchored to the icon view itself, not to the view passed to the click
        // listener.
        showGuidePop(featureInfo.tip, extInfoView.ivIcon)
        RalbeRaTracker.trackClick(1, subType, text)
    }

    private fun showGuidePop(text: String?, anchorView: View) {
        if (TextUtil.isEmpty(text)) return
        // The anchor's screen x coordinate is passed to showAsDropDown as its last argument.
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        GuidePop.Builder()
            .setText(text)
            .setOutsideTouchable(true)
            .setWidth(dimenPx(R.dimen._198_dp))
            .setArrow(true)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER)
            .setOffset(0)
            .create(anchorView.context).showAsDropDown(
                anchorView,
                0,
                dimenPx(R.dimen.__6_dp),
                location[0]
            )
    }
}
