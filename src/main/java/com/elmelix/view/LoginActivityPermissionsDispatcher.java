/*
 * Gates LoginActivity.getAccount behind the GET_ACCOUNTS runtime permission. getAccountWithCheck
 * runs it at once when the permission is granted. Otherwise it shows the activity's rationale or
 * asks the system directly, and the answer comes back through onRequestPermissionsResult under the
 * request code.
 */
package com.elmelix.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {

    private static final String[] PERMISSION_GETACCOUNT = new String[]{"android.permission.GET_ACCOUNTS"};

    private static final int REQUEST_GETACCOUNT = 5;

    private LoginActivityPermissionsDispatcher() {
    }

    static void getAccountWithCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETACCOUNT)) {
            target.getAccount();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETACCOUNT)) {
                target.showRationaleForAccount(new GetAccountPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETACCOUNT, REQUEST_GETACCOUNT);
            }
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETACCOUNT:
                // On a target SDK below 23 the grant results are not relied on: if the permission
                // is still missing, it returns without calling getAccount.
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETACCOUNT)) {
                    return;
                }
                // getAccount runs only when verifyPermissions accepts the grant results; a denial
                // ends the flow silently.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getAccount();
                }
                break;
        }
    }

    private static final class GetAccountPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the rationale dialog hold this request without keeping a destroyed
         * activity alive; proceed does nothing once the activity is gone.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private GetAccountPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<LoginActivity>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETACCOUNT, REQUEST_GETACCOUNT);
        }

        @Override
        public void cancel() {
        }
    }
}
