/*
 * Gates startCamera behind the runtime CAMERA permission. startCameraWithCheck starts the camera
 * at once when the permission is held; otherwise it shows the fragment's rationale or requests the
 * permission with code 2. onRequestPermissionsResult starts the camera when that request returns
 * granted. The rationale dialog receives a request object that can repeat the system request.
 */
package com.elmelix.view.fragments;

import android.os.Build;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class JoinHomeFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_STARTCAMERA = new String[]{"android.permission.CAMERA"};
  /**
   * This code ties the permission result back to the camera; onRequestPermissionsResult ignores
   * any other code.
   */
  private static final int REQUEST_STARTCAMERA = 2;

  private JoinHomeFragmentPermissionsDispatcher() {
  }

  static void startCameraWithCheck(@NonNull JoinHomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTCAMERA)) {
        target.showRationaleForCamera(new StartCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull JoinHomeFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        // The camera starts only when every result is granted, and not when the app targets an SDK
        // before M and still lacks the permission.
        if (!(PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
            && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA))
            && (PermissionUtils.verifyPermissions(grantResults))) {
          target.startCamera();
        }
        break;
      default:
        break;
    }
  }

  private static final class StartCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending dialog from holding the fragment alive; proceed returns
     * silently if the fragment has been collected.
     */
    private final WeakReference<JoinHomeFragment> weakTarget;

    private StartCameraPermissionRequest(JoinHomeFragment target) {
      this.weakTarget = new WeakReference<JoinHomeFragment>(target);
    }

    @Override
    public void proceed() {
      JoinHomeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {

    }
  }
}
