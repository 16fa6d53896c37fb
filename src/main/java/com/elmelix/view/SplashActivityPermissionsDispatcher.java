/*
 * Decides how SplashActivity obtains GET_ACCOUNTS. If the permission is already held, it calls
 * getAccount at once. If the platform asks for a rationale, it shows the activity's dialog.
 * Otherwise it requests the permission. The answer arrives through onRequestPermissionsResult,
 * which calls getAccount only when the grant results verify.
 */
package com.elmelix.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  /**
   * Ties the outgoing request to the matching case in onRequestPermissionsResult.
   */
  private static final int REQUEST_GETACCOUNT = 7;

  private static final String[] PERMISSION_GETACCOUNT = new String[] {"android.permission.GET_ACCOUNTS"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void getAccountWithCheck(SplashActivity target) {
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

  static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETACCOUNT:
        // When the target SDK is below 23 and the permission is still not held, this returns
        // without calling getAccount.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETACCOUNT)) {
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
     * A weak reference keeps a pending rationale request from holding a destroyed activity alive.
     * proceed does nothing once it has been collected.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private GetAccountPermissionRequest(SplashActivity target) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
    }

    @Override
    public void proceed() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETACCOUNT, REQUEST_GETACCOUNT);
    }

    @Override
    public void cancel() { }
  }
}
