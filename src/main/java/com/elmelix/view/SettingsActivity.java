/*
 * Hosts the settings tabs. onCreate binds views, installs the toolbar, builds the progress dialog
 * and presenter, and listens for local "NEED RELOAD" broadcasts, each of which asks the presenter
 * to update its data. Through SettingsView, setDrawer and setPagerAdapter take the user's config
 * to build the navigation drawer and the tab pager. The broadcast receiver is unregistered in
 * onDestroy.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.SettingsPresenter;
import com.elmelix.view.adapters.SettingsPagerAdapter;
import com.elmelix.widgets.NavigationDrawer;

import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingsView {

  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.container)
  ViewPager settingsViewPager;

  private SettingsPresenter presenter;
  private ProgressDialog mProgressDialog;

  @Override protected void onStart() {
    super.onStart();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(R.string.drawer_item_settings);
    }
    setupProgressDialog();
    presenter = new SettingsPresenter(this);
    // Registered here and unregistered only in onDestroy, so reload requests reach the presenter
    // for the whole life of the activity, including while it is stopped.
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(mNeedReload, new IntentFilter("NEED RELOAD"));
  }
  private void setupProgressDialog() {
    mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
    mProgressDialog.setIndeterminateDrawable(
        ContextCompat.getDrawable(this, R.drawable.custom_spinner));
    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setCanceledOnTouchOutside(false);
  }

  @Override protected BasePresenter getPresenter() {
    return presenter;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override protected void onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mNeedReload);
    super.onDestroy();
  }

  @Override
  public void showProgress() {
    // Showing or dismissing a dialog on a finishing activity can fail with a window error, so both
    // calls are skipped in that case.
    if (!isFinishing()) {
      mProgressDialog.show();
    }
  }

  @Override
  public void hideProgress() {
    if (!isFinishing()) {
      mProgressDialog.dismiss();
    }
  }

  @Override public void setDrawer(UserConfig userConfig, List<HomeUser> homeUsers) {
    // A new drawer is built and attached to the toolbar on each call.
    new NavigationDrawer(toolbar, this, homeUsers, userConfig, 6);
  }

  @Override public void setPagerAdapter(UserConfig userConfig) {
    SettingsPagerAdapter adapter =
        new SettingsPagerAdapter(getSupportFragmentManager(), userConfig);
    settingsViewPager.setAdapter(adapter);
    // The tabs are linked after the adapter is set so they take its page titles; each call
    // replaces the adapter and rebuilds the tabs.
    TabLayout tabLayout = ButterKnife.findById(this, R.id.tabs);
    tabLayout.setupWithViewPager(settingsViewPager);
  }

  /**
   * The receiver is created when the activity object is built, but it is registered only after
   * presenter is set in onCreate, so onReceive can call presenter without a null check.
   */
  private BroadcastReceiver mNeedReload = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      presenter.updateData();
    }
  };
}
