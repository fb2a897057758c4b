// Stand-in for the map voice assistant SDK's manager: it keeps the float page shown, whether a navi page is
// set and the dialogue state (listening, the action a multi-turn dialogue continues), and listens on the
// EventBus the app hands it at start.
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import com.didi.map.sdk.assistant.net.action.ActionResult;

import events.MultiTurnFinishEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();

    private EventBus eventBus;
    private String floatPage;
    private boolean naviPageSet;
    private boolean listening;
    private ActionResult multiTurn;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EventBus bus) {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        eventBus = bus;
        bus.register(this);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setFloatPage(String page) {
        floatPage = page;
    }

    public String getFloatPage() {
        return floatPage;
    }

    public void onNaviPageSet() {
        naviPageSet = true;
    }

    public void onNaviPageRelease() {
        naviPageSet = false;
    }

    public boolean isNaviPageSet() {
        return naviPageSet;
    }

    public void restart() {
        multiTurn = null;
        listening = true;
    }

    public void startMultiTurn(ActionResult result) {
        multiTurn = result;
        listening = true;
    }

    public boolean isListening() {
        return listening;
    }

    public ActionResult getMultiTurn() {
        return multiTurn;
    }

    public void onMultiTurnFinishEvent(MultiTurnFinishEvent event) {
        multiTurn = null;
        listening = false;
    }

    public void onDestroy() {
        floatPage = null;
        naviPageSet = false;
        multiTurn = null;
        listening = false;
    }
}
