/*
 * Supplies the user-facing text for permission prompts (cards, dialogs, windows, a settings screen
 * and a guide) by reading Android string resources through the application's Resources. The only
 * shared state is two lazy companion values, the Resources and the app name, each resolved on the
 * first getter call that reads it. Every getter touches the Resources, so AppContextHolder must
 * already hold an app context before any of them is called. Each call performs a fresh getString
 * lookup; nothing caches the returned text.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppContextHolder
import com.didi.sdk.business.api.AppInfoHolder

/**
 * Holds no instance state; everything lives in the companion, so callers never need an instance.
 */
class HHPermissionConstants {

    companion object {

        /**
         * Captured once on first access, using the default synchronized lazy mode, so concurrent
         * first calls still create a single value. If the app context is not set yet, that first
         * access fails, and every getter fails with it.
         */
        private val res by lazy {
            AppContextHolder.getInstance().appContext.resources
        }

        /**
         * Read once and then kept. A later change to the name held by AppInfoHolder does not reach
         * strings formatted here.
         */
        private val appName by lazy {
            AppInfoHolder.getInstance().appName
        }

        @JvmStatic
        fun locForegroundCardTitle(): String = res.getString(R.string.hh_loc_foreground_permission_tips_card_title)

        @JvmStatic
        fun locForegroundCardContent(): String = res.getString(R.string.hh_loc_foreground_permission_tips_card_content)

        @JvmStatic
        fun locBackgroundCardTitle(): String = res.getString(R.string.hh_loc_background_permission_tips_card_title)

        /**
         * The app name is passed as a format argument, so this resource needs a placeholder that
         * accepts it. Only the getters that pass appName trigger its lazy read.
         */
        @JvmStatic
        fun locBackgroundCardContent(): String = res.getString(R.string.hh_loc_background_permission_tips_card_content, appName)

        @JvmStatic
        fun locBackgroundDialogTitle(): String = res.getString(R.string.hh_loc_background_permission_tips_dialog_title)

        @JvmStatic
        fun locBackgroundDialogContent(): String = res.getString(R.string.hh_loc_background_permission_tips_dialog_content, appName)

        @JvmStatic
        fun sdcardDialogTitle(): String = res.getString(R.string.hh_sdcard_permission_tips_dialog_title)

        @JvmStatic
        fun sdcardDialogContent(): String = res.getString(R.string.hh_sdcard_permission_tips_dialog_content)

        @JvmStatic
        fun cameraDialogTitle(): String = res.getString(R.string.hh_camera_permission_tips_dialog_title)

        @JvmStatic
        fun cameraDialogContent(): String = res.getString(R.string.hh_camera_permission_tips_dialog_content)

        @JvmStatic
        fun micDialogTitle(): String = res.getString(R.string.hh_mic_permission_tips_dialog_title)

        /**
         * The three microphone contents share micDialogTitle; the caller chooses the content for
         * its scenario: trip check, start off, or auto end off.
         */
        @JvmStatic
        fun micDialogContentTripCheck(): String = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check)

        @JvmStatic
        fun micDialogContentStartOff(): String = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        fun micDialogContentAutoEndOff(): String = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off)

        /**
         * The location-toggle texts come in three variants (GPS only, network only, off), in both
         * dialog and card forms. The caller must pick the variant that matches the current
         * location mode, because nothing here inspects that mode.
         */
        @JvmStatic
        fun locToggleDialogTitleGpsOnly(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogTitleNetOnly(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic
        fun locToggleDialogTitleOff(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        fun locToggleDialogContentGpsOnly(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogContentNetOnly(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_net_only)

        @JvmStatic
        fun locToggleDialogContentOff(): String = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        fun locToggleCardTitleGpsOnly(): String = res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardTitleNetOnly(): String = res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        fun locToggleCardTitleOff(): String = res.getString(R.string.hh_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        fun locToggleCardContentGpsOnly(): String = res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardContentNetOnly(): String = res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        fun locToggleCardContentOff(): String = res.getString(R.string.hh_loc_toggle_tips_card_content_for_off)

        /**
         * The window titles and window contents are separate lookups, so a window is built by
         * calling the matching pair, e.g. cameraWindowTitle with cameraWindowContent.
         */
        @JvmStatic
        fun locWindowTitle(): String = res.getString(R.string.hh_loc_permission_tips_window_title)

        @JvmStatic
        fun sdcardWindowTitle(): String = res.getString(R.string.hh_sdcard_permission_tips_window_title)

        @JvmStatic
        fun cameraWindowTitle(): String = res.getString(R.string.hh_camera_permission_tips_window_title)

        @JvmStatic
        fun micWindowTitle(): String = res.getString(R.string.hh_mic_permission_tips_window_title)

        @JvmStatic
        fun calendarWindowTitle(): String = res.getString(R.string.hh_calendar_permission_tips_window_title)

        @JvmStatic
        fun bluetoothWindowTitle(): String = res.getString(R.string.hh_bluetooth_permission_tips_window_title)

        @JvmStatic
        fun notificationWindowTitle(): String = res.getString(R.string.hh_notification_permission_tips_window_title)

        @JvmStatic
        fun locWindowContent(): String = res.getString(R.string.hh_loc_permission_tips_window_content)

        /**
         * This and notificationWindowContent are the only window contents formatted with the app
         * name.
         */
        @JvmStatic
        fun sdcardWindowContent(): String = res.getString(R.string.hh_sdcard_permission_tips_window_content, appName)

        @JvmStatic
        fun cameraWindowContent(): String = res.getString(R.string.hh_camera_permission_tips_window_content)

        @JvmStatic
        fun micWindowContent(): String = res.getString(R.string.hh_mic_permission_tips_window_content)

        @JvmStatic
        fun calendarWindowContent(): String = res.getString(R.string.hh_calendar_permission_tips_window_content)

        @JvmStatic
        fun bluetoothWindowContent(): String = res.getString(R.string.hh_bluetooth_permission_tips_window_content)

        /**
         * Formatted with the app name like sdcardWindowContent, so the placeholder rule above
         * applies here too.
         */
        @JvmStatic
        fun notificationWindowContent(): String = res.getString(R.string.hh_notification_permission_tips_window_content, appName)

        @JvmStatic
        fun locBackgroundHint(): String = res.getString(R.string.hh_loc_background_permission_hint)

        /**
         * The settings texts form a title, content and button trio.
         */
        @JvmStatic
        fun permissionSettingTitle(): String = res.getString(R.string.hh_permission_setting_title)

        @JvmStatic
        fun permissionSettingContent(): String = res.getString(R.string.hh_permission_setting_content)

        @JvmStatic
        fun permissionSettingButton(): String = res.getString(R.string.hh_permission_setting_button)

        /**
         * The guide texts are a title and content pair, with no app name argument.
         */
        @JvmStatic
        fun permissionGuideTitle(): String = res.getString(R.string.hh_permission_guide_title)

        @JvmStatic
        fun permissionGuideContent(): String = res.getString(R.string.hh_permission_guide_content)
    }

}
