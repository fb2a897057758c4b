package com.didi.sdk.business.core.home.api;

import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.business.core.home.HHHomeRepository;
import com.didi.sdk.business.core.home.model.HomePageInfo;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import agreement.SignAgreementData;

/**
 * The home list: refresh() loads the home page through HHHomeRepository and turns it into list
 * items (one per home message: type 3, weak ones type 5) handed to the registered list listeners; the page's sign
 * agreement info is published in signInfo. A pushed home message is added as a message card. Pages
 * register while their view lives.
 */
public class HomeListApi {
    public static final int TYPE_MSG = 3;
    public static final int TYPE_WEAK_MSG = 5;
    private static final HomeListApi INSTANCE = new HomeListApi();

    private final Set<Object> registered = new LinkedHashSet<>();
    private volatile List<ItemData> items = Collections.emptyList();
    public final MutableLiveData<SignAgreementData> signInfo = new MutableLiveData<>();

    public static HomeListApi getInstance() {
        return INSTANCE;
    }

    public static HomeListApi instance() {
        return INSTANCE;
    }

    public MutableLiveData<SignAgreementData> getSignInfo() {
        return signInfo;
    }

    public synchronized void register(Object page) {
        registered.add(page);
    }

    public synchronized void unregister(Object page) {
        registered.remove(page);
    }

    /** The home title bar's height changed: registered title-bar listeners move below it. */
    public void setTitleBarHeight(int height) {
        List<Object> pages;
        synchronized (this) {
            pages = new ArrayList<>(registered);
        }
        for (Object page : pages) {
            if (page instanceof titlebar.TitleBarListener) {
                ((titlebar.TitleBarListener) page).onTitleBarHeightChanged(height);
            }
        }
    }

    public List<ItemData> getItems() {
        return items;
    }

    public void refresh() {
        HHHomeRepository.load(this::onHomeInfo);
    }

    private void onHomeInfo(HomePageInfo info) {
        if (info.getData() == null) {
            return;
        }
        List<ItemData> list = new ArrayList<>();
        if (info.getData().getMsgs() != null) {
            for (HomeMsg msg : info.getData().getMsgs()) {
                list.add(new ItemData(TYPE_MSG, msg));
            }
        }
        if (info.getData().getWeakMsgs() != null) {
            for (HomeMsg msg : info.getData().getWeakMsgs()) {
                list.add(new ItemData(TYPE_WEAK_MSG, msg));
            }
        }
        signInfo.postValue(info.getData().getSignInfo());
        publish(list);
    }

    /** A home message pushed to the app (HomeMsgDispatcher): a message card on top of the list. */
    public void onPushedMsg(HomeMsg msg) {
        Schedulers.mainHandler().post(() -> {
            List<ItemData> list = new ArrayList<>();
            list.add(new ItemData(TYPE_MSG, msg));
            list.addAll(items);
            publish(list);
        });
    }

    private void publish(List<ItemData> list) {
        items = list;
        List<Object> pages;
        synchronized (this) {
            pages = new ArrayList<>(registered);
        }
        for (Object page : pages) {
            if (page instanceof ListListener) {
                ((ListListener) page).onListChanged(list);
            }
        }
    }

    /** A page that shows the home list. */
    public interface ListListener {
        void onListChanged(List<ItemData> items);
    }

    /** One row of the home list: its card type and the model it shows. */
    public static class ItemData {
        private final int type;
        private final Object data;

        public ItemData(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }
}
