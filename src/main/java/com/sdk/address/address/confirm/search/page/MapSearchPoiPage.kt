/*
 * Runs a map-based POI search page: a pin controller created at construction moves the map and
 * feeds address results back into this page, which fills and animates a bottom confirm card, shows
 * a drop-off bubble and recenters the map. A pin move disables the confirm button, and a new
 * result flows through handleAddressResult, which stores it in curCommonAddressResult.
 * postBestView reads that field later, so a result must have been stored first. showPage slides
 * the card in, onPageHidden detaches the pin and slides the card out, and onDestroy calls
 * onDestroy on the pin.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.MapPadding
import com.didi.sdk.map.common.base.MapPageListener
import com.didi.sdk.map.common.base.bubble.BubbleModels
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.util.ThreadUtils
import com.sdk.address.address.confirm.search.SearchPageView
import com.sdk.address.address.confirm.search.SearchPinController
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.address.fastframe.CollectionUtils
import com.sdk.address.util.DisplayUtils2
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.PoiSelectPointPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import ui.popup.MapElementController
import de0.AddressFetcher
import de0.OmegaTracker
import df0.AddressLog
import `is`.MapLevelConfig
import `is`.ScreenUtils
import bs.AnimInterpolators

/**
 * Search POI page
 */
class MapSearchPoiPage(
    mMap: Map,
    mPoiSelectParam: PoiSelectParam<*,*>,
    searchView: SearchPageView,
    private val mBottomConfirmCard: SearchBottomLayout,
    searchMapElementController: MapElementController?
) : BaseSearchPage(mMap, mPoiSelectParam, searchView, searchMapElementController), MapPageListener {

    /**
     * Created by initSearchPin from the init block, so it is set once construction ends; several
     * methods dereference it with !!.
     */
    private var mSearchPin: SearchPinController? = null

    /**
     * latest address result of the pin
     */
    private var curCommonAddressResult: CommonAddressResult? = null

    /**
     * Set by initWithEntrance on the sug and rec entrances and by showRecPoi; handed to the pin
     * and to AddressFetcher.fetchAddress in reverseGeocodeAndShow.
     */
    private var sugRecPoi: RpcPoi? = null
    /**
     * Starts at DEFAULT_LOGO_BOTTOM and is overwritten with the measured confirm card height in
     * scheduleAdjustPadding.
     */
    private var logoBottom: Int = DEFAULT_LOGO_BOTTOM
    private val mOnDestinationBottomLayoutListener: SearchBottomLayout.SearchBottomLayoutListener
    /**
     * Application context taken from the card at construction; used for the pin, the dp
     * conversions in paddingByCardHeight and address fetching.
     */
    private val mContext: Context = mBottomConfirmCard.context.applicationContext

    init {
        mOnDestinationBottomLayoutListener = DestinationBottomLayoutListener(
            searchView, mPoiSelectParam, this, mBottomConfirmCard)
        // cardDefaultHeight lives in the companion, so each new page overwrites the shared value;
        // at density 2.0 it becomes 800 px, replacing the initial 700.
        cardDefaultHeight = DisplayUtils2.dipToPx(mBottomConfirmCard.context, 400f)
        mBottomConfirmCard.setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener)
        // The card is given the result of clone() rather than the page's own param instance.
        mBottomConfirmCard.setPoiSelectParam(mPoiSelectParam.clone())
        // The pin is created last, after the card already has its listener and param.
        initSearchPin()
    }

    /**
     * Every pin move disables confirming; onCardReady does the same.
     */
    override fun onPinLocationChanged(pinLocation: LatLng, coType: String) {
        disableConfirmButton()
    }

    override fun onAddressSuccess(commonAddressResult: CommonAddressResult) {
        handleAddressResult(commonAddressResult, "success")
    }

    /**
     * Applies the confirm card height as logo padding after a short delay.
     */
    private fun scheduleAdjustPadding() {
        // When search is disabled nothing is scheduled and logoBottom keeps its previous value.
        if (!searchView.isSearchEnabled) {
            return
        }
        // Runs 100 ms later, after handleAddressResult has called showConfirmCard, and only while
        // the page is still visible. Example at density 2: a 300 px card gives 300 - 12 = 288 for
        // the first argument and 16 for the second.
        ThreadUtils.postDelayed({
            if (mMap != null && mMap.r() != null && mBottomConfirmCard != null && !searchView.isPageHidden) {
                logoBottom = mBottomConfirmCard.getConfirmCardHeight()
                updateLogoPadding(logoBottom - ScreenUtils.dipToPx(mBottomConfirmCard.context, 6f), ScreenUtils.dipToPx(mBottomConfirmCard.context, 8f))
            }
        }, 100L)
    }

    override fun onPageHidden() {
        super.onPageHidden()
        detachSearchPin()
        hideConfirmCard()
    }

    /**
     * when address result is updated
     */
    fun handleAddressResult(
        commonAddressResult: CommonAddressResult?, source: String) {
        // Logging happens before the null check, so it reads mSearchPin.isDragging even for a null
        // result.
        AddressLog.log(TAG, "$source:onCommonAddressChanged--isDrag =" + mSearchPin!!.isDragging + "--result=" + commonAddressResult)
        // A null result leaves the stored result and the card untouched.
        commonAddressResult ?: return
        // The index comes from findPoiIndex and is -1 when the POI is not in the result's list.
        OmegaTracker.trackSearchResult(mPoiSelectParam,
            commonAddressResult.rpcPoi.base_info.poi_id,
            commonAddressResult.rpcPoi.base_info.displayname,
            findPoiIndex(commonAddressResult).toString(),
            commonAddressResult.source,
            commonAddressResult.sourceType,
            commonAddressResult.rpcPoi.searchId)
        scheduleAdjustPadding()
        // Stored before postBestView is queued, because the posted task reads this field when it
        // runs.
        curCommonAddressResult = commonAddressResult
        mBottomConfirmCard.showConfirmCard(
            mSearchPin!!.isDragging,
            commonAddressResult
        )
        showDropOffBubble(commonAddressResult)
        // Only the source types backend and none, compared case-insensitively, recenter the map;
        // other types keep the current view.
        if ("backend".equals(commonAddressResult.sourceType, true)
            || "none".equals(commonAddressResult.sourceType, true)) {
            postBestView("handleAddressResult")
        }
    }

    /**
     * Re-enables the pin even when no bubble is shown. It returns early if there is no POI or pin,
     * if the POI is not a drop-off POI, if the extend or bubble info is missing, or if the pin has
     * no CommonPoiSelectBubble view.
     */
    fun showDropOffBubble(commonAddressResult: CommonAddressResult?) {
        val poi = if (null != commonAddressResult) commonAddressResult.rpcPoi else null
        mSearchPin?.setPinEnabled(true)
        if ((null == poi) || (null == mSearchPin) || !poi.isDropOffPoi)  {
            return
        }
        val extendInfo = poi.extend_info ?: return
        val dropOffBubbleInfo = extendInfo.dropOffBubbleInfo ?: return
        val bubbleTop = dropOffBubbleInfo.bubbleTop
        val bubbleBottom = dropOffBubbleInfo.bubbleBottom
        val commonPoiSelectBubble = mSearchPin?.findView(CommonPoiSelectBubble::class.java) ?: return
        val ompParam = BubbleModels.BubbleOmegaParam()
        ompParam.pageId = "dropoff_confirm"
        commonPoiSelectBubble.setExtOmegaParam(ompParam)
        if (bubbleTop != null) {
            commonPoiSelectBubble.setText(bubbleTop.content)
                .setTextColor(bubbleTop.contentColor)
        }
        if (bubbleBottom != null) {
            commonPoiSelectBubble.setTipsText(bubbleBottom.content)
        }
        // The tip colour uses contentColor first; otherwise it uses the colour of the first
        // contentattribute entry if that colour is non-empty; otherwise the colour is left
        // unchanged.
        if (bubbleBottom != null) {
            if (!TextUtils.isEmpty(bubbleBottom.contentColor)) {
                commonPoiSelectBubble.setTipsTextColor(bubbleBottom.contentColor)
            } else if (!CollectionUtils.isEmpty(bubbleBottom.contentattribute)) {
                val attribute = bubbleBottom.contentattribute[0]
                if (!TextUtils.isEmpty(attribute.color)) {
                    commonPoiSelectBubble.setTipsTextColor(attribute.color)
                }
            }
        }
        val base_info = poi.base_info
        val latLng = LatLng(base_info.lat, base_info.lng)
        // The delay is 400 ms for click_poi and click_card_list_poi sources and 0 otherwise; a
        // null source compares false and keeps 0.
        var delay = 0L
        if (commonAddressResult?.source.equals("click_poi") || commonAddressResult?.source.equals("click_card_list_poi")) {
            delay = 400L
        }
        commonPoiSelectBubble.setShowRightArrow(false)
        // The bubble is anchored at the POI's base_info coordinates, not at the pin's position.
        ThreadUtils.postDelayed({ commonPoiSelectBubble!!.show(mMap, latLng, false) }, delay)
    }

    private fun disableConfirmButton() {
        mBottomConfirmCard.setConfirmButtonClickableAndEnable(false)
    }

    /**
     * Slides the confirm card out and hides it.
     */
    fun hideConfirmCard() {
        // Slides the card down by its own height over 360 ms.
        val objectAnimator = ObjectAnimator.ofFloat(
            mBottomConfirmCard, "translationY", 0f,
            mBottomConfirmCard.getConfirmCardHeight().toFloat()
        )
            .setDuration(360)
        objectAnimator.interpolator = AnimInterpolators.getInstance().standard
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // Translation is reset to 0 after hiding, so the next showConfirmCardIn starts
                // from the offset it sets itself.
                mBottomConfirmCard.setTranslationY(0f)
                mBottomConfirmCard.hideConfirmCard()
                mBottomConfirmCard.setVisibility(View.GONE)
            }
        })
        objectAnimator.start()
    }

    /**
     * Chooses the starting location by entrance. top_tab_map_choose_t takes a valid end pair,
     * otherwise a valid start pair with operation rec_tab_head. The sug and rec entrances take the
     * end pair's POI, store it as sugRecPoi and open the second page. Any other entrance leaves
     * latLng null, and the map is not moved.
     */
    fun initWithEntrance(param: PoiSelectParam<*, *>?, entranceType: String) {
        var operation = "default"
        var latLng: LatLng? = null
        when (entranceType) {
            "top_tab_map_choose_t" -> {
                val startPoiAddressPair: PoiSelectPointPair? = param?.startPoiAddressPair
                val endPoiAddressPair: PoiSelectPointPair? = param?.endPoiAddressPair
                if (endPoiAddressPair !== null && endPoiAddressPair.isValid) {
                    latLng = LatLng(endPoiAddressPair.rpcPoi.base_info.lat,
                        endPoiAddressPair.rpcPoi.base_info.lng)
                } else if (startPoiAddressPair !== null && startPoiAddressPair.isValid) {
                    latLng = LatLng(startPoiAddressPair.rpcPoi.base_info.lat,
                        startPoiAddressPair.rpcPoi.base_info.lng)
                    operation = "rec_tab_head"
                }
            }
            "sug_map_choose_t" -> {
                operation = "sug_poi"
                if (param != null) {
                    val endPoiAddressPair = param.endPoiAddressPair
                    if (endPoiAddressPair != null) {
                        val poiAddressInfo = endPoiAddressPair.rpcPoi
                        if (poiAddressInfo != null) {
                            sugRecPoi = poiAddressInfo
                            val searchPoiDataPair =
                                SearchPoiDataPair.createSearchPoiDataPair(poiAddressInfo, "second_page_poi_type")
                            // These entrances require searchMapElementController to be non-null.
                            searchMapElementController!!.showSecondPage(true, searchPoiDataPair)
                            latLng = LatLng(poiAddressInfo.base_info.lat,
                                poiAddressInfo.base_info.lng)
                        }
                    }
                }
            }
            "rec_map_choose_t" -> {
                operation = "rec_poi"
                if (param != null) {
                    val endPoiAddressPair = param.endPoiAddressPair
                    if (endPoiAddressPair != null) {
                        val poiAddressInfo = endPoiAddressPair.rpcPoi
                        if (poiAddressInfo != null) {
                            sugRecPoi = poiAddressInfo
                            val searchPoiDataPair =
                                SearchPoiDataPair.createSearchPoiDataPair(poiAddressInfo, "second_page_poi_type")
                            searchMapElementController!!.showSecondPage(true, searchPoiDataPair)
                            latLng = LatLng(poiAddressInfo.base_info.lat,
                                poiAddressInfo.base_info.lng)
                        }
                    }
                }
            }
        }
        AddressLog.log(TAG, "entranceType =" + entranceType + "--initLatLng =" + latLng)
        // Move to the designated position
        if (latLng != null) {
            // The POI and operation are set before moveMapTo, in the same order that showRecPoi
            // uses; on the top tab entrance sugRecPoi keeps whatever value it held before.
            mSearchPin?.setPoi(sugRecPoi)
            mSearchPin?.setOperation(operation)
            mSearchPin?.moveMapTo(latLng, true,
                MapLevelConfig.getLevel("normal_maplevel"), true, "gcj02")
        }
    }

    private fun initSearchPin() {
        mSearchPin = SearchPinController(mContext, mMap)
        DisplayUtils2.logDebug(TAG, "initSearchPin()--(mSearchPin != null)" + (null != mSearchPin))
        mSearchPin?.setPoiSelectParam(mPoiSelectParam)
        // The pin is attached with this page, which implements MapPageListener, whose callbacks
        // are overridden in this class.
        mSearchPin?.attachPage(this)
    }

    fun showRecPoi(rpcPoi: RpcPoi, operation: String?) {
        sugRecPoi = rpcPoi
        mSearchPin?.setOperation(operation)
        mSearchPin?.setPoi(rpcPoi)
        mSearchPin?.moveMapTo(
            LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), true,
            MapLevelConfig.getLevel("normal_maplevel"), true, "gcj02"
        )
    }

    override fun showPage(isAnimDelay: Boolean) {
        mMap?.N0(false)
        mMap?.O0(false)
        super.showPage(isAnimDelay)
        // Logo padding is reset to the default with 0 before the card animates back in;
        // scheduleAdjustPadding replaces it once a result arrives.
        updateLogoPadding(DEFAULT_LOGO_BOTTOM, 0)
        mBottomConfirmCard.visibility = View.VISIBLE
        showConfirmCardIn()
    }

    /**
     * confirmCard pop animation
     */
    fun showConfirmCardIn() {
        // The offset is applied at once, because the animator only takes over after its 360 ms
        // start delay; without this line the card would sit at rest until then. The card settles
        // 720 ms after the call and moves by cardDefaultHeight, not by the measured card height.
        mBottomConfirmCard?.setTranslationY(cardDefaultHeight.toFloat())
        val objectAnimator = ObjectAnimator.ofFloat(
            mBottomConfirmCard,
            "translationY", cardDefaultHeight.toFloat(), 0f)
            .setDuration(360)
        objectAnimator.startDelay = 360
        objectAnimator.interpolator = AnimInterpolators.getInstance().standard
        objectAnimator.start()
    }

    private fun detachSearchPin() {
        mSearchPin?.detach()
    }

    private fun destroySearchPin() {
        mSearchPin?.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
    }

    override fun onReturn() {
        super.onReturn()
    }

    /**
     * Posts a best-view adjustment of the map around the current address.
     */
    fun postBestView(source: String) {
        // Deferred to a later message loop turn; when it runs it needs curCommonAddressResult and
        // searchMapElementController to be non-null.
        ThreadUtils.post {
            AddressLog.log(TAG, "doBestView...: " + paddingByCardHeight)
            mSearchPin?.moveToBestView(paddingByCardHeight,
                LatLng(curCommonAddressResult!!.rpcPoi.base_info.lat,
                    curCommonAddressResult!!.rpcPoi.base_info.lng),
                searchMapElementController!!.getBestViewZoom(), source
            )
        }
    }

    /**
     * Eases the value returned by l() toward paddingByCardHeight in a later loop turn.
     */
    fun animateBestViewPaddingLater() {
        ThreadUtils.post {
            val targetPadding = paddingByCardHeight
            if (mMap != null && mMap.getMapView() != null) {
                val currentPadding = mMap.l()
                // Nothing happens when the bottom values already match, even if the top values
                // differ.
                if (null == currentPadding || currentPadding.bottom == targetPadding.bottom) {
                    return@post
                }
                // Steps run from 0 to 100 over 200 ms; top and bottom move linearly with integer
                // division, while left and right jump straight to the target. Example: bottom 100
                // toward 300 at step 50 gives 100 + 50 * 200 / 100 = 200.
                val animator = ValueAnimator.ofInt(0, 100)
                animator.duration = 200L
                animator.addUpdateListener { valueAnimator: ValueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    val targetTop =
                        currentPadding.top + value * (targetPadding.top - currentPadding.top) / 100
                    val targetBottom =
                        currentPadding.bottom + value * (targetPadding.bottom - currentPadding.bottom) / 100
                    mMap.x0(
                        targetPadding.left, targetTop,
                        targetPadding.right, targetBottom
                    )
                }
                animator.start()
            }
        }
    }

    /**
     * Calculate the padding required for the center of the map
     */
    val paddingByCardHeight: MapPadding
        get() {
            // Example at density 3: the top is 20 + 192 = 212 px, and a guide card of 500 px gives
            // a bottom of 500 + 285 = 785 px; left and right stay at 20 px.
            val topPadding: Int = DEFAULT_BEST_VIEW_PADDING + DisplayUtils2.dipToPx(mContext, 64f)
            val bottomPadding: Int = mBottomConfirmCard.guideBestViewCardHeight + DisplayUtils2.dipToPx(mContext, 95f)
            val leftPadding: Int = DEFAULT_BEST_VIEW_PADDING
            val rightPadding: Int = DEFAULT_BEST_VIEW_PADDING
            return MapPadding(leftPadding, topPadding, rightPadding, bottomPadding)
        }

    /**
     * Returns the position of the first list entry whose poi_id equals the result's own POI id.
     * Example: ids [a, b, c] with result b gives 1. It returns -1 for an empty list, for missing
     * base info or when nothing matches.
     */
    fun findPoiIndex(commonAddressResult: CommonAddressResult): Int {
        if (CollectionUtils.isEmpty(commonAddressResult.poiList)) {
            return -1
        }
        if (commonAddressResult.rpcPoi != null && commonAddressResult.rpcPoi.base_info != null) {
            for (poi in commonAddressResult.poiList) {
                if (poi.base_info != null
                    && poi.base_info.poi_id == commonAddressResult.rpcPoi.base_info.poi_id) {
                    return commonAddressResult.poiList.indexOf(poi)
                }
            }
        }
        return -1
    }

    /**
     * An explicit searchTargetAddress wins and is wrapped in a new RpcPoi; otherwise the end POI
     * is used when hasEndPoi is true; otherwise the method returns null.
     */
    private fun resolveTargetPoi(): RpcPoi? {
        val searchTargetAddress: RpcPoiBaseInfo? = mPoiSelectParam.searchTargetAddress
        if (searchTargetAddress != null) {
            return RpcPoi(searchTargetAddress)
        }
        if (mPoiSelectParam.hasEndPoi()) {
            return mPoiSelectParam.endPoiAddressPair.rpcPoi
        }
        return null
    }

    /**
     * Builds an address result for the given location and shows it
     *
     * @param latLng latLng
     * @param op operation
     */
    override fun reverseGeocodeAndShow(
        latLng: LatLng,
        op: String
    ) {
        // The fetched result overwrites the stored one even when it is null, in which case
        // handleAddressResult only logs it.
        curCommonAddressResult = AddressFetcher.fetchAddress(
            mContext,
            mSearchPin!!.isDragging,
           latLng,
            op,
            sugRecPoi
        )
        handleAddressResult(curCommonAddressResult, "onFetchAddressFailed")
    }

    /**
     * Turns the confirm button off and the pin on once the card is ready.
     */
    override fun onCardReady() {
        disableConfirmButton()
        mSearchPin?.setPinEnabled(true)
    }

    override fun getCardStyle(): Int {
        // Returns style 3 while the pin is being dragged and 2 otherwise, including when there is
        // no pin.
        return if (mSearchPin != null && mSearchPin!!.isDragging) 3 else 2
    }

    override fun onAddressUpdated(address: CommonAddressResult) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The base page is torn down before the pin.
        destroySearchPin()
    }

    companion object {
        const val TAG = "MapSearchPoiPage"
        /**
         * Mutable and shared by every instance; each init replaces it with 400 dp in px, and
         * showConfirmCardIn reads it.
         */
        var cardDefaultHeight: Int = 700

        /**
         * Raw pixels, added unscaled to the dp-converted values in paddingByCardHeight.
         */
        private const val DEFAULT_BEST_VIEW_PADDING = 20

    }

    /**
     * A fixed identifier, the same for every instance of this page.
     */
    override fun getPageId(): String {
        return "SEARCH_POI_PAGE_ID"
    }
}
