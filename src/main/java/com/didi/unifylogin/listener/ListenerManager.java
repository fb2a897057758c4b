/*
 * Holds the login module's callbacks in process-wide static state that any class can reach without
 * passing references around. Five listener kinds can have many subscribers, each kept in a
 * ConcurrentLinkedQueue with add, remove and get methods. The other kinds hold at most one
 * implementation, in a plain static field with a set and get pair, where a later set replaces the
 * earlier one. All fields are also public, so code can read or assign them directly without the
 * accessors. Nothing is cleared here, so whatever is registered stays until someone removes or
 * replaces it.
 */
package com.didi.unifylogin.listener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>description:监听管理类
 */
public class ListenerManager {

    /**
     * Insertion order is kept, so listeners are visited in the order they were added; adding the
     * same instance twice queues it twice, and adding null throws NullPointerException from the
     * queue itself.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> loginListeners = new ConcurrentLinkedQueue<>();

    /**
     * Same multi-subscriber rules as the login queue: ordered, duplicates allowed, null rejected
     * by the queue.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<>();

    /**
     * Logout subscribers; the queue lets one thread add or remove while another iterates, without
     * ConcurrentModificationException.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<>();

    /**
     * Token subscribers; same ordering, duplicate and null rules as the other queues.
     */
    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> tokenListeners = new ConcurrentLinkedQueue<>();

    /**
     * Business-login subscribers, managed through addBizLoginListener and removeBizLoginListener
     * below.
     */
    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<>();

    /**
     * From here on each field holds at most one implementation and is null until something assigns
     * it, so callers of the matching getter must handle null.
     */
    public static LoginListeners.GetParamsListener getParamsListener;

    public static LoginListeners.GlobalizationListener globalizationListener;

    public static LoginListeners.FaceListener faceListener;

    public static LoginListeners.ModifyEmailListener modifyEmailListener;

    public static LoginListeners.ModifyPasswordListener modifyPasswordListener;

    public static LoginListeners.MultiFactorListener multiFactorListener;

    public static LoginListeners.VerifyCodeListener verifyCodeListener;

    public static LoginListeners.WebViewListener webViewListener;

    public static LoginListeners.LocationListener locationListener;

    public static LoginListeners.PrivacyListener privacyListener;

    public static LoginListeners.LoadingViewListener loadingViewListener;

    public static LoginListeners.ExtraInfoListener extraInfoListener;

    /**
     * Despite the name this is stored like the listener fields, a single replaceable slot that
     * starts as null.
     */
    public static LoginListeners.CustomStateFragment customStateFragment;

    public static LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate;

    public static LoginListeners.CancelAccFinishListener cancelAccFinishListener;

    public static LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener;

    public static LoginListeners.SetCellListener setCellListener;

    public static LoginListeners.WhatsAppListener whatsAppListener;

    public static LoginListeners.LoginInterceptor loginInterceptor;

    public static LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate;

    /**
     * Overwrites any previous value with no null check, so passing null clears the slot and the
     * earlier listener stops being reachable from here.
     */
    public static void setSetCellListener(LoginListeners.SetCellListener setCellListener) {
        ListenerManager.setCellListener = setCellListener;
    }

    public static void setVerifyCodeListener(LoginListeners.VerifyCodeListener verifyCodeListener) {
        ListenerManager.verifyCodeListener = verifyCodeListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener webViewListener) {
        ListenerManager.webViewListener = webViewListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener) {
        ListenerManager.whatsAppListener = whatsAppListener;
    }

    /**
     * Removes only the first element equal to the argument and does nothing if it is absent; a
     * listener added twice still has one copy left after a single removal.
     */
    public static void removeBizLoginListener(LoginListeners.BizLoginListener listener){
        bizLoginListeners.remove(listener);
    }

    /**
     * Returns whatever was last stored, or null if setLoginInterceptor was never called or was
     * given null.
     */
    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static void setCancelAccFinishListener(LoginListeners.CancelAccFinishListener cancelAccFinishListener){
        ListenerManager.cancelAccFinishListener = cancelAccFinishListener;
    }

    public static LoginListeners.GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    /**
     * Matching uses equals, so the caller must pass the same instance it registered, or one equal
     * to it.
     */
    public static void removeLoginOutListener(LoginListeners.LoginOutListener listener){
        loginOutListeners.remove(listener);
    }

    public static void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.guidePermissionsDelegate = guidePermissionsDelegate;
    }

    public static LoginListeners.PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static LoginListeners.GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    /**
     * Last call wins; with no call the field stays null and its getter returns null.
     */
    public static void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener){
        ListenerManager.refreshTicketInvalidListener = refreshTicketInvalidListener;
    }

    public static LoginListeners.LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    public static void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.customStateFragment = customStateFragment;
    }

    /**
     * Returns the live queue, not a copy, so anything the caller adds or removes through it
     * changes what every other reader sees.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    public static void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor) {
        ListenerManager.loginInterceptor = loginInterceptor;
    }

    /**
     * Safe to call during iteration of the same queue; the iterator is weakly consistent and may
     * or may not still yield the removed element.
     */
    public static void removeLoginListener(LoginListeners.LoginListener listener){
        loginListeners.remove(listener);
    }

    public static LoginListeners.CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    /**
     * Appends to the tail; the queue does not reject duplicates, so guarding against double
     * registration is left to the caller.
     */
    public static void addBizLoginListener(LoginListeners.BizLoginListener listener){
        bizLoginListeners.add(listener);
    }

    public static LoginListeners.LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    /**
     * Hands out the shared queue itself; iterating it gives a weakly consistent snapshot that may
     * miss or include listeners changed concurrently.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static LoginListeners.ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    public static void removeLoginJumpListener(LoginListeners.LoginJumpListener listener){
        loginJumpListeners.remove(listener);
    }

    public static void setMultiFactorListener(LoginListeners.MultiFactorListener multiFactorListener) {
        ListenerManager.multiFactorListener = multiFactorListener;
    }

    /**
     * Appends at the tail, after every jump listener already queued.
     */
    public static void addLoginJumpListener(LoginListeners.LoginJumpListener listener){
        loginJumpListeners.add(listener);
    }

    public static void setPrivacyListener(LoginListeners.PrivacyListener privacyListener) {
        ListenerManager.privacyListener = privacyListener;
    }

    public static LoginListeners.RefreshTicketInvalidListener getRefreshTicketInvalidListener() {
        return refreshTicketInvalidListener;
    }

    public static void setFaceListener(LoginListeners.FaceListener faceListener) {
        ListenerManager.faceListener = faceListener;
    }

    /**
     * Appends to the logout queue; the same instance must later go to removeLoginOutListener to
     * stop it being notified.
     */
    public static void addLoginOutListener(LoginListeners.LoginOutListener listener){
        loginOutListeners.add(listener);
    }

    public static LoginListeners.LocationListener getLocationListener() {
        return locationListener;
    }

    public static LoginListeners.CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    public static void setModifyEmailListener(LoginListeners.ModifyEmailListener modifyEmailListener) {
        ListenerManager.modifyEmailListener = modifyEmailListener;
    }

    public static void removeTokenListener(LoginListeners.TokenListener listener){
        tokenListeners.remove(listener);
    }

    public static LoginListeners.ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    /**
     * Live shared queue, so its contents may change while a caller iterates it.
     */
    public static ConcurrentLinkedQueue<LoginListeners.LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }

    public static void setLocationListener(LoginListeners.LocationListener locationListener) {
        ListenerManager.locationListener = locationListener;
    }

    /**
     * Null until setFaceListener has been called with a non-null value.
     */
    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static void setExtraInfoListener(LoginListeners.ExtraInfoListener extraInfoListener) {
        ListenerManager.extraInfoListener = extraInfoListener;
    }

    public static void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.getParamsListener = getParamsListener;
    }

    public static void setGlobalizationListener(LoginListeners.GlobalizationListener globalizationListener) {
        ListenerManager.globalizationListener = globalizationListener;
    }

    /**
     * Live shared queue; any caller can add to or remove from it directly.
     */
    public static ConcurrentLinkedQueue<LoginListeners.TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    /**
     * Appends to the tail; a null listener makes the queue throw NullPointerException.
     */
    public static void addTokenListener(LoginListeners.TokenListener listener){
        tokenListeners.add(listener);
    }

    /**
     * The getter name repeats the get prefix because the field itself is named getParamsListener;
     * it returns that field or null.
     */
    public static LoginListeners.GetParamsListener getGetParamsListener() {
        return getParamsListener;
    }

    public static LoginListeners.MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static LoginListeners.VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    /**
     * Live shared queue, the same object that addBizLoginListener and removeBizLoginListener
     * change.
     */
    public static ConcurrentLinkedQueue<LoginListeners.BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    public static LoginListeners.SetCellListener getSetCellListener() {
        return setCellListener;
    }

    /**
     * Replaces any earlier delegate; later reads through getLoginBaseActivityDelegate see only the
     * new one.
     */
    public static void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate loginBaseActivityDelegate) {
        ListenerManager.loginBaseActivityDelegate = loginBaseActivityDelegate;
    }

    public static void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener) {
        ListenerManager.loadingViewListener = loadingViewListener;
    }

    /**
     * Registers for the multi-subscriber login callbacks; the listener stays referenced here until
     * removeLoginListener is called with it.
     */
    public static void addLoginListener(LoginListeners.LoginListener listener){
        loginListeners.add(listener);
    }
}
