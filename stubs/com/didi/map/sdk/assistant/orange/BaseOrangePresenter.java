// Stand-in for the map voice assistant SDK's base page presenter: it listens on the SDK's EventBus while
// started and keeps the account the last AccountEvent named.
package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.business.VoiceManager;

import events.AccountEvent;

public class BaseOrangePresenter {
    private String accountUserId;

    public void start() {
        VoiceManager.getInstance().getEventBus().register(this);
    }

    public void stop() {
        VoiceManager.getInstance().getEventBus().unregister(this);
    }

    public void onAssistantAccountEvent(AccountEvent event) {
        accountUserId = event.userId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }
}
