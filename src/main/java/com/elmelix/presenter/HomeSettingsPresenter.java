/*
 * Loads one home's settings into a settings view and writes edits and a new photo back through the
 * inherited data repository. The constructor starts the load. The fetched Home is kept in a field
 * that edit changes and savePhoto reads its id from, so both rely on that first load having
 * succeeded. A photo upload is followed by a fresh fetch, which refreshes the view and sends a
 * local reload broadcast. Every request is registered with addSubscription, and each outcome hides
 * the progress indicator.
 */
package com.elmelix.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.elmelix.AppDelegate;
import com.elmelix.model.data.Home;
import com.elmelix.model.data.UserConfig;
import com.elmelix.view.fragments.HomeSettingsView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;

public class HomeSettingsPresenter extends BasePresenter {

    private HomeSettingsView homeSettingsView;
    /**
     * Last Home returned by the repository; null until a fetch succeeds.
     */
    private Home home;
    /**
     * Supplies the home id for both the first load and the refetch after a photo upload.
     */
    private UserConfig config;

    public HomeSettingsPresenter(HomeSettingsView view, UserConfig config) {
        homeSettingsView = view;
        this.config = config;
        getHome();
        homeSettingsView.showProgress();
    }

    private void getHome() {
        Subscription subscriptionGetHome = dataRepository.getHome(config.getHomeId())
                .subscribe(homes -> {
                    // Cached so that later edits change this same object instead of building a new
                    // one.
                    home = homes;
                    homeSettingsView.setHomeTitle(homes.getTitle());
                    homeSettingsView.setHomeLogin(homes.getAbbrev());
                    homeSettingsView.setHomePassword(homes.getAccessKey());
                    // The image field holds only a file name, so it is appended to the images
                    // upload base address to form a loadable address.
                    homeSettingsView.setHomeImage("http://app.smarthome.example/upload/images/" + homes.getImage());
                    homeSettingsView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    homeSettingsView.hideProgress();
                });

        addSubscription(subscriptionGetHome);
    }

    public void edit(String title, String abbrev, String accessKey) {
        homeSettingsView.showProgress();
        // Fields are set on the cached object before the request is made, so they stay changed
        // locally even if the save fails.
        home.setAbbrev(abbrev);
        home.setAccessKey(accessKey);
        home.setTitle(title);

        Subscription subscriptionEditHome = dataRepository.editHome(home)
                .subscribe(result -> {
                    // The view is filled from the arguments; the server's result value is not
                    // read.
                    homeSettingsView.setHomeTitle(title);
                    homeSettingsView.setHomeLogin(abbrev);
                    homeSettingsView.setHomePassword(accessKey);
                    homeSettingsView.hideProgress();
                    homeSettingsView.onEditComplete();
                }, error -> {
                    error.printStackTrace();
                    homeSettingsView.hideProgress();
                });

        addSubscription(subscriptionEditHome);
    }

    public void savePhoto(File image) {
        homeSettingsView.showProgress();
        // The file is sent as a multipart form part named avatar, using its own file name and a
        // wildcard image media type.
        Subscription subscriptionSavePhoto = dataRepository.saveHomePhoto(home.getId(), MultipartBody.Part.createFormData("avatar", image.getName(),
                        RequestBody.create(MediaType.parse("image/*"), image)))
                .subscribe(result -> {
                    // Progress is not hidden here; updateHome hides it once the refetch finishes.
                    updateHome();
                }, error -> {
                    error.printStackTrace();
                    homeSettingsView.hideProgress();
                });

        addSubscription(subscriptionSavePhoto);
    }

    /**
     * Repeats the work of getHome, and on success also sends a local broadcast carrying isReload
     * true so that other registered receivers can reload.
     */
    private void updateHome() {
        Subscription subscriptionGetHome = dataRepository.getHome(config.getHomeId())
                .subscribe(homes -> {
                    home = homes;
                    homeSettingsView.setHomeTitle(homes.getTitle());
                    homeSettingsView.setHomeLogin(homes.getAbbrev());
                    homeSettingsView.setHomePassword(homes.getAccessKey());
                    homeSettingsView.setHomeImage("http://app.smarthome.example/upload/images/" + homes.getImage());
                    // tell other screens that the home data changed
                    LocalBroadcastManager.getInstance(AppDelegate.getContext()).sendBroadcast(new Intent("NEED RELOAD").putExtra("isReload", true));
                    homeSettingsView.hideProgress();
                }, error -> {
                    error.printStackTrace();
                    homeSettingsView.hideProgress();
                });

        addSubscription(subscriptionGetHome);
    }
}
