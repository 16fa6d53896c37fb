/*
 * Drives the user settings screen: it loads the user account and fills the view with the names and
 * photo, sends edited names back, and uploads a new photo. The account and config fields are
 * shared between calls, and the config given to the constructor supplies the photo until a photo
 * upload replaces it with a freshly fetched config. Every request shows the view's progress when
 * it starts and hides it on success and on error, except that a successful upload leaves it shown
 * until the config reload finishes.
 */
package com.elmelix.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.elmelix.AppDelegate;
import com.elmelix.model.api.UserAccount;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.fragments.UserSettingsView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;

public class UserSettingsPresenter extends BasePresenter {
    /**
     * Null until the account request succeeds; edit writes the new names into this same object
     * before sending it.
     */
    private UserAccount account;
    private UserConfig config;
    private UserSettingsView userSettingsView;

    public UserSettingsPresenter(UserSettingsView _userSettingsView, UserConfig config) {
        this.userSettingsView = _userSettingsView;
        this.config = config;
        userSettingsView.showProgress();
        getUserAccount();
    }

    private void getConfig() {
        final Subscription subscriptionUserConfig = dataRepository.getUserConfig()
                .subscribe(result -> {
                    config = result;
                    // Shows the photo from the newly fetched config, then tells local receivers of
                    // the NEED RELOAD action to refresh.
                    userSettingsView.setUserPhoto("http://app.example/upload/images/" + config.getImage());
                    LocalBroadcastManager.getInstance(AppDelegate.getContext())
                            .sendBroadcast(new Intent("NEED RELOAD").putExtra("isReload", true));
                    userSettingsView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    userSettingsView.hideProgress();
                });

        addSubscription(subscriptionUserConfig);
    }

    private void getUserAccount() {

        final Subscription subscriptionGetUserAccount = dataRepository.getUserAccount()
                .subscribe(result -> {
                    account = result;

                    userSettingsView.setFirstName(account.getFirstName());
                    userSettingsView.setLastName(account.getLastName());
                    // The photo comes from whichever config is held at this moment, which is the
                    // constructor's until a photo upload reloads it.
                    userSettingsView.setUserPhoto("http://app.example/upload/images/" + config.getImage());

                    userSettingsView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    userSettingsView.hideProgress();
                });

        addSubscription(subscriptionGetUserAccount);
    }

    /**
     * Must only run after the account has loaded, since it changes the fields of account directly;
     * the local object keeps the new names even if the request fails.
     */
    public void edit(String firstName, String lastName) {

        userSettingsView.showProgress();

        account.setFirstName(firstName);
        account.setLastName(lastName);

        final Subscription subscriptionEditAccount = dataRepository.editUserProfile(account)
                .subscribe(result -> {
                    userSettingsView.setFirstName(account.getFirstName());
                    userSettingsView.setLastName(account.getLastName());

                    userSettingsView.onEditComplete();
                    userSettingsView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    userSettingsView.hideProgress();
                });

        addSubscription(subscriptionEditAccount);
    }

    public void savePhoto(File image) {
        userSettingsView.showProgress();

        // Sends the file as a multipart part named avatar, with the file's own name and a generic
        // image type.
        final Subscription subscriptionSavePhoto = dataRepository.saveUserPhoto(MultipartBody.Part.createFormData("avatar", image.getName(),
                        RequestBody.create(MediaType.parse("image/*"), image)))
                .subscribe(result -> {

                    // Progress stays shown here; getConfig hides it once the updated config
                    // arrives.
                    getConfig();
                }, error -> {
                    error.printStackTrace();

                    userSettingsView.hideProgress();
                });

        addSubscription(subscriptionSavePhoto);
    }
}
