/*
 * Serializable bundle of settings for a quick-supplement popup: the report items to list, page,
 * app, language, user and order context, night-mode and driver-client flags, mDialogTitilValue,
 * and a listener for item selection and popup dismissal. The listener sits behind a getter and
 * setter while all other fields are public. toString prints every field, the listener included.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSupplementParam implements Serializable {
    /**
     * Starts as an empty list rather than null, so callers can add items straight away.
     */
    public ArrayList<ItemShowInfo.EventItemInfo> report_list = new ArrayList<>();
    /**
     * This field is not transient, so serializing the object also serializes whatever listener is
     * set; a listener that is not Serializable makes serialization throw.
     */
    private QuickSupplementParam.SubPopSelectedListener subPopSelectedListener;

    public String currentPageId;
    public String appId;
    public String lang;
    public String extendParam;
    public boolean isNightMode = false;

    public String mDialogTitilValue;

    public boolean isDriverClient;

    public String userId;
    public String orderId;
    @Override
    public String toString() {
        return "QuickSupplementParam{" +
                "report_list=" + report_list +
                ", subPopSelectedListener=" + subPopSelectedListener +
                ", currentPageId='" + currentPageId + '\'' +
                ", appId='" + appId + '\'' +
                ", lang='" + lang + '\'' +
                ", extendParam='" + extendParam + '\'' +
                ", isNightMode=" + isNightMode +
                ", mDialogTitilValue='" + mDialogTitilValue + '\'' +
                ", isDriverClient='" + isDriverClient + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }

    public QuickSupplementParam.SubPopSelectedListener getSubPopSelectedListener() {
        return subPopSelectedListener;
    }

    public void setSubPopSelectedListener(QuickSupplementParam.SubPopSelectedListener listener) {
        this.subPopSelectedListener = listener;
    }

    public interface SubPopSelectedListener {
        void onItemSelected(int pos, ItemShowInfo.EventItemInfo item);
        void onPopupDismiss();
    }
}
