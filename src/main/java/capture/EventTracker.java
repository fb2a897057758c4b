/*
 * Sends analytics events. Each constant is an event id string, and track wraps one id in a fresh
 * map under the key "eventid" and hands it to EventReporter.report. No other parameters are added
 * and no state is kept between calls.
 */
package capture;

import com.didi.safety.god.http.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    /**
     * Event ids are six-digit strings that all start with 101, and their order here does not
     * follow their numeric order.
     */
    public static final String SHANNON_ENTER_SDK_SUCCESS = "101001";
    public static final String SHANNON_ENTER_SDK_FAILED = "101002";
    public static final String SHANNON_SDK_INIT = "101010";
    public static final String SHANNON_GUIDE_PAGE_SHOW = "101012";
    public static final String SHANNON_START_CAPTURE = "101013";
    public static final String SHANNON_CLICK_CAPTURE_BUTTON = "101021";
    public static final String SHANNON_CLICK_CAPTURE_GUIDE = "101022";
    public static final String SHANNON_TORCH_BUTTON_CLICKED = "101023";
    public static final String SHANNON_VOLUME_BUTTON_CLICKED = "101024";
    public static final String SHANNON_START_REAL_CAPTURE = "101020";
    public static final String SHANNON_CONFIRM_PAGE_SHOWED = "101030";
    public static final String SHANNON_UPLOAD_SUBMIT_CLICKED = "101032";
    public static final String SHANNON_UPLOAD_SUCCESS = "101033";
    public static final String SHANNON_CARD_CHECK_ACCESSED = "101034";
    public static final String SHANNON_ZOOM_IN_CLICKED = "101036";
    public static final String SHANNON_ERROR_REPORTED = "101037";
    public static final String SHANNON_ADD_WATERMARK_FAILED = "101051";
    public static final String SHANNON_QUIT_SDK = "101040";
    public static final String SHANNON_RECAPTURE_CLICKED = "101041";
    public static final String SHANNON_QUIT_SDK_CANCEL_CLICKED = "101042";

    /**
     * A new map is built on each call, so reported maps are never shared between events; the id is
     * put in as given and is not checked against the constants above.
     */
    public static void track(String eventName) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("eventid", eventName);
        EventReporter.report(params);
    }
}
