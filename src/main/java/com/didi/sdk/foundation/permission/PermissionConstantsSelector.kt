/*
 * Picks the text shown for each permission prompt (Loc, Mic, Camera, Sdcard, permission setting
 * and permission guide texts) from one of two sources, HHPermissionConstants or
 * KFPermissionConstants. Every switched getter calls the private isHhSupported check on each call.
 * That check reads the permission switch config from ConfigCenter and chooses HH text unless the
 * config is present with switch status 1, in which case it chooses KF text. Six getters skip the
 * check and always return HH text. Nothing is cached between calls, so a config change shows on
 * the next call, and callers need no set-up or call order.
 */
package com.didi.sdk.foundation.permission

import annotations.Keep2
import com.didi.sdk.business.api.ConfigCenter

/**
 * Holds no instance state; all behaviour lives in the companion object, so callers never need to
 * construct this class.
 */
class PermissionConstantsSelector {
    companion object {
        // HH texts are used unless the permission switch config is set to 1
        @JvmStatic
        @Keep2
        private fun isHhSupported(): Boolean {
            // Read fresh on every call rather than stored, so two getters called back to back can
            // disagree if the config changes between them.
            val config = ConfigCenter.getInstance().getPermissionSwitchConfig()
            // Worked cases: a null config gives true (HH); status 1 gives !(true && true) = false
            // (KF); status 0 or 2 gives !(true && false) = true (HH). Only the exact value 1
            // selects KF, and a missing config counts as HH.
            return !(config != null && config.getSwitchStatus() == 1)
        }

        /**
         * Shared shape of every switched getter: one isHhSupported check, then the HH function (no
         * get prefix) or the KF function (get prefix). Adding a getter of this kind needs a
         * matching text function on both sources, or it will not compile.
         */
        @JvmStatic
        @Keep2
        fun getLocToggleCardTitleOff(): String {
            // The inner return leaves the function straight from whichever branch runs, so the
            // chosen source's text is the result.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardTitleOff()
            } else {
                // Reached only when the switch config exists and its status is exactly 1.
                return KFPermissionConstants.getLocToggleCardTitleOff()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogContentGpsOnly(): String {
            // GpsOnly, NetOnly and Off variants each map to the source function with the same
            // suffix; keep those suffixes paired when editing, since all three share the String
            // type and a mismatch would not show at compile time.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogContentGpsOnly()
            } else {
                return KFPermissionConstants.getLocToggleDialogContentGpsOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleCardContentOff(): String {
            // Card and Dialog texts are separate functions on each source, so a card and a dialog
            // for the same Loc state can differ.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardContentOff()
            } else {
                return KFPermissionConstants.getLocToggleCardContentOff()
            }

        }

        @JvmStatic
        @Keep2
        fun getLocBackgroundDialogContent(): String {
            // Background Loc texts follow the same HH/KF switch as the toggle texts above.
            return if (isHhSupported()) {
                return HHPermissionConstants.locBackgroundDialogContent()
            } else {
                return KFPermissionConstants.getLocBackgroundDialogContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getSdcardPermissionDialogTitle(): String {
            // Sdcard dialog title; the HH name drops the Permission word that the KF name keeps.
            return if (isHhSupported()) {
                return HHPermissionConstants.sdcardDialogTitle()
            } else {
                return KFPermissionConstants.getSdcardPermissionDialogTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocPermissionWindowContent(): String {
            // Window texts use the HH names locWindow…, while KF keeps getLocPermissionWindow….
            return if (isHhSupported()) {
                return HHPermissionConstants.locWindowContent()
            } else {
                return KFPermissionConstants.getLocPermissionWindowContent()
            }

        }

        @JvmStatic
        @Keep2
        fun getLocToggleCardContentNetOnly(): String {
            // NetOnly card content; the switched choice is made again here, independently of any
            // earlier getter.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardContentNetOnly()
            } else {
                return KFPermissionConstants.getLocToggleCardContentNetOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getSdcardPermissionWindowContent(): String {
            // Sdcard window content follows the same switch rule as the Sdcard dialog title.
            return if (isHhSupported()) {
                return HHPermissionConstants.sdcardWindowContent()
            } else {
                return KFPermissionConstants.getSdcardPermissionWindowContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogTitleOff(): String {
            // Off dialog title, paired with getLocToggleDialogContentOff below.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogTitleOff()
            } else {
                return KFPermissionConstants.getLocToggleDialogTitleOff()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogContentOff(): String {
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogContentOff()
            } else {
                return KFPermissionConstants.getLocToggleDialogContentOff()
            }
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionWindowTitle(): String {
            return HHPermissionConstants.micWindowTitle()
        }

        @JvmStatic
        @Keep2
        fun getPermissionSettingButton(): String {
            return HHPermissionConstants.permissionSettingButton()
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionDialogTitle(): String {
            // Mic dialog texts are switched, while the Mic window title above is not, so the two
            // sources can mix on one screen when the status is 1.
            return if (isHhSupported()) {
                return HHPermissionConstants.micDialogTitle()
            } else {
                return KFPermissionConstants.getMicPermissionDialogTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionWindowContent(): String {
            // Mic window content is switched even though its matching window title is not.
            return if (isHhSupported()) {
                return HHPermissionConstants.micWindowContent()
            } else {
                return KFPermissionConstants.getMicPermissionWindowContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionDialogContentTripCheck(): String {
            // TripCheck, AutoEndOff and StartOff are separate Mic dialog contents, each switched
            // on its own call.
            return if (isHhSupported()) {
                return HHPermissionConstants.micDialogContentTripCheck()
            } else {
                return KFPermissionConstants.getMicPermissionDialogContentTripCheck()
            }
        }

        @JvmStatic
        @Keep2
        fun getCameraPermissionDialogTitle(): String {
            // Camera dialog title, switched by the same status-1 rule.
            return if (isHhSupported()) {
                return HHPermissionConstants.cameraDialogTitle()
            } else {
                return KFPermissionConstants.getCameraPermissionDialogTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getCameraPermissionDialogContent(): String {
            return if (isHhSupported()) {
                return HHPermissionConstants.cameraDialogContent()
            } else {
                return KFPermissionConstants.getCameraPermissionDialogContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getPermissionGuideTitle(): String {
            return HHPermissionConstants.permissionGuideTitle()
        }

        @JvmStatic
        @Keep2
        fun getPermissionGuideContent(): String {
            return HHPermissionConstants.permissionGuideContent()
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionDialogContentAutoEndOff(): String {
            // AutoEndOff Mic dialog content; the KF branch runs only when the status equals 1.
            return if (isHhSupported()) {
                return HHPermissionConstants.micDialogContentAutoEndOff()
            } else {
                return KFPermissionConstants.getMicPermissionDialogContentAutoEndOff()
            }
        }

        @JvmStatic
        @Keep2
        fun getCameraPermissionWindowTitle(): String {
            // Camera window title is switched, unlike the Mic window title.
            return if (isHhSupported()) {
                return HHPermissionConstants.cameraWindowTitle()
            } else {
                return KFPermissionConstants.getCameraPermissionWindowTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getPermissionSettingContent(): String {
            return HHPermissionConstants.permissionSettingContent()
        }

        @JvmStatic
        @Keep2
        fun getLocPermissionWindowTitle(): String {
            // Loc window title, paired with getLocPermissionWindowContent above.
            return if (isHhSupported()) {
                return HHPermissionConstants.locWindowTitle()
            } else {
                return KFPermissionConstants.getLocPermissionWindowTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogTitleNetOnly(): String {
            // NetOnly dialog title; its content counterpart is getLocToggleDialogContentNetOnly
            // below.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogTitleNetOnly()
            } else {
                return KFPermissionConstants.getLocToggleDialogTitleNetOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getSdcardPermissionDialogContent(): String {
            // Sdcard dialog content, paired with getSdcardPermissionDialogTitle.
            return if (isHhSupported()) {
                return HHPermissionConstants.sdcardDialogContent()
            } else {
                return KFPermissionConstants.getSdcardPermissionDialogContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getPermissionSettingTitle(): String {
            return HHPermissionConstants.permissionSettingTitle()
        }

        @JvmStatic
        @Keep2
        fun getSdcardPermissionWindowTitle(): String {
            // Sdcard window title, paired with getSdcardPermissionWindowContent.
            return if (isHhSupported()) {
                return HHPermissionConstants.sdcardWindowTitle()
            } else {
                return KFPermissionConstants.getSdcardPermissionWindowTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocBackgroundCardTitle(): String {
            // Background card title; its content counterpart is getLocBackgroundCardContent.
            return if (isHhSupported()) {
                return HHPermissionConstants.locBackgroundCardTitle()
            } else {
                return KFPermissionConstants.getLocBackgroundCardTitle()
            }

        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogContentNetOnly(): String {
            // NetOnly dialog content, switched per call like the rest.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogContentNetOnly()
            } else {
                return KFPermissionConstants.getLocToggleDialogContentNetOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getMicPermissionDialogContentStartOff(): String {
            // StartOff Mic dialog content, the third of the Mic dialog variants.
            return if (isHhSupported()) {
                return HHPermissionConstants.micDialogContentStartOff()
            } else {
                return KFPermissionConstants.getMicPermissionDialogContentStartOff()
            }
        }

        @JvmStatic
        @Keep2
        fun getCameraPermissionWindowContent(): String {
            // Camera window content, paired with getCameraPermissionWindowTitle.
            return if (isHhSupported()) {
                return HHPermissionConstants.cameraWindowContent()
            } else {
                return KFPermissionConstants.getCameraPermissionWindowContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocBackgroundDialogTitle(): String {
            // Background dialog title, paired with getLocBackgroundDialogContent.
            return if (isHhSupported()) {
                return HHPermissionConstants.locBackgroundDialogTitle()
            } else {
                return KFPermissionConstants.getLocBackgroundDialogTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocBackgroundCardContent(): String {
            // Background card content; HH and KF are each asked only for their own text.
            return if (isHhSupported()) {
                return HHPermissionConstants.locBackgroundCardContent()
            } else {
                return KFPermissionConstants.getLocBackgroundCardContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocForegroundCardTitle(): String {
            // Foreground card title; Foreground and Background texts are distinct functions on
            // both sources.
            return if (isHhSupported()) {
                return HHPermissionConstants.locForegroundCardTitle()
            } else {
                return KFPermissionConstants.getLocForegroundCardTitle()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocBackgroundHint(): String {
            // Background hint, a single text with no card or dialog variant.
            return if (isHhSupported()) {
                return HHPermissionConstants.locBackgroundHint()
            } else {
                return KFPermissionConstants.getLocBackgroundHint()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleCardContentGpsOnly(): String {
            // GpsOnly card content, paired with getLocToggleCardTitleGpsOnly.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardContentGpsOnly()
            } else {
                return KFPermissionConstants.getLocToggleCardContentGpsOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleCardTitleGpsOnly(): String {
            // GpsOnly card title, matched to the GpsOnly suffix on both sources.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardTitleGpsOnly()
            } else {
                return KFPermissionConstants.getLocToggleCardTitleGpsOnly()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocForegroundCardContent(): String {
            // Foreground card content, paired with getLocForegroundCardTitle.
            return if (isHhSupported()) {
                return HHPermissionConstants.locForegroundCardContent()
            } else {
                return KFPermissionConstants.getLocForegroundCardContent()
            }
        }

        @JvmStatic
        @Keep2
        fun getLocToggleCardTitleNetOnly(): String {
            // NetOnly card title, paired with getLocToggleCardContentNetOnly.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleCardTitleNetOnly()
            } else {
                return KFPermissionConstants.getLocToggleCardTitleNetOnly()
            }

        }

        @JvmStatic
        @Keep2
        fun getLocToggleDialogTitleGpsOnly(): String {
            // GpsOnly dialog title, the last switched getter; like the others, it re-reads the
            // config before choosing.
            return if (isHhSupported()) {
                return HHPermissionConstants.locToggleDialogTitleGpsOnly()
            } else {
                return KFPermissionConstants.getLocToggleDialogTitleGpsOnly()
            }
        }
    }
}
