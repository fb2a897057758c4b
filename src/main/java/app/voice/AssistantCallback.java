package app.voice;

import com.didi.map.sdk.assistant.action.bean.EndPoiData;
import com.didi.nav.sdk.common.assistant.SugPageCallBack;

/**
 * 供语音助手使用的回调接口
 */
public interface AssistantCallback {

    /**
     * 用于语音助手设置终点
     *
     * @return true  设置成功
     * false 设置失败
     */
    boolean setEndPoi(EndPoiData.BaseInfo baseInfo);

    /**
     * 用于语音助手设置途经点
     *
     * @return true 设置成功
     * false 设置失败
     */
    boolean setWaypoint(EndPoiData.BaseInfo baseInfo);


    /**
     * 用于语音助手搜索最接近的点
     *
     * @param keyword  搜索关键字
     */
    boolean searchPoi(String keyword, SugPageCallBack callback);

    /**
     * Unlike the other methods, this returns an int status rather than a boolean success flag.
     */
    int setTrafficEnabled(boolean enabled);


}
