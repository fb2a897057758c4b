/*
 * Gives EventBus precomputed subscriber metadata, so subscriber methods are found by map lookup
 * instead of scanning the class. A static block fills one shared map when the class loads, keyed
 * by subscriber class, with entries for VoiceManager, AssistantPresenter and BaseOrangePresenter.
 * EventBus asks getSubscriberInfo about each class it registers; a class missing from the map gets
 * null, and EventBus then finds that class's methods by reflection.
 */
package assistant.event;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import presenter.AssistantPresenter;
import events.AccountEvent;
import events.MultiTurnFinishEvent;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass;

    static {
        subscriberInfoByClass = new HashMap<>();

        // The true flag tells EventBus to also look up subscriber info for superclasses.
        putSubscriberInfo(new SimpleSubscriberInfo(VoiceManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMultiTurnFinishEvent", MultiTurnFinishEvent.class),
        }));

        // Each name must match a method on AssistantPresenter taking exactly the listed event
        // type, because EventBus resolves the method by name and parameter.
        putSubscriberInfo(new SimpleSubscriberInfo(AssistantPresenter.class, true, new SubscriberMethodInfo[]{
                // ActionExecuteEvent related methods
                new SubscriberMethodInfo("actionExecuteResult", ActionExecuteEvent.class),
                new SubscriberMethodInfo("needRestart", NeedRestartEvent.class),
                // 持续对话
                new SubscriberMethodInfo("needMultiTurn", NeedMultiTurnEvent.class),
        }));

        putSubscriberInfo(new SimpleSubscriberInfo(BaseOrangePresenter.class, true, new SubscriberMethodInfo[]{
                // account related methods
                new SubscriberMethodInfo("onAssistantAccountEvent", AccountEvent.class),
        }));

    }

    public static void putSubscriberInfo(SubscriberInfo info) {
        // A second entry for the same class replaces the earlier one.
        subscriberInfoByClass.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null tells EventBus that this class has no indexed info.
        SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
