/*
 * Lists rooms with their devices in a vertical list, with DevicesPresenter driving the screen
 * through the DevicesView callbacks. onCreate binds the views, hides the empty-state container,
 * sets up the toolbar and builds a spinner dialog before it creates the presenter. It then
 * attaches a linear layout manager and the adapter to the RecyclerView. The callbacks toggle the
 * spinner, build the navigation drawer, and either hand rooms to the adapter or reveal the empty
 * state. The toolbar's add item opens AddDeviceActivity, and other items go to the superclass.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.DevicesPresenter;
import com.elmelix.view.adapters.RoomWithDeviceAdapter;
import com.elmelix.widgets.NavigationDrawer;

import java.util.List;

public class DevicesActivity extends BaseActivity implements DevicesView {
    private ProgressDialog mProgressDialog;
    private DevicesPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.room)
    RecyclerView roomRecycler;
    /**
     * Created with the activity rather than in onCreate, so showDevices feeds the same instance
     * the RecyclerView displays.
     */
    RoomWithDeviceAdapter adapter = new RoomWithDeviceAdapter();
    @Bind(R.id.no_device_container)
    RelativeLayout noDeviceContainer;


    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the content view that super.onCreate has already set, because the bound ids are
        // looked up in it; the fields stay null until this runs.
        ButterKnife.bind(this);
        // Starts hidden so the empty state appears only when showNoDevice is called.
        noDeviceContainer.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drawer_item_device);
        }
        setupProgressDialog();
        // Created after setupProgressDialog, so a showProgress call from the presenter finds the
        // dialog already built.
        presenter = new DevicesPresenter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        roomRecycler.setLayoutManager(llm);
        roomRecycler.setAdapter(adapter);
        roomRecycler.setNestedScrollingEnabled(false);
        roomRecycler.setHasFixedSize(false);
    }


    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.devices_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.action_add_device) {
            handled = true;
            startActivity(new Intent(this, AddDeviceActivity.class));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void setupProgressDialog() {
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        // Neither back nor an outside touch closes the spinner; only hideProgress does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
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
    public void setDrawer(UserConfig config, List<HomeUser> homeUsers) {
        NavigationDrawer navigationDrawer = new NavigationDrawer(toolbar, this, homeUsers, config, 5);
    }

    @Override
    public void showDevices(List<Room> rooms) {
        // Hiding the empty state here undoes an earlier showNoDevice.
        noDeviceContainer.setVisibility(View.GONE);
        adapter.addData(rooms);
    }

    @Override
    public void showNoDevice() {
        noDeviceContainer.setVisibility(View.VISIBLE);
    }


}
