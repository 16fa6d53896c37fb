/*
 * Operations a presenter calls on the home settings screen: progress, the four displayed values,
 * and entering or leaving edit mode.
 */
package com.elmelix.view.fragments;

public interface HomeSettingsView {
    void showProgress();
    void hideProgress();
    void setHomeTitle(String title);
    void setHomeLogin(String homeLogin);
    void setHomePassword(String homePassword);
    void setHomeImage(String homeImageUrl);
    void onEdit();
    void onEditComplete();
}
