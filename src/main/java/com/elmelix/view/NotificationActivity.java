/*
 * Shows the notifications in a RecyclerView and switches to an empty layout with a back button
 * when the adapter holds none. onCreate binds the views and sets up the toolbar, the progress
 * dialog, the presenter and the adapter, then setAdapterListeners reacts to the adapter's
 * item-count stream. The presenter drives the screen through the NotificationView methods: the
 * progress methods toggle the dialog, and showNotification hands data to the adapter, whose count
 * decides which layout is visible. Every back path finishes the activity with a right slide.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.Notification;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.NotificationPresenter;
import com.elmelix.view.adapters.NotificationAdapter;
import com.elmelix.widgets.SimpleItemTouchHelperCallback;

import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationView {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null until that call.
     */
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.notification_recycler) RecyclerView notificationRecycler;
    @Bind(R.id.no_notifications) LinearLayout noNotificationLayout;
    @Bind(R.id.back_to_dashboard) AppCompatButton backToDashboard;

    private NotificationPresenter presenter;
    /**
     * Created with the activity, so it exists before onCreate attaches it and subscribes to its
     * streams.
     */
    private NotificationAdapter adapter = new NotificationAdapter();

    /**
     * Created in setupProgressDialog. The progress methods, the zero-count branch and onDestroy
     * all call it, so setup must run first.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onStart() {
        // Sets the left-slide pair as the pending transition every time the activity starts,
        // before super.onStart runs.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setSupportActionBar, because toolbar is only filled by this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // When no action bar is available, the title and the up-navigation listener are both
        // skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drawer_item_notification);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(view -> onBackPressed()
            );
        }

        // Set up before setAdapterListeners, because the zero-count listener dismisses this
        // dialog.
        setupProgressDialog();

        presenter = new NotificationPresenter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        notificationRecycler.setLayoutManager(llm);
        // Not fixed size, because the item count changes as data arrives and rows are removed.
        notificationRecycler.setHasFixedSize(false);
        notificationRecycler.setNestedScrollingEnabled(false);
        notificationRecycler.setAdapter(adapter);

        setAdapterListeners();
    }

    @Override
    public void onBackPressed() {
        // Overriding the transition after finish makes the closing animation slide right, the
        // reverse of the entry in onStart.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    private void setAdapterListeners() {
        // The callback wraps the same adapter the recycler shows, so touch gestures act on that
        // adapter's data.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(notificationRecycler);

        // At zero items the empty layout and the back-to-dashboard button are shown, the button is
        // wired and the dialog is dismissed. Any other count hides both.
        adapter.getCurrentItemCount().subscribe(count -> {
            if (count == 0) {
                noNotificationLayout.setVisibility(View.VISIBLE);
                backToDashboard.setVisibility(View.VISIBLE);
                backToDashboard.setOnClickListener(view -> onBackPressed());
                mProgressDialog.dismiss();
            } else {
                noNotificationLayout.setVisibility(View.GONE);
                backToDashboard.setVisibility(View.GONE);
            }
        });

        adapter.getRemovePosition().subscribe(position -> {

        });

        adapter.getControlType().subscribe(type -> {

        });
    }

    @Override
    public void showNotification(List<Notification> notificationList) {
        adapter.addData(notificationList);
    }

    @Override
    public void showNoNotification() {
        // Unlike the zero-count branch, this shows only the empty layout and leaves the back
        // button unchanged.
        noNotificationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoNotification() {
        noNotificationLayout.setVisibility(View.GONE);
    }

    private void setupProgressDialog() {
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(
                ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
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
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        mProgressDialog.dismiss();
        super.onDestroy();
    }
}
