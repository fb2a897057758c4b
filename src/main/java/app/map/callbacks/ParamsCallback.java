/*
 * Callback interface that delivers a result as string key-value parameters.
 */
package app.map.callbacks;

import java.util.Map;

/**
 * 参数回调接口
 */
public interface ParamsCallback {
    void onResult(Map<String, String> params);
}
