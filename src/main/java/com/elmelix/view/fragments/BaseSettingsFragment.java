package com.elmelix.view.fragments;

import android.support.v4.app.Fragment;

import com.elmelix.presenter.BasePresenter;

/**
 * A tab of the settings screen that ends its presenter when it stops.
 */
public abstract class BaseSettingsFragment extends Fragment {

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null)
            getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
