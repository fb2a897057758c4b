package hybrid.web;

import android.net.Uri;
import app.solmeren.RequestBody2;
import java.util.Map;

/** A resource request seen by the web container, independent of the WebView implementation. */
public interface HybridRequest {
    String getMethod();

    Uri getUrl();

    boolean isUserGesture();

    RequestBody2 getBody();

    String getReferrer();

    Map<String, String> getParams();

    boolean isForMainFrame();

    boolean isRedirect();

    Object getTag();

    Map<String, String> getHeaders();

    /** Timing of this request; null for requests that keep none. */
    default RequestStat requestStat() {
        return null;
    }
}
