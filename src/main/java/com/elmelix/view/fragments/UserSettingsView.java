package com.elmelix.view.fragments;

/**
 * Display operations UserSettingsFragment implements: progress, names, photo and switching into
 * and out of edit mode.
 */
public interface UserSettingsView {

    public void showProgress();
    public void hideProgress();

    public void setFirstName(String firstName);
    public void setLastName(String lastName);

    public void setUserPhoto(String photo);

    public void onEdit();
    public void onEditComplete();

}
