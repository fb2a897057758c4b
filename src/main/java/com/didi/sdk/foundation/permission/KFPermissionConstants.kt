/*
 * Supplies the localized text for permission and location-setting prompts through static getters,
 * each reading one string resource from a single application-level Resources object. All the
 * getters share the lazily resolved res field: the first call to any of them fetches the app
 * context's resources, and later calls reuse that object. The app context must be reachable
 * through AppContextHolder before the first getter runs. Only the Resources object is kept, so
 * each call looks its string up again.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppContextHolder

/**
 * 各类权限需要用到的字符串集合
 * */
class KFPermissionConstants {

    /**
     * JvmStatic on each member lets Java code call KFPermissionConstants.getX() directly instead
     * of going through Companion.
     */
    companion object {

        /**
         * Resolved on first access. Kotlin's default lazy mode synchronizes that first
         * initialization, so concurrent first callers still compute it once and share the same
         * Resources instance.
         */
        private val res by lazy { AppContextHolder.getInstance().appContext.resources }


        /**
         * Location-toggle strings cover three states: off, GPS only and network only. Each state
         * has a card title and content and a dialog title and content; this one is the card
         * content for network only.
         */
        @JvmStatic
        fun getLocToggleCardContentNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)


        @JvmStatic
        fun getLocToggleCardTitleOff(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)


        @JvmStatic
        fun getLocToggleCardTitleGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)


        @JvmStatic
        fun getSdcardPermissionDialogTitle(): String = res.getString(R.string.kf_sdcard_permission_tips_dialog_title)


        @JvmStatic
        fun getLocPermissionWindowContent(): String = res.getString(R.string.kf_loc_permission_tips_window_content)


        @JvmStatic
        fun getLocToggleCardContentGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)


        /**
         * Camera, microphone and sdcard prompts each have a window title and content plus a dialog
         * title and content, unlike the location-toggle group, which uses card and dialog pairs.
         */
        @JvmStatic
        fun getCameraPermissionDialogContent(): String = res.getString(R.string.kf_camera_permission_tips_dialog_content)


        @JvmStatic
        fun getLocToggleDialogTitleNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)


        @JvmStatic
        fun getSdcardPermissionDialogContent(): String = res.getString(R.string.kf_sdcard_permission_tips_dialog_content)


        @JvmStatic
        fun getCameraPermissionWindowContent(): String = res.getString(R.string.kf_camera_permission_tips_window_content)


        @JvmStatic
        fun getMicPermissionWindowTitle(): String = res.getString(R.string.kf_mic_permission_tips_window_title)


        @JvmStatic
        fun getLocToggleDialogContentGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)


        @JvmStatic
        fun getLocToggleDialogContentNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)


        @JvmStatic
        fun getMicPermissionDialogTitle(): String = res.getString(R.string.kf_mic_permission_tips_dialog_title)


        /**
         * Location permission prompts split into foreground and background groups. The foreground
         * group has only a card pair, while the background group also has a dialog pair and a
         * separate hint.
         */
        @JvmStatic
        fun getLocForegroundCardContent(): String = res.getString(R.string.kf_loc_foreground_permission_tips_card_content)


        @JvmStatic
        fun getLocBackgroundCardContent(): String = res.getString(R.string.kf_loc_background_permission_tips_card_content)


        @JvmStatic
        fun getLocPermissionWindowTitle(): String = res.getString(R.string.kf_loc_permission_tips_window_title)


        @JvmStatic
        fun getLocBackgroundDialogContent(): String = res.getString(R.string.kf_loc_background_permission_tips_dialog_content)


        @JvmStatic
        fun getLocToggleDialogTitleGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)


        @JvmStatic
        fun getCameraPermissionWindowTitle(): String = res.getString(R.string.kf_camera_permission_tips_window_title)


        @JvmStatic
        fun getSdcardPermissionWindowContent(): String = res.getString(R.string.kf_sdcard_permission_tips_window_content)


        @JvmStatic
        fun getLocToggleCardContentOff(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)


        @JvmStatic
        fun getLocToggleCardTitleNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)


        @JvmStatic
        fun getLocForegroundCardTitle(): String = res.getString(R.string.kf_loc_foreground_permission_tips_card_title)


        /**
         * The microphone dialog has no single content string. Callers choose among the start-off,
         * trip-check and auto-end-off variants.
         */
        @JvmStatic
        fun getMicPermissionDialogContentStartOff(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)


        @JvmStatic
        fun getMicPermissionWindowContent(): String = res.getString(R.string.kf_mic_permission_tips_window_content)


        @JvmStatic
        fun getLocBackgroundDialogTitle(): String = res.getString(R.string.kf_loc_background_permission_tips_dialog_title)


        @JvmStatic
        fun getLocToggleDialogTitleOff(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)


        @JvmStatic
        fun getLocToggleDialogContentOff(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)


        @JvmStatic
        fun getMicPermissionDialogContentTripCheck(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)


        @JvmStatic
        fun getCameraPermissionDialogTitle(): String = res.getString(R.string.kf_camera_permission_tips_dialog_title)


        @JvmStatic
        fun getMicPermissionDialogContentAutoEndOff(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)


        @JvmStatic
        fun getSdcardPermissionWindowTitle(): String = res.getString(R.string.kf_sdcard_permission_tips_window_title)


        @JvmStatic
        fun getLocBackgroundCardTitle(): String = res.getString(R.string.kf_loc_background_permission_tips_card_title)

        /**
         * A standalone hint for background location, kept apart from its card and dialog pairs.
         * Like every getter here, it throws Resources.NotFoundException if the resource id cannot
         * be found.
         */
        @JvmStatic
        fun getLocBackgroundHint(): String = res.getString(R.string.kf_loc_background_permission_hint)
    }
}
