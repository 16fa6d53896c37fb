/*
 * Runs the user profile settings screen: it shows first name, last name and avatar, and a floating
 * button toggles between display mode and edit mode. Name edits and chosen photos go to
 * UserSettingsPresenter, while camera and gallery launches pass through
 * UserSettingsFragmentPermissionsDispatcher, which checks permissions and calls back into
 * startCamera or startGallery. The config must come in through newInstance and is read in
 * onCreate; the presenter is built in onCreateView after the views are bound. Click handlers and
 * view callbacks rely on that order.
 */
package com.elmelix.view.fragments;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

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
import com.elmelix.presenter.UserSettingsPresenter;
import com.elmelix.utils.FileHelper;
import com.elmelix.view.DialogUtils;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserSettingsFragment extends BaseSettingsFragment implements UserSettingsView {


    /**
     * Argument key shared by newInstance, which writes the config, and onCreate, which reads it
     * back.
     */
    private static final String MY_CONFIG = "MY_CONFIG";

    @Bind(R.id.user_avatar)
    ImageView userAvatar;

    @Bind(R.id.user_first_name)
    TextView userFirstName;
    @Bind(R.id.user_last_name)
    TextView userLastName;


    @Bind(R.id.user_first_name_edit)
    AppCompatEditText userFirstNameEdit;
    @Bind(R.id.user_last_name_edit)
    AppCompatEditText userLastNameEdit;

    @Bind(R.id.fab)
    FloatingActionButton editButton;

    /**
     * These codes tag activity results and are checked in onActivityResult; the permission request
     * codes 3 and 4 live separately in the dispatcher.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALERY = 2;
    private UserSettingsPresenter presenter;
    private UserConfig config;
    private ProgressDialog mProgressDialog;
    /**
     * Decides what a tap on the floating button does: it is set by onEdit and cleared only by
     * onEditComplete.
     */
    private boolean isInEditMode = false;

    /**
     * Only reached through the dispatcher once READ_EXTERNAL_STORAGE is held or just granted; the
     * result comes back as REQUEST_GALERY.
     */
    @NeedsPermission(READ_EXTERNAL_STORAGE)
    void startGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Intent intent2 = Intent.createChooser(intent, "Выбирите изображение");
        startActivityForResult(intent2, REQUEST_GALERY);
    }

    @NeedsPermission(CAMERA)
    void startCamera() {
        // The camera app is told to write the full photo to image.jpg at the external storage
        // root, so the REQUEST_CAMERA branch reads no intent data and asks FileHelper.getFromPhoto
        // instead.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * YES makes the dispatcher's request object ask the system for the permission, while NO does
     * nothing further.
     */
    @OnShowRationale(CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setMessage("Allow permission to camera?")
                .setPositiveButton("YES", (dialog, button) -> {
                    request.proceed();
                })
                .setNegativeButton("NO", (dialog, button) -> {
                    request.cancel();
                })
                .show();
    }

    @OnShowRationale(READ_EXTERNAL_STORAGE)
    void showRationaleForGallery(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setMessage("Allow permission to gallery?")
                .setPositiveButton("YES", (dialog, button) -> {
                    request.proceed();
                })
                .setNegativeButton("NO", (dialog, button) -> {
                    request.cancel();
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what turns a granted result into startCamera or startGallery; without
        // it, a grant would open nothing.
        UserSettingsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.fab)
    void onEditClick() {

        // The first tap enters edit mode, and the next tap submits the edited text to the
        // presenter. The screen stays in edit mode until onEditComplete is called.
        if (!isInEditMode) {
            onEdit();
        } else {
            presenter.edit(userFirstNameEdit.getText().toString(),
                    userLastNameEdit.getText().toString());
        }
    }

    @OnClick(R.id.select_image_button)
    void onSelectImageClick() {

        DialogUtils dialog = new DialogUtils();
        dialog.showActionSelectDialog(getActivity());

        // Each chosen action goes through a permission check rather than launching directly.
        // Actions other than the two listed fall through the switch and are ignored.
        dialog.getAction().subscribe(action -> {
            switch (action) {
                case TAKE_PHOTO:
                    UserSettingsFragmentPermissionsDispatcher.startCameraWithCheck(this);
                    break;

                case TAKE_GALERY:
                    UserSettingsFragmentPermissionsDispatcher.startGalleryWithCheck(this);
                    break;
            }
        });
    }

    /**
     * Use this factory so the config reaches onCreate through the arguments bundle.
     */
    public static UserSettingsFragment newInstance(UserConfig config) {
        UserSettingsFragment fragment = new UserSettingsFragment();
        Bundle args = new Bundle();
        args.putParcelable(MY_CONFIG, config);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance: a fragment built any other way has no bundle
        // here.
        config = getArguments().getParcelable(MY_CONFIG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_profile, container, false);
        // Binding comes first so the views exist before the progress dialog and the presenter,
        // which gets this fragment as its view, are set up.
        ButterKnife.bind(this, rootView);
        setupProgressDialog();
        presenter = new UserSettingsPresenter(this, config);
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored. Only the gallery result carries
        // the picked image's Uri in data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    presenter.savePhoto(FileHelper.getFromPhoto());
                    break;
                case REQUEST_GALERY:
                    Uri selectedImageUri = data.getData();
                    presenter.savePhoto(FileHelper.getFromGallery(getContext(), selectedImageUri));
                    break;
            }
        }
    }

    private void setupProgressDialog() {

        mProgressDialog = new ProgressDialog(getContext(), R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        // With both cancel paths blocked, the spinner stays up until hideProgress dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected BasePresenter getPresenter() {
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
    public void setFirstName(String firstName) {
        userFirstName.setText(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        userLastName.setText(lastName);
    }

    @Override
    public void setUserPhoto(String photoUrl) {
        // Loads the image through the app-wide loader with shared display options into the avatar
        // view.
        AppDelegate.imageLoader.displayImage(photoUrl, userAvatar, AppDelegate.options);
    }

    @Override
    public void onEdit() {
        isInEditMode = true;
        editButton.setImageResource(R.drawable.ic_done_white_24dp);

        userFirstName.setVisibility(View.GONE);
        userLastName.setVisibility(View.GONE);

        userFirstNameEdit.setVisibility(View.VISIBLE);
        userLastNameEdit.setVisibility(View.VISIBLE);

        // The edit fields are prefilled from the labels, so the edit starts from the names
        // currently shown.
        userFirstNameEdit.setText(userFirstName.getText().toString());
        userLastNameEdit.setText(userLastName.getText().toString());
    }

    @Override
    public void onEditComplete() {

        isInEditMode = false;
        editButton.setImageResource(R.drawable.ic_edit_white_24dp);

        userFirstName.setVisibility(View.VISIBLE);
        userLastName.setVisibility(View.VISIBLE);

        userFirstNameEdit.setVisibility(View.GONE);
        userLastNameEdit.setVisibility(View.GONE);

        // Tells local receivers listening for "NEED RELOAD" that the user data changed, setting
        // isReload to true.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("NEED RELOAD").putExtra("isReload", true));
    }
}
