/*
 * Gates the fragment's camera and gallery launches behind runtime permissions. Each
 * startXWithCheck calls the target at once if the permission is held. Otherwise it shows the
 * fragment's rationale dialog when the system advises one, or requests the permission with its own
 * code. The fragment forwards permission results to onRequestPermissionsResult, which maps the
 * code back to startGallery (3) or startCamera (4).
 */
package com.elmelix.view.fragments;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserSettingsFragmentPermissionsDispatcher {

  private static final int REQUEST_STARTGALLERY = 3;

  private UserSettingsFragmentPermissionsDispatcher() {
  }

  static void startGalleryWithCheck(UserSettingsFragment target) {
    // An already held permission skips both the rationale and the request.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTGALLERY)) {
      target.startGallery();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),PERMISSION_STARTGALLERY)) {
        target.showRationaleForGallery(new StartGalleryPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTGALLERY, REQUEST_STARTGALLERY);
      }
    }
  }

  private static final String[] PERMISSION_STARTGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_STARTCAMERA = 4;

  static void startCameraWithCheck(UserSettingsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(),PERMISSION_STARTCAMERA)) {
        target.showRationaleForCamera(new StartCameraPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  static void onRequestPermissionsResult(UserSettingsFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTGALLERY:
        // Below target SDK 23, grant results are not trusted, so the permission is checked
        // directly and the call stops if it is absent.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTGALLERY))
        {
          return;
        }

        // The gallery is launched only when verifyPermissions accepts every entry in grantResults.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startGallery();
        }
        break;
      case REQUEST_STARTCAMERA:
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA))
        {
          return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Passed to the rationale dialog and holds the fragment weakly, so a pending dialog does not
   * keep the fragment alive.
   */
  private static final class StartGalleryPermissionRequest implements PermissionRequest {
  private final WeakReference<UserSettingsFragment> weakTarget;

  private StartGalleryPermissionRequest(UserSettingsFragment target) {
    this.weakTarget = new WeakReference<UserSettingsFragment>(target);
  }

    @Override
    public void proceed() {
      UserSettingsFragment target = weakTarget.get();
      // If the fragment has already been collected, proceeding does nothing.
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTGALLERY, REQUEST_STARTGALLERY);
    }

  @Override
  public void cancel() {
    // Declining the rationale simply ends the flow with no request and no callback.
    return;
  }
}

  private static final class StartCameraPermissionRequest implements PermissionRequest {
  private final WeakReference<UserSettingsFragment> weakTarget;

  private StartCameraPermissionRequest(UserSettingsFragment target) {
    this.weakTarget = new WeakReference<UserSettingsFragment>(target);
  }

    @Override
    public void proceed() {
      UserSettingsFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

  @Override
  public void cancel() {
    return;
  }
}
}
