/*
 * Keeps the dynamic price markers on a map view in step with the latest list of labels. Markers
 * whose title and colour level match a new label are reused, and the others are removed.
 * addDynamicPriceMarkers moves the current entries into previousMarkers and lets
 * takeMatchingMarker pull matches out of that pool one at a time. It then adds new markers for
 * unmatched labels and removes whatever is left in the pool. removeMarkers, also reached through
 * clearDynamicPriceMarkers, removes every current marker and empties the list.
 */
package app.map;

import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.Iterator;

import navigation.utils.DebugLog;

public class RenderController {

    public static final String TAG = "RenderController";
    /**
     * Z-index given to markers that are reused from the previous round.
     */
    public static final int Z_INDEX_DYNAMIC_PRICE = 10;
    // 当前绘制在地图上的动态价格标记
    public final ArrayList<DynamicPriceEntry> markers = new ArrayList<>();
    // 上一轮的标记，可被复用，未复用的在本轮结束时移除
    public final ArrayList<DynamicPriceEntry> previousMarkers = new ArrayList<>();

    public void addDynamicPriceMarkers(XMaprouterView hotMapView, ArrayList<HeatInfoResult.DynamicPriceLabel> labels) {
        if (hotMapView == null) {
            DebugLog.warn(TAG, "addDynamicPriceMarkers failed for hotMapView is null");
            return;
        }
        // A null or empty list clears every drawn marker instead of leaving stale prices, and
        // previousMarkers is not touched.
        if (labels == null || labels.size() == 0) {
            DebugLog.error(TAG, "addDynamicPriceMarkers failed for labels is null");
            removeMarkers(hotMapView);
            return;
        }
        // The previous round's entries become the reuse pool and markers is rebuilt from scratch,
        // so after the loop markers holds only this round's labels.
        previousMarkers.clear();
        previousMarkers.addAll(markers);
        markers.clear();

        for (int i = 0; i < labels.size(); i++) {
            HeatInfoResult.DynamicPriceLabel label = labels.get(i);
            // Labels without a location get no marker and never claim an entry from the pool.
            if (label == null || label.location == null) {
                continue;
            }
            // A reused entry keeps its original label object; only position, anchor and z-index
            // are refreshed. For example, an old marker titled 12 at level 2 moves to the new
            // label's spot instead of being recreated.
            DynamicPriceEntry entry = takeMatchingMarker(label);
            if (entry != null && entry.marker != null && entry.label != null) {
                entry.marker.setPosition(new LatLng(label.location.latitude, label.location.longitude));
                entry.marker.setAnchor(0.5f, 0.5f);
                entry.marker.setZIndex(Z_INDEX_DYNAMIC_PRICE);
                markers.add(entry);
                continue;
            }
            // If the view returns no marker, the label simply gets no entry in markers this round.
            Marker newMarker = hotMapView.addDynamicPriceMarker(label.bgColorLevel,label.title, label.location);
            if (newMarker != null) {
                DynamicPriceEntry newEntry = new DynamicPriceEntry();
                newEntry.label = label;
                newEntry.marker = newMarker;
                markers.add(newEntry);
            }

        }
        // Entries still in the pool were matched by no label, so their markers are taken off the
        // map; entries without a marker are skipped.
        if (previousMarkers.size() > 0) {
            for (DynamicPriceEntry entry : previousMarkers) {
                if (entry == null || entry.marker == null) {
                    continue;
                }
                entry.marker.remove();
            }
            previousMarkers.clear();
        }
    }

    /**
     * Scans previousMarkers in order and returns the first entry whose title equals the label's
     * title and whose bgColorLevel is equal, removing it from the pool so one old marker serves at
     * most one new label. With two new labels of the same title and level and one old match, the
     * second gets a fresh marker. A null label or an empty title returns null.
     */
    public final DynamicPriceEntry takeMatchingMarker(HeatInfoResult.DynamicPriceLabel label) {
        if (label != null && !TextUtils.isEmpty(label.title)) {
            if (previousMarkers != null && previousMarkers.size() != 0) {
                Iterator<DynamicPriceEntry> iterator = previousMarkers.iterator();

                while (iterator.hasNext()) {
                    DynamicPriceEntry entry = iterator.next();
                    if (entry == null || entry.label == null || entry.marker == null) {
                        continue;
                    }
                    //计价标签相同的可以粗略的认为是一样的，复用原有标记
                    if (!TextUtils.isEmpty(entry.label.title)
                            && entry.label.title.equals(label.title)
                            &&  entry.label.bgColorLevel ==   label.bgColorLevel) {
                        iterator.remove();
                        return entry;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public void clearDynamicPriceMarkers(XMaprouterView hotMapView) {
        removeMarkers(hotMapView);
    }

    /**
     * A null view leaves markers untouched, and previousMarkers is never cleared here.
     */
    public void removeMarkers(XMaprouterView hotMapView) {
        if (hotMapView == null) {
            return;
        }
        if (markers != null && markers.size() != 0) {
            for (DynamicPriceEntry entry : markers) {
                if (entry == null || entry.marker == null) {
                    continue;
                }
                entry.marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Pairs a label with the marker drawn for it; the stored label is what takeMatchingMarker
     * compares against in the next round.
     */
    public static class DynamicPriceEntry {
        public HeatInfoResult.DynamicPriceLabel label;
        public Marker marker;

    }
}
