/*
 * Gates RegisterActivity.getAccount on the GET_ACCOUNTS runtime permission. getAccountWithCheck
 * calls it directly when the permission is held; otherwise it shows the activity's rationale
 * dialog or requests the permission. The activity forwards the system's answer to
 * onRequestPermissionsResult, which calls getAccount if the permission was granted.
 * REQUEST_GETACCOUNT links each request to its result.
 */
package com.elmelix.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RegisterActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETACCOUNT = new String[]{"android.permission.GET_ACCOUNTS"};

  /**
   * Request code that must differ from the activity's other permission requests, since
   * onRequestPermissionsResult ignores every other code.
   */
  private static final int REQUEST_GETACCOUNT = 6;

  private RegisterActivityPermissionsDispatcher() {
  }

  static void getAccountWithCheck(RegisterActivity target) {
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

  static void onRequestPermissionsResult(RegisterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETACCOUNT:
        // For target SDKs below 23, the held permission is checked directly, and without it the
        // result is dropped.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(
            target, PERMISSION_GETACCOUNT)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getAccount();
        }
        break;
      default:
        break;
    }
  }

  private static final class GetAccountPermissionRequest implements PermissionRequest {
    /**
     * The weak reference lets the activity be collected while the rationale dialog is open;
     * proceed then does nothing.
     */
    private final WeakReference<RegisterActivity> weakTarget;

    private GetAccountPermissionRequest(RegisterActivity target) {
      this.weakTarget = new WeakReference<RegisterActivity>(target);
    }

    @Override
    public void proceed() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETACCOUNT, REQUEST_GETACCOUNT);
    }

    @Override
    public void cancel() {
    }
  }
}
