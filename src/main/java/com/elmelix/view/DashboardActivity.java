/*
 * Drives the dashboard screen: electricity costs and charts, the room list, the home selector, the
 * alarm toggle and a chat. onCreate binds the views, builds a DashboardPresenter and asks it to
 * load data. The presenter answers through the DashboardView methods here, such as showRooms,
 * drawChart and loadPrimaryDataComplete. Later updates arrive as local broadcasts: socket room
 * updates refresh the room adapter and ring chart, chat and reload broadcasts send the presenter
 * back for fresh data. onDestroy unregisters those receivers and unbinds only the services that
 * bindService reported as bound.
 */
package com.elmelix.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.elmelix.R;
import com.elmelix.model.data.Home;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.Message;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.DashboardPresenter;
import com.elmelix.services.NotifyService;
import com.elmelix.services.WebSocketUpdater;
import com.elmelix.utils.DimensionHelper;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.view.adapters.ChatAdapter;
import com.elmelix.view.adapters.EmptyAdapter;
import com.elmelix.view.adapters.RoomAdapter;
import com.elmelix.view.adapters.SelectHomeSpinnerAdapter;
import com.elmelix.widgets.ActionEditText;
import com.elmelix.widgets.NavigationDrawer;
import com.elmelix.widgets.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashboardActivity extends BaseActivity implements DashboardView, AppBarLayout.OnOffsetChangedListener {

    /**
     * Created in onCreate and recreated in onResume if null. All user actions and broadcast
     * handlers go through it.
     */
    private DashboardPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.today_cost)
    TextView todayCost;
    @Bind(R.id.month_cost)
    TextView monthCost;
    @Bind(R.id.predict_cost)
    TextView predictCost;
    @Bind(R.id.bar_chart)
    BarChart barChart;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.alarm)
    ImageView alarm;
    @Bind(R.id.notification_count)
    TextView notificationCount;
    @Bind(R.id.room_recycler)
    RecyclerView roomRecycler;
    @Bind(R.id.root)
    CoordinatorLayout root;
    @Bind(R.id.electricity_chart_value)
    TextView electricityChartValue;
    @Bind(R.id.electricity_chart)
    DecoView electricityChart;
    @Bind(R.id.chat_recyclerview_messages)
    RecyclerView messageRecycler;
    @Bind(R.id.message_text)
    ActionEditText messageText;
    @Bind(R.id.send)
    ImageView send;
    @Bind(R.id.device_selection)
    ImageView deviceSelection;
    @Bind(R.id.electricity_container)
    CardView electricityContainer;
    @Bind(R.id.cam)
    ImageView cameraPreview;
    @Bind(R.id.cam_background)
    ImageView cameraBackground;
    @Bind(R.id.hub_cardview_container)
    CardView hubCardViewContainer;
    @Bind(R.id.blue_frame)
    FrameLayout blueFrame;
    @Bind(R.id.home_select_spinner)
    AppCompatSpinner homeSelectSpinner;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.no_rooms)
    TextView noRooms;
    @Bind(R.id.dashboard_appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.dashboard_content)
    NestedScrollView dashboardContent;


    /**
     * Kept so the electricity card's click handler can pass the latest month and forecast costs to
     * the detail screen.
     */
    private String mCurrentMonthCost;
    private String mPredictMonthCost;
    /**
     * Index returned by DecoView.addSeries for the value series, so updateDecoChart can animate
     * that series. It is only valid after drawDecoChart has run.
     */
    private int seriesIndex;
    /**
     * Position of the chat icon picked in the icon dialog. It is sent with each chat message, and
     * 0 is used until the user picks one.
     */
    private int itemType = 0;
    /**
     * Last home position acted on. The spinner reports its current selection when the listener is
     * installed, and comparing against this value keeps that report from switching homes.
     */
    private int mLastSpinnerPosition = 0;
    /**
     * Whether the push and the socket services were bound, so onDestroy unbinds only those.
     */
    private boolean isNotifyBound = false;
    private boolean isSocketBound = false;


    /**
     * Its callbacks do nothing. It exists so bindService has a connection and unbindService in
     * onDestroy can be given the same instance.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private final ServiceConnection mNotifyConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Broadcast handlers only have the presenter refetch messages; the results come back through
     * showChatData or updateChatMessage.
     */
    private BroadcastReceiver mChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.updateMessages();
        }
    };

    private BroadcastReceiver mDetailMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.updateMessages();
        }
    };

    /**
     * Handles "get-socket-update" broadcasts, which carry a room list under "rooms_update". It
     * updates the ring chart through the presenter and refreshes the room list in place. It
     * assumes the room list currently holds the RoomAdapter installed by showRooms.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Room> updatedRooms = intent.getParcelableArrayListExtra("rooms_update");
            presenter.updateDecoChart(updatedRooms);
            RoomAdapter adapter = (RoomAdapter) roomRecycler.getAdapter();
            adapter.update(updatedRooms);
            adapter.notifyDataSetChanged();
        }
    };

    private BroadcastReceiver mNeedReload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, so a reload broadcast without "isReload" is
            // ignored.
            boolean isNeedReload = intent.getBooleanExtra("isReload", false);
            if (isNeedReload) {
                presenter.updateData();
            }
        }
    };


    @OnClick(R.id.add_home)
    void onAddHome() {
        // Passing true tells the dialog that a home already exists, unlike noHome, which passes
        // false.
        showHomeDialog(true);
    }

    @OnClick(R.id.hub_button_buy)
    void onBuyHubButtonClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the address from the about_link string in whatever app handles ACTION_VIEW for it.
        intent.setData(Uri.parse(getString(R.string.about_link)));
        startActivity(intent);
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // The fab and the alarm icon both only ask the presenter to toggle the alarm. The new
        // state comes back through alarmOn or alarmOff.
        presenter.changeAlarmState();
    }

    @OnClick(R.id.alarm)
    void onAlarm() {
        presenter.changeAlarmState();
    }

    @OnClick(R.id.notification_count)
    void onNotificationClick() {
        startActivity(new Intent(this, NotificationActivity.class));
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields. It must run before any of them is used below.
        ButterKnife.bind(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

        setSupportActionBar(toolbar);
        // The fab stays hidden until loadPrimaryDataComplete makes it visible with the rest of the
        // content.
        fab.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setHasFixedSize(true);
        roomRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The presenter is created before loadData, and the callbacks it triggers use the views
        // set up here. setupChat installs the ChatAdapter that showChatData and updateChatMessage
        // cast to.
        presenter = new DashboardPresenter(this);
        presenter.loadData();

        // Pull-to-refresh is wired from onOffsetChanged, so it only becomes active once the app
        // bar reports its offset.
        appBarLayout.addOnOffsetChangedListener(this);


        setChatListeners();
        setupChat();
    }


    @Override
    public void setDrawer(UserConfig config, List<HomeUser> homeUsers) {
        new NavigationDrawer(toolbar, this, homeUsers, config, 0);
    }

    @Override
    public void setSelectHomeSpinner(List<Home> homeList, int selectedPosition) {
        SelectHomeSpinnerAdapter adapter = new SelectHomeSpinnerAdapter(this, R.layout.spinner_select_home_item, homeList);
        adapter.setDropDownViewResource(R.layout.spinner_select_home_dropdown);
        homeSelectSpinner.setAdapter(adapter);
        // setSelection runs before the listener is attached, and mLastSpinnerPosition is set to
        // the same value. For example, with selectedPosition 2, a later report of position 2 is
        // ignored, while choosing position 0 calls switchHome with the id of homeList.get(0).
        homeSelectSpinner.setSelection(selectedPosition);
        mLastSpinnerPosition = selectedPosition;

        homeSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (mLastSpinnerPosition != position) {
                    mLastSpinnerPosition = position;
                    presenter.switchHome(homeList.get(position).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    private void showHomeDialog(boolean isHasHome) {
        AddHomeDialog addHomeDialog = AddHomeDialog.newInstance(isHasHome);
        addHomeDialog.show(getSupportFragmentManager(), "dialog_add_home");
        // Whatever the dialog did, closing it makes the presenter load all data again.
        addHomeDialog.onDialogClose()
                .subscribe(closed -> presenter.loadData());
    }

    private void setChatListeners() {
        // The picked position indexes both the chat image array and itemType. For example,
        // choosing position 3 shows getChatImages()[3] and sends later messages with type 3.
        deviceSelection.setOnClickListener(view -> {
            DialogUtils dialog = new DialogUtils();
            dialog.showChatIconSelectionDialog(this);
            dialog.getPositionClicks()
                    .subscribe(position -> {
                        deviceSelection.setImageResource(ImageResourceHelper.getChatImages()[position]);
                        itemType = position;
                    });
        });

        messageText.setOnEditorActionListener((textView, actionId, event) -> {
            // Sends on a hardware Enter or D-pad centre key, or on the keyboard's Done action.
            // Empty text is never sent.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                if (!messageText.getText().toString().isEmpty()) {
                    // The text is read before the field is cleared, since clearing first would
                    // send an empty string.
                    String message = messageText.getText().toString();
                    messageText.getText().clear();
                    presenter.sendMessage(message, itemType);
                }
            }
            // Returning false leaves the action unconsumed, so the editor still runs its default
            // handling for it.
            return false;
        });

        // The send button repeats the editor's rule: text is read, the field is cleared, then the
        // message goes to the presenter with the current itemType.
        send.setOnClickListener(view -> {
            if (!messageText.getText().toString().isEmpty()) {
                String message = messageText.getText().toString();
                messageText.getText().clear();
                presenter.sendMessage(message, itemType);
            }
        });
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showChatData(List<Message> list) {
        // Relies on the ChatAdapter set in setupChat; the adapter replaces its whole list with the
        // given messages.
        ChatAdapter adapter = (ChatAdapter) messageRecycler.getAdapter();
        adapter.replaceAll(list);
    }

    @Override
    public void noHome() {
        showHomeDialog(false);
    }

    @Override
    public void drawChart(BarData data) {
        // The chart is reconfigured on every call. At most 9 x values are visible at once and
        // dragging scrolls through the rest, while zooming is off. Value labels are drawn only
        // when fewer than 3 entries are visible.
        barChart.setData(data);
        barChart.setDescription(null);
        barChart.setMaxVisibleValueCount(3);
        barChart.setScaleEnabled(false);
        barChart.setVisibleXRangeMaximum(9);
        barChart.setDragEnabled(true);

        YAxis leftAxis = barChart.getAxisLeft();
        XAxis xAxis = barChart.getXAxis();

        // Hides axis lines by colouring them transparent and turns off grid lines. The right and
        // left axes and the legend are disabled, leaving only the bars and the bottom x labels.
        leftAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.transparent));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.transparent));
        leftAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.animateX(2000);
        barChart.invalidate();
    }

    @Override
    public void drawDecoChart(float graphSteps) {
        int stepGoal = 20000;

        // Clamps the value to the 20000 goal. For example, 25000 becomes 20000, while 12500 stays
        // and fills half the ring.
        graphSteps = graphSteps > stepGoal ? stepGoal : graphSteps;

        int decoBackgroundColor = ContextCompat.getColor(this, R.color.yellow_orange);
        int decoLineColor = ContextCompat.getColor(this, R.color.colorPrimary);

        // The first series is the full-range background ring. The second holds the actual value on
        // the same 0 to 20000 range. Each call adds two more series to the chart.
        SeriesItem seriesItem = new SeriesItem.Builder(decoBackgroundColor)
                .setRange(0, stepGoal, stepGoal)
                .setInitialVisibility(false)
                .setCapRounded(false)
                .setLineWidth(DimensionHelper.getDimension(this, 3f))
                .build();

        electricityChart.addSeries(seriesItem);

        SeriesItem seriesItem1 = new SeriesItem.Builder(decoLineColor)
                .setRange(0, stepGoal, graphSteps)
                .setLineWidth(DimensionHelper.getDimension(this, 3f))
                .setCapRounded(false)
                .setInitialVisibility(false)
                .build();

        seriesIndex = electricityChart.addSeries(seriesItem1);

        // Both series start hidden, so this show event, with zero delay and zero duration, reveals
        // them at once. The next event then animates the value series to graphSteps over 3000 ms
        // after a 100 ms delay.
        electricityChart.addEvent((new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(0)
                .build()));

        electricityChart.addEvent(new DecoEvent.Builder(graphSteps)
                .setIndex(seriesIndex)
                .setDelay(100)
                .setDuration(3000).build());

        // The label shows the clamped value with two decimals in the device locale, so 12500
        // prints as "12500.00" or "12500,00".
        electricityChartValue.setText(String.format(Locale.getDefault(), "%.2f", graphSteps));
    }

    @Override
    public void updateDecoChart(float value) {
        // Animates the series saved in seriesIndex to the new value, so drawDecoChart must have
        // run first. Unlike drawDecoChart, the value is not clamped here.
        electricityChart.addEvent(new DecoEvent.Builder(value)
                .setIndex(seriesIndex)
                .setDuration(3000)
                .build());
        electricityChartValue.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    private void setupChat() {
        ChatAdapter adapter = new ChatAdapter();
        messageRecycler.setAdapter(adapter);
        messageRecycler.setNestedScrollingEnabled(false);

        // init swipe to delete swipe helper
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(messageRecycler);

        adapter.getPositionToDelete().subscribe(messageId -> {
            presenter.deleteMessage(messageId);
        });

        // A tapped position is sent to DetailMessageActivity as "item_type_id".
        adapter.getPositionClicks().subscribe(
                position -> startActivity(new Intent(this, DetailMessageActivity.class)
                        .putExtra("item_type_id", position)));
    }

    @Override
    public void updateChatMessage(Message message) {
        ChatAdapter adapter = (ChatAdapter) messageRecycler.getAdapter();
        adapter.addMessage(message);
    }


    @Override
    public void showNotificationCount(Integer count) {
        // count is unboxed for the comparison, so it must not be null. A count of 0 clears the
        // label instead of showing "0".
        if (count != 0) {
            notificationCount.setText(String.format(Locale.getDefault(), "%d", count));
        } else {
            notificationCount.setText("");
        }
    }

    @Override
    public void setMonthElectricityCost(String cost) {
        // The cost is also stored so the electricity card can forward it when tapped.
        mCurrentMonthCost = cost;
        monthCost.setText(mCurrentMonthCost);
    }

    @Override
    public void setPredictElectricityCost(String cost) {
        mPredictMonthCost = cost;
        predictCost.setText(mPredictMonthCost);
    }

    @Override
    public void setTodayElectricityCost(String cost) {
        todayCost.setText(cost);
    }

    @Override
    public void alarmOn() {
        // The on state uses the ic_fab icon, a dark grey blue tint and a snackbar in the same
        // colour, and shows the alarm icon fully opaque. alarmOff mirrors this with ic_fab_off,
        // light red and 10% opacity.
        fab.setImageResource(R.drawable.ic_fab);
        fab.setBackgroundTintList(ContextCompat.getColorStateList(getBaseContext(), R.color.dark_grey_blue));
        showSnackBar("\u0421\u0438\u0433\u043d\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u0430", true);
        alarm.setAlpha(1f);
    }

    @Override
    public void alarmOff() {
        fab.setImageResource(R.drawable.ic_fab_off);
        fab.setBackgroundTintList(ContextCompat.getColorStateList(getBaseContext(), R.color.light_red));
        showSnackBar("\u0421\u0438\u0433\u043d\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d\u0430", false);
        alarm.setAlpha(0.1f);
    }

    /**
     * isAlarm only selects the background: true gives dark grey blue and false gives light red.
     * The text is always white. The message is attached to root so the CoordinatorLayout can place
     * it.
     */
    private void showSnackBar(String title, boolean isAlarm) {
        Snackbar snackbar = Snackbar.make(root, title, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        TextView tv = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        if (!isAlarm) {
            view.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.light_red));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.dark_grey_blue));
        }
        snackbar.show();
    }

    @Override
    public void showRooms(List<Room> list) {
        noRooms.setVisibility(View.GONE);
        // The socket service is started with the same list the adapter shows. That list must be an
        // ArrayList because initSockets casts it to one.
        initSockets(list);
        RoomAdapter adapter = new RoomAdapter(list);
        roomRecycler.setAdapter(adapter);
        adapter.getRoomPositionClicks().subscribe(position -> {
            // Only rooms with at least one device open RoomActivity, and the Room is passed as
            // "room_extra". An empty room just shows a snackbar.
            if (!list.get(position).getDevices().isEmpty()) {
                startActivity(new Intent(getBaseContext(), RoomActivity.class)
                        .putExtra("room_extra", list.get(position)));
            } else {
                showSnackBar("\u0412 \u044d\u0442\u043e\u0439 \u043a\u043e\u043c\u043d\u0430\u0442\u0435 \u043d\u0435\u0442 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432", true);
            }
        });
    }

    @Override
    public void notShowRooms() {
        // EmptyAdapter replaces the RoomAdapter, so the room list shows nothing.
        roomRecycler.setAdapter(new EmptyAdapter());
    }

    @Override
    public void subscribeToPush(String token, String userName) {
        // The push token and user name reach NotifyService as extras. The result of bindService is
        // stored so onDestroy unbinds only a connection that was made.
        Intent notify = new Intent(this, NotifyService.class)
                .putExtra("handle", token)
                .putExtra("userName", userName);
        isNotifyBound = bindService(notify, mNotifyConnection, Context.BIND_AUTO_CREATE);
        // Registers NotificationHandler as the class that handles incoming push notifications for
        // this activity.
        NotificationsManager.handleNotifications(this,
                "YOUR_GCM_SENDER_ID", NotificationHandler.class);
    }

    @Override
    public void initSockets(List<Room> rooms) {
        // The cast means rooms must be an ArrayList. Any other List type throws ClassCastException
        // here.
        Intent intent = new Intent(this, WebSocketUpdater.class)
                .putParcelableArrayListExtra("room_extra", (ArrayList<Room>) rooms);
        isSocketBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // Each load registers the receivers again, so an earlier registration is dropped first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("get-socket-update"));
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager ignores unregistering a receiver that is not registered, so all
        // four are removed whether or not a load completed. Services are unbound only when the
        // flags are set, since unbinding a connection that was never bound throws.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mChatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDetailMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNeedReload);
        if (isSocketBound) {
            unbindService(mConnection);
        }
        if (isNotifyBound) {
            unbindService(mNotifyConnection);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps getPresenter and the broadcast handlers from seeing a null presenter when the
        // activity resumes.
        if (null == presenter) {
            presenter = new DashboardPresenter(this);
        }
    }

    @Override
    public void loadPrimaryDataComplete(boolean isHasGataway, boolean isShowRooms, boolean isShowElectricity) {
        // Shows the content that onCreate hid and the refresh handler hides. The hub card appears
        // only when there is no gateway, and the "no rooms" label only when rooms are not shown.
        appBarLayout.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        dashboardContent.setVisibility(View.VISIBLE);
        hubCardViewContainer.setVisibility(isHasGataway ? View.GONE : View.VISIBLE);
        noRooms.setVisibility(isShowRooms ? View.GONE : View.VISIBLE);
        electricityContainer.setVisibility(isShowElectricity ? View.VISIBLE : View.GONE);
        if (isShowElectricity) {
            // The costs are read from the fields at click time, so values set after this call are
            // still the ones sent.
            electricityContainer.setOnClickListener(v -> startActivity(new Intent(this, DetailElectricityActivity.class)
                    .putExtra("current_month_cost", mCurrentMonthCost)
                    .putExtra("predict_month_cost", mPredictMonthCost)));
        }

        // Removing the three receivers before registering them means repeated loads leave exactly
        // one registration of each.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mChatReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDetailMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNeedReload);
        LocalBroadcastManager.getInstance(this).registerReceiver(mChatReceiver,
                new IntentFilter("new_message_received"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mDetailMessageReceiver,
                new IntentFilter("need_update"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mNeedReload,
                new IntentFilter("NEED RELOAD"));
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is how far the app bar has collapsed. For example, a range of 200 and an
        // offset of -50 give 0.25. If the range is 0 the division yields NaN, which fails the
        // check and takes the else branch.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        // Pull-to-refresh works only while the app bar is fully expanded. Otherwise the listener
        // is removed and any running spinner is stopped.
        if (percentage <= 0.0f) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A refresh reloads all data and hides the hub, no-rooms and electricity views
                // until loadPrimaryDataComplete sets their visibility again.
                presenter.loadData();
                hubCardViewContainer.setVisibility(View.GONE);
                noRooms.setVisibility(View.GONE);
                electricityContainer.setVisibility(View.GONE);
            });
        } else {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
