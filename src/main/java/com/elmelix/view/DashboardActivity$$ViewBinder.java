/*
 * Connects the dashboard layout to a DashboardActivity instance by finding each required view,
 * casting it and storing it in the activity's package-visible fields. It also attaches click
 * handlers that forward taps to the activity's own methods. bind must run before the activity
 * touches any of these fields; ButterKnife.bind in the activity's onCreate does that. unbind sets
 * the same fields back to null so the target stops holding the views.
 */
package com.elmelix.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;
import com.hookedonplay.decoviewlib.DecoView;
import com.elmelix.R;
import com.elmelix.widgets.ActionEditText;

public class DashboardActivity$$ViewBinder<T extends com.elmelix.view.DashboardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source through the finder and cast to the type of the field it
   * fills. The text passed with each id names the field or method, and it appears in the finder's
   * error if the view is missing or has the wrong type. Every lookup is required, so a layout that
   * lacks any of these ids fails the whole bind instead of leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.today_cost, "field 'todayCost'");
    target.todayCost = (TextView) finder.castView(view, R.id.today_cost, "field 'todayCost'");
    view = finder.findRequiredView(source, R.id.month_cost, "field 'monthCost'");
    target.monthCost = (TextView) finder.castView(view, R.id.month_cost, "field 'monthCost'");
    view = finder.findRequiredView(source, R.id.predict_cost, "field 'predictCost'");
    target.predictCost = (TextView) finder.castView(view, R.id.predict_cost, "field 'predictCost'");
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'barChart'");
    target.barChart = (BarChart) finder.castView(view, R.id.bar_chart, "field 'barChart'");
    // The description names both a field and a method because this one view is stored on the
    // target and also receives the click handler.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    // The listener goes on the view that was just found. DebouncingOnClickListener is
    // ButterKnife's wrapper that drops a click arriving right after another one before calling
    // doClick, so a double tap toggles the alarm once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFabClick();
        }
      });
    // The alarm icon is stored like the other fields and also triggers onAlarm, which leads to the
    // same presenter call as the fab.
    view = finder.findRequiredView(source, R.id.alarm, "field 'alarm' and method 'onAlarm'");
    target.alarm = (ImageView) finder.castView(view, R.id.alarm, "field 'alarm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAlarm();
        }
      });
    // The notification counter is a TextView that doubles as a button, so tapping the number opens
    // the notification screen.
    view = finder.findRequiredView(source, R.id.notification_count, "field 'notificationCount' and method 'onNotificationClick'");
    target.notificationCount = (TextView) finder.castView(view, R.id.notification_count, "field 'notificationCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNotificationClick();
        }
      });
    // The two RecyclerViews are only stored here; their layout managers and adapters are set later
    // by the activity.
    view = finder.findRequiredView(source, R.id.room_recycler, "field 'roomRecycler'");
    target.roomRecycler = (RecyclerView) finder.castView(view, R.id.room_recycler, "field 'roomRecycler'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (CoordinatorLayout) finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.electricity_chart_value, "field 'electricityChartValue'");
    target.electricityChartValue = (TextView) finder.castView(view, R.id.electricity_chart_value, "field 'electricityChartValue'");
    view = finder.findRequiredView(source, R.id.electricity_chart, "field 'electricityChart'");
    target.electricityChart = (DecoView) finder.castView(view, R.id.electricity_chart, "field 'electricityChart'");
    view = finder.findRequiredView(source, R.id.chat_recyclerview_messages, "field 'messageRecycler'");
    target.messageRecycler = (RecyclerView) finder.castView(view, R.id.chat_recyclerview_messages, "field 'messageRecycler'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'messageText'");
    target.messageText = (ActionEditText) finder.castView(view, R.id.message_text, "field 'messageText'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = (ImageView) finder.castView(view, R.id.send, "field 'send'");
    view = finder.findRequiredView(source, R.id.device_selection, "field 'deviceSelection'");
    target.deviceSelection = (ImageView) finder.castView(view, R.id.device_selection, "field 'deviceSelection'");
    view = finder.findRequiredView(source, R.id.electricity_container, "field 'electricityContainer'");
    target.electricityContainer = (CardView) finder.castView(view, R.id.electricity_container, "field 'electricityContainer'");
    view = finder.findRequiredView(source, R.id.cam, "field 'cameraPreview'");
    target.cameraPreview = (ImageView) finder.castView(view, R.id.cam, "field 'cameraPreview'");
    view = finder.findRequiredView(source, R.id.cam_background, "field 'cameraBackground'");
    target.cameraBackground = (ImageView) finder.castView(view, R.id.cam_background, "field 'cameraBackground'");
    view = finder.findRequiredView(source, R.id.hub_cardview_container, "field 'hubCardViewContainer'");
    target.hubCardViewContainer = (CardView) finder.castView(view, R.id.hub_cardview_container, "field 'hubCardViewContainer'");
    view = finder.findRequiredView(source, R.id.blue_frame, "field 'blueFrame'");
    target.blueFrame = (FrameLayout) finder.castView(view, R.id.blue_frame, "field 'blueFrame'");
    view = finder.findRequiredView(source, R.id.home_select_spinner, "field 'homeSelectSpinner'");
    target.homeSelectSpinner = (AppCompatSpinner) finder.castView(view, R.id.home_select_spinner, "field 'homeSelectSpinner'");
    // The view id differs from the field name, so the description string uses the field name for
    // error messages.
    view = finder.findRequiredView(source, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeContainer, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_rooms, "field 'noRooms'");
    target.noRooms = (TextView) finder.castView(view, R.id.no_rooms, "field 'noRooms'");
    view = finder.findRequiredView(source, R.id.dashboard_appbar, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.dashboard_appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.dashboard_content, "field 'dashboardContent'");
    target.dashboardContent = (NestedScrollView) finder.castView(view, R.id.dashboard_content, "field 'dashboardContent'");
    // add_home and hub_button_buy are looked up only to attach click handlers. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.add_home, "method 'onAddHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddHome();
        }
      });
    view = finder.findRequiredView(source, R.id.hub_button_buy, "method 'onBuyHubButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBuyHubButtonClick();
        }
      });
  }

  /**
   * Nulls each field that bind assigned, in the same set, so the activity drops its references to
   * the views. It does not remove the click listeners set in bind; those stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.todayCost = null;
    target.monthCost = null;
    target.predictCost = null;
    target.barChart = null;
    target.fab = null;
    target.alarm = null;
    target.notificationCount = null;
    target.roomRecycler = null;
    target.root = null;
    target.electricityChartValue = null;
    target.electricityChart = null;
    target.messageRecycler = null;
    target.messageText = null;
    target.send = null;
    target.deviceSelection = null;
    target.electricityContainer = null;
    target.cameraPreview = null;
    target.cameraBackground = null;
    target.hubCardViewContainer = null;
    target.blueFrame = null;
    target.homeSelectSpinner = null;
    target.swipeRefreshLayout = null;
    target.noRooms = null;
    target.appBarLayout = null;
    target.dashboardContent = null;
  }
}
