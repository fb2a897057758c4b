/*
 * Robolectric tests for MapSearchPoiPage, built over a Map and a SearchBottomLayout card that
 * belong to a real activity, plus a MapElementController for the pin. A fake SearchPageView
 * collects every confirmed POI. Constructing a page overwrites the static
 * MapSearchPoiPage.cardDefaultHeight, so tearDown puts it back before the activity is destroyed.
 * The tests advance the main looper so the card's padding and hide animations take effect before
 * they check the map and the card.
 */
package app.address

import android.app.Activity
import android.os.Looper
import android.view.View
import com.didi.common.map.Map
import com.didi.common.map.model.MapPadding
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didichuxing.omega.sdk.Omega
import com.sdk.address.address.confirm.search.SearchPageView
import com.sdk.address.address.confirm.search.page.MapSearchPoiPage
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.PoiSelectPointPair
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ui.popup.MapElementController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapSearchPageTest {
    private lateinit var controller: ActivityController<Activity>
    private lateinit var map: Map
    private lateinit var card: SearchBottomLayout
    private val elements = MapElementController(17f)
    /**
     * Holds each POI passed to onPoiConfirmed, in order, so the test can check it was confirmed
     * exactly once.
     */
    private val confirmed = ArrayList<RpcPoi?>()
    private val searchView = object : SearchPageView {
        override val isSearchEnabled = true
        override val isPageHidden = false
        override fun onPoiConfirmed(poi: RpcPoi?) { confirmed.add(poi) }
    }

    /**
     * Builds a POI whose display name is "P" followed by its id, at the given coordinates.
     */
    private fun poi(id: String, lat: Double, lng: Double) =
        RpcPoi(RpcPoiBaseInfo().apply { poi_id = id; displayname = "P$id"; this.lat = lat; this.lng = lng })

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        map = Map(controller.get())
        card = SearchBottomLayout(controller.get())
    }

    @After
    fun tearDown() {
        // The static is shared by every page, so it is reset to 700 to keep tests independent.
        MapSearchPoiPage.cardDefaultHeight = 700
        controller.pause().stop().destroy()
    }

    private fun page(param: PoiSelectParam<*, *>) = MapSearchPoiPage(map, param, searchView, card, elements)

    @Test
    fun sugEntranceMovesThePinAndFillsTheConfirmCard() {
        val end = poi("id9", 39.9, 116.3)
        val param = PoiSelectParam<Any, Any>().apply { endPoiAddressPair = PoiSelectPointPair().apply { rpcPoi = end } }
        val page = page(param)
        // Constructing the page has already changed the shared static from 700 to 400.
        assertEquals(400, MapSearchPoiPage.cardDefaultHeight)
        page.showPage(false)
        assertEquals(View.VISIBLE, card.visibility)
        // The "sug_map_choose_t" entrance moves the pin to the end POI and records a
        // poi_search_result event; source_type is "none" here.
        page.initWithEntrance(param, "sug_map_choose_t")
        assertEquals(end, elements.secondPagePoi!!.rpcPoi)
        val track = Omega.recordedEvents().last { it.eventId == "poi_search_result" }.allAttrs
        assertEquals("id9", track["poi_id"])
        assertEquals("none", track["source_type"])
        // After 1 s of looper time, the padding the map holds equals the page's padding for the
        // current card height: 20, 84, 20, and the guide card's height plus 95.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(page.paddingByCardHeight, map.l())
        assertEquals(MapPadding(20, 84, 20, card.guideBestViewCardHeight + 95), map.l())
        // Clicking the destination confirm button sends the end POI to the view exactly once.
        card.findViewById<View>(com.sdk.address.R.id.confirm_guide_destination).performClick()
        assertEquals(listOf<RpcPoi?>(end), confirmed)
        assertEquals(2, page.getCardStyle())
        assertEquals("SEARCH_POI_PAGE_ID", page.getPageId())
    }

    @Test
    fun unknownEntranceLeavesThePinAndHidingSlidesTheCardAway() {
        val page = page(PoiSelectParam<Any, Any>())
        page.showPage(false)
        // An unknown entrance with a null param leaves the pin empty.
        page.initWithEntrance(null, "other")
        assertTrue(elements.secondPagePoi == null)
        page.onPageHidden()
        // Hiding slides the card away; the card becomes GONE only after the looper advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(View.GONE, card.visibility)
        assertFalse(page.isShown)
    }

    @Test
    fun poiIndexIsFoundById() {
        val page = page(PoiSelectParam<Any, Any>())
        val result = CommonAddressResult().apply { rpcPoi = poi("b", 0.0, 0.0); poiList = listOf(poi("a", 0.0, 0.0), poi("b", 1.0, 1.0)) }
        // The POIs are matched by id: "b" is found at index 1 even though its coordinates differ,
        // (0, 0) against (1, 1).
        assertEquals(1, page.findPoiIndex(result))
        result.poiList = emptyList()
        // An empty candidate list gives -1.
        assertEquals(-1, page.findPoiIndex(result))
    }
}
