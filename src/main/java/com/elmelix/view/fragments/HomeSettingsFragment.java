/*
 * Shows and edits the home settings held in a UserConfig passed in through the fragment arguments.
 * newInstance stores the config and onCreate reads it back; onCreateView then binds the views and
 * builds a HomeSettingsPresenter from this view and that config. The presenter fills the read-only
 * text views and image through the HomeSettingsView setters and toggles the progress dialog. The
 * floating button first switches to edit mode and, on a second tap, hands the edited texts to
 * presenter.edit; onEditComplete later restores display mode and broadcasts a reload. Picking an
 * image goes from a chooser dialog through the dispatcher's permission check to a camera or
 * gallery activity, and onActivityResult passes the result to presenter.savePhoto as a File.
 */
package com.elmelix.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.HomeSettingsPresenter;
import com.elmelix.utils.FileHelper;
import com.elmelix.view.DialogUtils;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class HomeSettingsFragment extends BaseSettingsFragment implements HomeSettingsView {
    /**
     * Argument key that newInstance writes the config under and onCreate reads it back from.
     */
    private static final String MY_CONFIG = "MY_CONFIG";

    /**
     * Activity request codes matched in onActivityResult; they are separate from the permission
     * request codes used by the dispatcher.
     */
    private static final int REQUEST_GALERY = 2;
    private static final int REQUEST_CAMERA = 1;

    /**
     * Created in onCreateView, so onEditClick, onActivityResult and getPresenter only work once
     * the view has been created.
     */
    private HomeSettingsPresenter presenter;
    private ProgressDialog mProgressDialog;

    @Bind(R.id.home_title) TextView homeTitle;
    @Bind(R.id.home_login) TextView homeLogin;
    @Bind(R.id.home_password) TextView homePassword;
    @Bind(R.id.home_image) ImageView homeImage;
    @Bind(R.id.home_title_edit) AppCompatEditText homeTitleEdit;
    @Bind(R.id.home_login_edit) AppCompatEditText homeLoginEdit;
    @Bind(R.id.home_password_edit) AppCompatEditText homePasswordEdit;
    @Bind(R.id.fab) FloatingActionButton editButton;

    /**
     * True from onEdit until onEditComplete; onEditClick reads it to choose between entering edit
     * mode and submitting.
     */
    private boolean isInEditMode = false;
    private UserConfig config;

    /**
     * Reached only through the dispatcher, once CAMERA is already held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        // The capture is directed to image.jpg at the external storage root. onActivityResult does
        // not use this local File; it asks FileHelper.getFromPhoto for the result.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void startGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Выбирите изображение"), REQUEST_GALERY);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForGallery(final PermissionRequest request) {
        // The answer goes back to the dispatcher's request object: proceed asks the system for the
        // permission, and cancel leaves it unrequested.
        new AlertDialog
                .Builder(getActivity())
                .setMessage("Allow permission to gallery?")
                .setPositiveButton("YES", (dialogInterface, i) -> request.proceed())
                .setNegativeButton("NO", (dialogInterface, i) -> request.cancel())
                .show();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog
                .Builder(getActivity())
                .setMessage("Allow permission to camera?")
                .setPositiveButton("YES", (dialogInterface, i) -> request.proceed())
                .setNegativeButton("NO", (dialogInterface, i) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher start the camera or gallery when the result belongs to one of its
        // request codes.
        HomeSettingsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.fab)
    void onEditClick(){
        // The first tap enters edit mode and any later tap submits the three edited values.
        // isInEditMode stays true until onEditComplete runs, so each tap in the meantime submits
        // again.
        if (!isInEditMode){
            onEdit();
        } else {
            presenter.edit(homeTitleEdit.getText().toString(),
                    homeLoginEdit.getText().toString(),
                    homePasswordEdit.getText().toString());
        }
    }

    @OnClick(R.id.select_image_button)
    void onSelectImageClick(){
        DialogUtils dialog = new DialogUtils();
        dialog.showActionSelectDialog(getActivity());

        // Each chosen action goes through the dispatcher's permission check instead of calling
        // startCamera or startGallery directly. Action values other than the two cases are
        // ignored.
        dialog.getAction().subscribe(action1 -> {
            switch (action1) {
                case TAKE_PHOTO:
                    HomeSettingsFragmentPermissionsDispatcher.startCameraWithCheck(HomeSettingsFragment.this);
                    break;
                case TAKE_GALERY:
                    HomeSettingsFragmentPermissionsDispatcher.startGalleryWithCheck(HomeSettingsFragment.this);
                    break;
            }
        });
    }

    public static HomeSettingsFragment newInstance(UserConfig config) {
        HomeSettingsFragment fragment = new HomeSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable(MY_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been created through newInstance; otherwise getArguments
        // returns null and this line throws.
        config = getArguments().getParcelable(MY_CONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_home, container, false);
        // Views are bound and the progress dialog is built before the presenter exists, so any
        // setter or showProgress call the presenter makes finds them ready.
        ButterKnife.bind(this, rootView);
        setupProgressDialog();
        presenter = new HomeSettingsPresenter(this, config);
        return rootView;
    }

    private void startGalery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Выбирите изображение"), REQUEST_GALERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped. For the camera, data is not read because the capture went
        // to a file; for the gallery, the picked content Uri comes from data and FileHelper turns
        // it into a File.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri;

            switch (requestCode) {
                case REQUEST_CAMERA:
                    File camera = FileHelper.getFromPhoto();
                    presenter.savePhoto(camera);
                    break;

                case REQUEST_GALERY:
                    selectedImageUri = data.getData();
                    File gallery = FileHelper.getFromGallery(getContext(), selectedImageUri);
                    presenter.savePhoto(gallery);
                    break;

                default:
                    break;
            }
        }
    }

    private void setupProgressDialog() {
        // Rebuilt on each view creation and reused by showProgress and hideProgress. It cannot be
        // cancelled by back or outside taps, so only hideProgress closes it.
        mProgressDialog = new ProgressDialog(getContext(), R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onCreateView has run.
        return presenter;
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setHomeTitle(String title) {
        homeTitle.setText(title);
    }

    @Override
    public void setHomeLogin(String homeLogin) {
        this.homeLogin.setText(homeLogin);
    }

    @Override
    public void setHomePassword(String homePassword) {
        this.homePassword.setText(homePassword);
    }

    @Override
    public void setHomeImage(String homeImageUrl) {
        // Hands the URL to the app-wide imageLoader with the shared display options instead of
        // loading the image here.
        AppDelegate.imageLoader.displayImage(homeImageUrl, homeImage, AppDelegate.options);
    }

    @Override
    public void onEdit() {
        // Swaps each text view for its edit field and seeds the fields with the displayed text, so
        // submitting without changes sends the same three values back.
        isInEditMode = true;
        editButton.setImageResource(R.drawable.ic_done_white_24dp);

        homeTitle.setVisibility(View.GONE);
        homeLogin.setVisibility(View.GONE);
        homePassword.setVisibility(View.GONE);

        homeTitleEdit.setVisibility(View.VISIBLE);
        homeLoginEdit.setVisibility(View.VISIBLE);
        homePasswordEdit.setVisibility(View.VISIBLE);

        homeTitleEdit.setText(homeTitle.getText().toString());
        homeLoginEdit.setText(homeLogin.getText().toString());
        homePasswordEdit.setText(homePassword.getText().toString());
    }

    @Override
    public void onEditComplete() {
        // Reverses onEdit's swap. It does not copy the edited values into the text views, so new
        // values appear only through the setters.
        isInEditMode = false;
        editButton.setImageResource(R.drawable.ic_edit_white_24dp);

        homeTitle.setVisibility(View.VISIBLE);
        homeLogin.setVisibility(View.VISIBLE);
        homePassword.setVisibility(View.VISIBLE);

        homeTitleEdit.setVisibility(View.GONE);
        homeLoginEdit.setVisibility(View.GONE);
        homePasswordEdit.setVisibility(View.GONE);

        // Tell listeners that the home data changed and needs reloading
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NEED RELOAD").putExtra("isReload", true));
    }
}
