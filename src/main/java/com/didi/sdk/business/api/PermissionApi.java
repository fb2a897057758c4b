/*
 * A Request carries permission names and a request code. Callback's defaults route onGranted and
 * onDenied to onPermissionGranted and onPermissionDenied, which do nothing unless overridden.
 */
package com.didi.sdk.business.api;

/** A runtime permission request and the callback told its outcome (either method pair). */
public interface PermissionApi {

    class Permission {
        public final String[] permissions;
        public final int requestCode;

        public Permission(String[] permissions, int requestCode) {
            this.permissions = permissions;
            this.requestCode = requestCode;
        }
    }

    class Request extends Permission {
        public Request(String[] permissions, int requestCode) {
            super(permissions, requestCode);
        }
    }

    class Permissions {
        public Request notification() {
            // Builds a new request on each call; its single permission and its code 1001 never
            // change.
            return new Request(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
        }
    }

    interface Callback {
        /**
         * Overriding onGranted bypasses onPermissionGranted, while overriding only
         * onPermissionGranted still receives the calls made to onGranted.
         */
        default void onGranted(Request request) {
            onPermissionGranted(request);
        }

        default void onDenied(Request request) {
            onPermissionDenied(request);
        }

        default void onPermissionGranted(Permission permission) {
        }

        default void onPermissionDenied(Permission permission) {
        }
    }
}
