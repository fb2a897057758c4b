/*
 * Process-wide holder of the voice assistant's state: the current navigation page and a search
 * callback, both kept as plain references. setNaviPage and setSearchCallback also switch
 * VoiceManager's float page, while release and reset drop the references again. Guide bubble logic
 * reads and writes per-user values in AssistantPreferences, keyed by the user id from
 * AssistantContext, and every such method gives up when that id is empty. shouldShowNavGuideBubble
 * runs its checks in order and returns false at the first failing one.
 */
package app.voice;

import a8.AssistantContext;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.business.VoiceAssistantTracker;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import navigation.utils.AssistantPreferences;
import navigation.utils.DebugLog;
import navigation.utils.MapUtils;

/**
 * 单例管理类，保存语音助手需要的数据
 */
public class VoiceAssistantManager {

    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static VoiceAssistantManager instance;

    public static final String TAG_TITLE = "voas_";
    public static final String TAG_MANAGER = TAG_TITLE + "VAManager";

    /**
     * While non-null, shouldShowNavGuideBubble returns false, logging it as self driving.
     */
    public AssistantCallback searchCallback;

    /**
     * Double-checked: the outer test skips the lock once created, the inner one stops two threads
     * that both saw null from each building an instance.
     */
    public static VoiceAssistantManager getInstance() {
        if (instance == null) {
            synchronized (VoiceAssistantManager.class) {
                if (instance == null) {
                    instance = new VoiceAssistantManager();
                }
            }
        }
        return instance;
    }

    public NaviPage naviPage;

    /**
     * Public, so instances apart from the shared one can also be made.
     */
    public VoiceAssistantManager() {

    }

    /**
     * 导航上头的语音气泡是否点击
     */
    public void setGuideBubbleInNavClicked(Context context, boolean show) {
        String userId = AssistantContext.getInstance().getUserId();
        // Preferences are keyed by user id, so without one nothing is stored.
        if (TextUtils.isEmpty(userId)) {
            DebugLog.warn(TAG_MANAGER, "VAGuideBubbleInNavClicked failed for mUserId is null");
            return;
        }
        AssistantPreferences.getInstance(context).setGuideBubbleClicked(userId, show);
    }

    /**
     * 记录上次展示语音引导的时间
     */
    public void setSelfNavLastShowVoiceGuideTime(Context context, long times) {
        // The user id is read first but only used once the context check has passed.
        String userId = AssistantContext.getInstance().getUserId();
        if (context == null) {
            DebugLog.warn(TAG_MANAGER, "setSelfNavLastShowVoiceGuideTime failed for context is null");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            DebugLog.warn(TAG_MANAGER, "setSelfNavLastShowVoiceGuideTime failed for mUserId is null");
            return;
        }
        // shouldShowNavGuideBubble reads this value back to allow the bubble at most once per day.
        AssistantPreferences.getInstance(context).setLastShowGuideTime(userId, times);
    }

    /**
     * 获取当前自驾所在Page
     */
    public NaviPage getNaviPage() {
        return naviPage;
    }


    /**
     * 设置当前自驾所在Page
     */
    public void setNaviPage(NaviPage page) {
        // The page is stored between the two VoiceManager calls, so by the time onNaviPageSet
        // runs, getNaviPage already returns the new page.
        VoiceManager.getInstance().setFloatPage("navi_page");
        this.naviPage = page;
        VoiceManager.getInstance().onNaviPageSet();
    }

    /**
     * 导航界面，是否显示语音点击气泡
     * 1：Apollo是否开启语音助手语音气泡入口开关
     * 2：用户没有使用过语音助手
     * 3：当日没有展示语音助手气泡
     * 4：当前没有设置搜索回调
     */
    public boolean shouldShowNavGuideBubble(Context context) {
        // Without a context the preferences cannot be read, so the bubble is refused.
        if (context == null) {
            DebugLog.warn(TAG_MANAGER, "shouldShowNavGuideBubble return false for context is null");
            return false;
        }
        String userId = AssistantContext.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            DebugLog.warn(TAG_MANAGER, "shouldShowNavGuideBubble return false for userId is null");
            return false;
        }

        IToggle toggle = Apollo.getToggle("map_hmi_didi_assistant_guide");
        // A missing toggle counts the same as a disallowed one.
        if (toggle == null || !toggle.allow()) {
            DebugLog.warn(TAG_MANAGER, "shouldShowNavGuideBubble return false for Apollo");
            return false;
        }

        // A user who has already used the assistant never sees the bubble again.
        if (AssistantPreferences.getInstance(context).isUsedVoiceAssist(userId)) {
            DebugLog.info(TAG_MANAGER, "shouldShowNavGuideBubble return false for isUsedVoiceassist");
            return false;
        }

        long time = AssistantPreferences.getInstance(context).getLastShowGuideTime(userId);
        // A stored time of 0 or below skips the same-day test; any positive time falling on today
        // refuses the bubble.
        if (time > 0 && MapUtils.isSameDay(time)) {
            DebugLog.info(TAG_MANAGER, "shouldShowNavGuideBubble return false for today have show");
            return false;
        }

        if (searchCallback != null) {
            DebugLog.info(TAG_MANAGER, "shouldShowNavGuideBubble return false for current is self driving ");
            return false;
        }
        return true;

    }


    /**
     * Clears only the page and leaves searchCallback in place, unlike reset.
     */
    public void release() {
        naviPage = null;
        VoiceManager.getInstance().onNaviPageRelease();
    }

    /**
     * 语音导航是否点气泡是否出现
     */
    public void reportGuideBubbleShow(LatLng position, String pageType) {
        String userId = AssistantContext.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            DebugLog.warn(TAG_MANAGER, "VAGuideBubbleInNavShow failed for mUserId is null");
            return;
        }
        // With no position nothing is tracked and nothing is logged.
        if (position != null) {
            VoiceAssistantTracker.trackGuideBubbleShow(position.latitude,position.longitude,userId,pageType);
        }
    }

    /**
     * 语音导航是否点气泡是否点击
     */
    public void reportGuideBubbleClick(LatLng position, String pageType) {
        String userId = AssistantContext.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            DebugLog.warn(TAG_MANAGER, "VAGuideBubbleInNavClicked failed for mUserId is null");
            return;
        }
        if (position != null) {
            VoiceAssistantTracker.trackGuideBubbleClick(position.latitude, position.longitude, userId, pageType);
        }
    }

    /**
     * VoiceManager is shut down first, then both references are cleared; onNaviPageRelease is not
     * called on this path.
     */
    public void destroy() {
        VoiceManager.getInstance().onDestroy();
        reset();
    }

    /**
     * reset
     */
    public void reset() {
        // Clears both references without notifying VoiceManager.
        if (searchCallback != null) {
            searchCallback = null;
        }
        if (naviPage != null) {
            naviPage = null;
        }
    }

    public AssistantCallback getSearchCallback() {
        return searchCallback;
    }

    /**
     * The float page switches to main_page even when callback is null.
     */
    public void setSearchCallback(AssistantCallback callback) {
        searchCallback = callback;
        VoiceManager.getInstance().setFloatPage("main_page");
    }
}
