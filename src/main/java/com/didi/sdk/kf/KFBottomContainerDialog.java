/*
 * Bottom dialog on BaseDialog whose title, subtitle, tag, body text, embedded view, two buttons
 * and close action all come from one Params object. The Builder fills Params, and build() hands
 * them to a new dialog through setParams. When initView runs, it applies the chosen background
 * drawable, looks up the views on rootView and calls bindParams to copy the values onto them.
 * Buttons with empty text are hidden; the others may dismiss the dialog before calling their
 * listener. The close icon always dismisses, and onDismiss forwards to the optional dismiss
 * listener.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import dialog.BaseDialog;

public class KFBottomContainerDialog extends BaseDialog {

    /**
     * Picks the background drawable in initView; each value maps to its own drawable, and WHITE is
     * the Params default.
     */
    public enum BackgroundEnum{
        WHITE,
        F5F5F5,
        ;
    }

    public TextView titleView;
    public TextView titleTagView;
    public TextView subtitleView;
    public TextView contentView;
    public FrameLayout contentContainer;
    public Button leftButton;
    public Button rightButton;

    public Params params;

    @Override
    public int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    @Override
    public void initView() {

        // A drawable lookup that throws IllegalStateException is printed and skipped, so the
        // remaining views still bind and the layout's own background stays.
        try {
            switch (params.background) {
                case WHITE:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
                case F5F5F5:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
                default:
                    break;
            }
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }

        titleView = rootView.findViewById(R.id.dialog_title);
        // Line limits are set here, outside bindParams' null guard; they use the Params default of
        // 2 unless the builder changed them.
        titleView.setMaxLines(params.titleMaxLine);
        contentView = rootView.findViewById(R.id.dialog_content);
        titleTagView = rootView.findViewById(R.id.dialog_title_tag);
        subtitleView = rootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(params.subTitleMaxLine);
        contentContainer = rootView.findViewById(R.id.dialog_container);
        leftButton = rootView.findViewById(R.id.dialog_btn_left);
        rightButton = rootView.findViewById(R.id.dialog_btn_right);
        // The close icon is wired unconditionally and routes through onCloseClick.
        rootView.findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);

        bindParams();
    }

    /**
     * Dismisses first, then calls the optional close listener with the clicked view.
     */
    public final void onCloseClick(View view) {
        dismiss();
        if(params.closeBtnClick!=null){
            params.closeBtnClick.onClick(view);
        }
    }

    private void bindParams() {

        // Guards against a dialog shown without setParams, leaving the views as the layout defines
        // them.
        if (params == null) {
            return;
        }

        // The title only gets its text here. Subtitle, tag and content are also made VISIBLE when
        // non-empty; when empty they keep the visibility the layout gives them.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        }

        if (!TextUtils.isEmpty(params.subtitle)) {
            subtitleView.setText(params.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(params.titleTag)) {
            titleTagView.setText(params.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        }

        if (params.contentView != null) {
            // Clears content from an earlier bind so that binding again does not stack views.
            contentContainer.removeAllViews();
            // 先从原父布局中移除，避免重复添加
            if (params.contentView.getParent() != null) {
                ((ViewGroup) params.contentView.getParent()).removeView(params.contentView);
            }

            FrameLayout.LayoutParams lp = params.contentViewLp;
            // Without explicit layout params the embedded view fills the width and wraps its
            // height.
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            contentContainer.addView(params.contentView, lp);

        }

        // Both dismiss flags default to true in Params, so a click closes the dialog unless the
        // builder turns that off.
        setupButton(leftButton,params.leftBtnText,params.leftBtnClick,params.isLeftBtnDismiss);
        setupButton(rightButton,params.rightBtnText,params.rightBtnClick,params.isRightBtnDismiss);

    }

    /**
     * Dismiss is requested before the listener runs. isDismiss must be non-null because it is
     * unboxed here.
     */
    public final void onButtonClick(Boolean isDismiss, View.OnClickListener listener, View v) {
        if(isDismiss){
            dismiss();
        }

        if(listener!=null){
            listener.onClick(v);
        }
    }

    /**
     * Shortcut for a button that always dismisses before calling its listener.
     */
    public final void bindButton(Button button, String text, View.OnClickListener listener) {
        setupButton(button,text,listener,true);
    }

    public final void setupButton(Button button, String text, View.OnClickListener listener,Boolean isDismiss){
        // Null or empty text sets the button to GONE, so it takes no space. The lambda captures
        // isDismiss and listener at bind time, so editing Params later does not change a button
        // that is already bound.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        }else{
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(v -> {
                onButtonClick(isDismiss,listener,v);
            });
        }
    }

    /**
     * Holder shared by reference between Builder and dialog; bindParams reads it when initView
     * runs, so edits made before then still take effect.
     */
    public static class Params {
        public View contentView;
        public FrameLayout.LayoutParams contentViewLp;
        public CharSequence title;
        public CharSequence subtitle;
        public CharSequence content;
        public String titleTag;
        public View.OnClickListener leftBtnClick;
        public String leftBtnText;
        public Boolean isLeftBtnDismiss = true;
        public View.OnClickListener rightBtnClick;
        public String rightBtnText;
        public Boolean isRightBtnDismiss = true;
        public View.OnClickListener closeBtnClick;
        public DialogInterface.OnDismissListener onDismissListener;

        public BackgroundEnum background = BackgroundEnum.WHITE;

        public int titleMaxLine = 2;
        public int subTitleMaxLine = 2;
    }

    public void setParams(Params params) {
        this.params = params;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles its own dismissal first, then the caller's listener receives the
        // same DialogInterface.
        super.onDismiss(dialog);
        if(params.onDismissListener!=null){
            params.onDismissListener.onDismiss(dialog);
        }
    }

    public static class Builder {

        /**
         * Each Builder owns one Params, so calling build() twice gives two dialogs that share the
         * same Params object.
         */
        public Params params = new Params();

        public Builder setContentView(View v,FrameLayout.LayoutParams lp){
            params.contentView = v;
            params.contentViewLp = lp;
            return this;
        }

        public Builder setContentViewOnly(View v){

            // Passing null layout params makes bindParams fall back to full width and wrapped
            // height.
            return setContentView(v,null);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            params.subtitle = subtitle;
            return this;
        }

        public Builder setContent(CharSequence content) {
            params.content = content;
            return this;
        }

        public Builder setTitleTag(String titleTag) {
            params.titleTag = titleTag;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener){
            params.leftBtnText = text;
            params.leftBtnClick = listener;
            return this;
        }

        /**
         * Turning dismissal off lets the left button run its listener while the dialog stays open.
         */
        public Builder setLeftBtnDismiss(Boolean isDismiss){
            params.isLeftBtnDismiss = isDismiss;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener){
            params.rightBtnText = text;
            params.rightBtnClick = listener;
            return this;
        }

        public Builder setRightBtnDismiss(Boolean isDismiss){
            params.isRightBtnDismiss = isDismiss;
            return this;
        }

        public Builder setCloseBtnClick(View.OnClickListener listener){
            params.closeBtnClick = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setBackground(BackgroundEnum background) {
            params.background = background;
            return this;
        }

        public Builder setTitleMaxLine(int titleMaxLine) {
            params.titleMaxLine = titleMaxLine;
            return this;
        }

        public Builder setSubTitleMaxLine(int subTitleMaxLine) {
            params.subTitleMaxLine = subTitleMaxLine;
            return this;
        }

        public KFBottomContainerDialog build(){
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setParams(params);
            return dialog;
        }
    }
}
