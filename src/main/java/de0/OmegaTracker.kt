/*
 * Sends one poi_search_result event per chosen result with the entrance page, POI, display name,
 * position and source fields. Null values stay in the map as they are.
 */
package de0

import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.PoiSelectParam

/** Address search analytics, handed to Omega. */
object OmegaTracker {
    @JvmStatic
    fun trackSearchResult(param: PoiSelectParam<*, *>?, poiId: String?, displayName: String?, index: String,
                          source: String?, sourceType: String?, searchId: String?) {
        Omega.trackEvent("poi_search_result", mapOf(
            "entrance" to param?.entrancePageId, "poi_id" to poiId, "displayname" to displayName,
            "index" to index, "source" to source, "source_type" to sourceType, "search_id" to searchId))
    }
}
