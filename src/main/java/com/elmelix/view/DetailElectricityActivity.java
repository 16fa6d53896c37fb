/*
 * Shows electricity detail: month and forecast costs from the starting intent, a pager of charts
 * with dot indicators and period labels, a Deco arc gauge and a history list chosen by period. The
 * presenter made in onCreate drives the screen: loadPrimaryDataComplete builds the chart pager and
 * dots, drawDecoChart creates the gauge series and showHistory fills the list. Socket updates
 * arrive as local broadcasts and move the gauge through updateDecoChart. drawDecoChart must run
 * before any update, since updates target the series index it stores.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.elmelix.R;
import com.elmelix.model.data.PeriodData;
import com.elmelix.model.data.Room;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.DetailElectricityPresenter;
import com.elmelix.utils.DateHelper;
import com.elmelix.utils.DimensionHelper;
import com.elmelix.view.adapters.ChartSwitcherAdapter;
import com.elmelix.view.adapters.HistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DetailElectricityActivity extends BaseActivity implements DetailElectricityView, ViewPager.OnPageChangeListener {
    @Bind(R.id.chart_container)
    ViewPager chartPager;
    @Bind(R.id.month_cost)
    TextView monthCost;
    @Bind(R.id.predict_cost)
    TextView predictCost;
    @Bind(R.id.viewPagerCountDots)
    LinearLayout viewPagerIndicator;
    @Bind(R.id.period_text)
    TextView periodText;
    @Bind(R.id.electricity_chart)
    DecoView electricityChart;
    @Bind(R.id.electricity_chart_value)
    TextView electricityChartValue;
    @Bind(R.id.current_month)
    TextView currentMonth;
    @Bind(R.id.history_recycler)
    RecyclerView historyRecycler;
    @Bind(R.id.history_spinner)
    AppCompatSpinner historySpinner;
    private ProgressDialog mProgressDialog;

    /**
     * One indicator image per chart page, built in setUiPageViewController; null until then, so no
     * page callback may arrive earlier.
     */
    private ImageView[] dots;
    private int dotsCount;
    private DetailElectricityPresenter presenter;
    private ChartSwitcherAdapter mChartSwitcherAdapter;
    /**
     * Labels from R.array.periods, used both as spinner entries and as titles for chart pages, so
     * the array needs at least as many entries as the chart adapter has pages.
     */
    private List<String> periodList;

    /**
     * Index of the foreground gauge series returned by addSeries; updateDecoChart animates this
     * index, which stays 0 until drawDecoChart runs.
     */
    private int seriesIndex;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the whole updated room list; the presenter reduces it to the
            // single value shown by the gauge.
            ArrayList<Room> updatedRooms = intent.getParcelableArrayListExtra ("rooms_update");
            updateDecoChart(presenter.getElectricityValue(updatedRooms));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate has already set the content view, so ButterKnife can find the
        // views here.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // Costs arrive as preformatted strings; a missing extra leaves the field empty.
        monthCost.setText(intent.getStringExtra("current_month_cost"));
        predictCost.setText(intent.getStringExtra("predict_month_cost"));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.dashboard_electricity_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        setupProgressDialog();
        // Must exist before the spinner adapter is set, because the spinner's first selection
        // calls the presenter.
        presenter = new DetailElectricityPresenter(this);
        periodList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.periods)));

        currentMonth.setText(DateHelper.getSimpleDate());

        LinearLayoutManager llm = new LinearLayoutManager(this);
        historyRecycler.setLayoutManager(llm);
        historyRecycler.setNestedScrollingEnabled(false);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, periodList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        historySpinner.setAdapter(spinnerAdapter);

        // Registered here and unregistered in onDestroy, so updates reach the gauge even while the
        // activity is stopped but not destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("get-socket-update"));
    }

    @OnItemSelected(R.id.history_spinner)
    void spinnerItemSelected(int position) {
        // Spinner positions start at 0 and the presenter's periods at 1: position 1, the second
        // entry, requests period 2.
        presenter.getData(position + 1);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_electricity;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; otherwise the manager would keep holding this
        // receiver and activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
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
    public void loadPrimaryDataComplete() {
        mChartSwitcherAdapter = new ChartSwitcherAdapter(getSupportFragmentManager(), presenter.getDeviceId());
        chartPager.setAdapter(mChartSwitcherAdapter);
        chartPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0) and the dots are built right after, so no
        // page callback sees a null dots array.
        chartPager.addOnPageChangeListener(this);
        setUiPageViewController();
    }

    @Override
    public void drawDecoChart(float graphSteps) {
        // The gauge tops out at 20000 and larger values are clamped: 25000 draws a full arc and
        // the label shows 20000.00.
        int decoGoal = 20000;
        if (graphSteps > decoGoal)
            graphSteps = decoGoal;
        int decoBackgroundColor = ContextCompat.getColor(this, R.color.yellow_orange);
        int decoLineColor = ContextCompat.getColor(this, R.color.colorPrimary);

        // Background track spans the whole range at full value; it starts hidden and appears with
        // the show event below.
        SeriesItem decoBackgroundSeries = new SeriesItem
                .Builder(decoBackgroundColor)
                .setRange(0, decoGoal, decoGoal)
                .setInitialVisibility(false)
                .setCapRounded(false)
                .setLineWidth(DimensionHelper.getDimension(this, 3.0F))
                .build();

        electricityChart.addSeries(decoBackgroundSeries);
        // Foreground line shares the range and starts at the clamped value.
        SeriesItem decoLineSeries = new SeriesItem.Builder(decoLineColor)
                .setRange(0, decoGoal, graphSteps)
                .setLineWidth(DimensionHelper.getDimension(this, 3.0F))
                .setCapRounded(false)
                .setInitialVisibility(false)
                .build();

        seriesIndex = electricityChart.addSeries(decoLineSeries);
        // Reveals the series at once, with no delay or animation.
        electricityChart.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0)
                .setDuration(0)
                .build());

        // Then animates the foreground series to the value over three seconds after a 100 ms
        // delay.
        electricityChart.addEvent(new DecoEvent.Builder(graphSteps)
                .setIndex(seriesIndex)
                .setDelay(100)
                .setDuration(3000)
                .build());
        // Two decimals in the device locale: 1234.5 shows as 1234.50 or 1234,50.
        electricityChartValue.setText(String.format(Locale.getDefault(), "%.2f", graphSteps));
    }

    @Override
    public void updateDecoChart(float value) {
        // Animates the series stored by drawDecoChart to the new value over three seconds, with no
        // delay.
        electricityChart.addEvent(new DecoEvent.Builder(value)
                .setIndex(seriesIndex)
                .setDuration(3000)
                .build());
        electricityChartValue.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    @Override
    public void showHistory(List<PeriodData> data, int period) {
        // A new adapter replaces the whole list on each call.
        HistoryAdapter adapter = new HistoryAdapter(data, period);
        historyRecycler.setAdapter(adapter);
    }

    private void setupProgressDialog() {
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        // Neither back press nor an outside touch closes it, so only hideProgress removes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void setUiPageViewController() {
        // One dot per chart page; page 0 starts selected, matching setCurrentItem(0) and the first
        // period label.
        dotsCount = mChartSwitcherAdapter.getCount();
        dots = new ImageView[dotsCount];
        periodText.setText(periodList.get(0));
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nonselecteditem_dot, null));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, not dp.
            params.setMargins(4, 0, 4, 0);
            viewPagerIndicator.addView(dots[i], params);
        }
        // Requires at least one chart page, since dots would otherwise be empty.
        dots[0].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selecteditem_dot, null));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot, then marks the selected one; position also indexes periodList, so page
        // 2 shows the third period label.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nonselecteditem_dot, null));
        }
        periodText.setText(periodList.get(position));
        dots[position].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selecteditem_dot, null));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
