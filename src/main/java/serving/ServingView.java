/*
 * UI hooks for the serving feature: showing a dialog for a scene and toggling a loading state.
 */
package serving;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ServingView {
    public static final String SCENE = "params_scene";
    public static final String PARAMS_MSG = "params_msg";

    void showDialog(Context context, int scene, String bid, String bookingId);

    void setLoading(boolean isLoading);

    /**
     * SOURCE retention keeps this annotation out of compiled classes, so the scene values are
     * plain ints at runtime, matching showDialog's int scene.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SceneType {
        int SCENE_HISTORY_DETAIL = 1;
        int SCENE_TRIP_END = 2;
        int SCENE_CANCELED_BY_PASSENGER = 3;
    }
}
