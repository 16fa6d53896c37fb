/*
 * Routes HomeSettingsFragment's camera and gallery launches through Android runtime permission
 * checks. Each WithCheck method launches at once when the permission is held. Otherwise it shows
 * the fragment's rationale dialog when the system reports one is due, or else requests the
 * permission directly. The fragment forwards the system's answer to onRequestPermissionsResult,
 * and request codes 0 and 1 map that answer back to the action that asked.
 */
package com.elmelix.view.fragments;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeSettingsFragmentPermissionsDispatcher {
  /**
   * Permission request codes; each must differ from the other so a result reaches the right
   * launch.
   */
  private static final int REQUEST_STARTCAMERA = 0;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_STARTGALLERY = 1;

  private static final String[] PERMISSION_STARTGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private HomeSettingsFragmentPermissionsDispatcher() {
  }

  /**
   * Three outcomes: launch now, show the rationale with a request object that can ask later, or
   * ask the system immediately.
   */
  static void startCameraWithCheck(HomeSettingsFragment target) {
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

  static void startGalleryWithCheck(HomeSettingsFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTGALLERY)) {
      target.startGallery();
        } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTGALLERY)) {
            target.showRationaleForGallery(new StartGalleryPermissionRequest(target));
          } else {
        target.requestPermissions(PERMISSION_STARTGALLERY, REQUEST_STARTGALLERY);
          }
    }
  }

  static void onRequestPermissionsResult(HomeSettingsFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        // Launches only when verifyPermissions accepts the grant results. For apps whose target
        // SDK is below 23, the permission must also actually be held.
        if (!(PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) && PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        }
        break;
      case REQUEST_STARTGALLERY:
        if (!(PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTGALLERY)) && PermissionUtils.verifyPermissions(grantResults)) {
          target.startGallery();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Given to the rationale dialog. It holds the fragment weakly, so proceed does nothing once the
   * fragment has been collected.
   */
  private static final class StartCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeSettingsFragment> weakTarget;

    private StartCameraPermissionRequest(HomeSettingsFragment target) {
      this.weakTarget = new WeakReference<HomeSettingsFragment>(target);
    }

    @Override
    public void proceed() {
      HomeSettingsFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    /**
     * Declining the rationale leaves the permission unrequested and nothing launched.
     */
    @Override
    public void cancel() {
    }
  }

  private static final class StartGalleryPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeSettingsFragment> weakTarget;

    private StartGalleryPermissionRequest(HomeSettingsFragment target) {
      this.weakTarget = new WeakReference<HomeSettingsFragment>(target);
    }

    @Override
    public void proceed() {
      HomeSettingsFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTGALLERY, REQUEST_STARTGALLERY);
    }

    /**
     * As with the camera request, declining leaves the permission unrequested and nothing
     * launched.
     */
    @Override
    public void cancel() {
    }
  }
}
