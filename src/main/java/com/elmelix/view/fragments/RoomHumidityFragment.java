/*
 * Shows a room's humidity: the current value, the minimum and maximum, a swipeable pager of charts
 * with dot indicators and a period label, and a history list for the period picked in a spinner.
 * onCreateView binds the views, loads the period names and creates a RoomHumidityPresenter. It
 * builds the chart pager and dots only when the room has devices. Selecting a spinner item asks
 * the presenter for data, and the presenter answers through the RoomView methods. The same period
 * names are indexed by both the spinner position and the pager page.
 */
package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.elmelix.R;
import com.elmelix.model.data.PeriodData;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.RoomHumidityPresenter;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.adapters.ChartSwitcherAdapter;
import com.elmelix.view.adapters.HistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RoomHumidityFragment extends BaseRoomFragment implements RoomView, ViewPager.OnPageChangeListener {


    @Bind(R.id.viewPagerCountDots) LinearLayout viewPagerIndicator;
    @Bind(R.id.period_text) TextView periodText;
    @Bind(R.id.chart_container) ViewPager chartPager;
    @Bind(R.id.current_month) TextView currentMonth;
    @Bind(R.id.history_recycler) RecyclerView historyRecycler;
    @Bind(R.id.history_spinner) AppCompatSpinner historySpinner;
    @Bind(R.id.current_humid_value) TextView currentHumidValue;
    @Bind(R.id.min_humidity) TextView minHumid;
    @Bind(R.id.max_humidity) TextView maxHumid;

    private RoomHumidityPresenter presenter;
    private ChartSwitcherAdapter mChartSwitcherAdapter;
    private int dotsCount;
    private ImageView[] dots;
    private List<String> periodList;

    @OnItemSelected(R.id.history_spinner)
    void spinnerItemSelected(int position) {
        // Spinner positions start at 0 and the presenter receives them one-based, so the first
        // period requests getData(1). Android calls onItemSelected for the spinner's initial
        // selection too, so this load also happens on first display.
        presenter.getData(position + 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_room_humidity, container, false);
        ButterKnife.bind(this, rootView);
        // Copied into a modifiable list. The same list feeds the spinner and the label above the
        // pager.
        periodList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.periods)));
        presenter = new RoomHumidityPresenter(this, room);
        // With no devices, the pager gets no adapter and no page listener, and dots stays null
        // with dotsCount at 0.
        if (!room.getDevices().isEmpty()) {
            // The adapter receives this fragment's child fragment manager and the presenter's
            // humidity device id.
            mChartSwitcherAdapter = new ChartSwitcherAdapter(getChildFragmentManager(), presenter.getHumidityDeviceId());
            chartPager.setAdapter(mChartSwitcherAdapter);
            chartPager.setCurrentItem(0);
            chartPager.addOnPageChangeListener(this);
            // Must follow setAdapter, because the dot count is read from the adapter.
            setUiPageViewController();
        }
        currentMonth.setText(DateHelper.getSimpleDate());
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, periodList);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        historySpinner.setAdapter(spinnerAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        historyRecycler.setLayoutManager(llm);
        historyRecycler.setNestedScrollingEnabled(false);
        return rootView;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showHistory(List<PeriodData> data, int period) {
        HistoryAdapter adapter = new HistoryAdapter(data, period);
        historyRecycler.setAdapter(adapter);
    }

    @Override
    public void showCurrentDeviceValue(int value) {
        // Whole number in the device locale, for example 55 becomes "55".
        currentHumidValue.setText(String.format(Locale.getDefault(), "%d", value));
    }

    @Override
    public void showMinimumValue(float value) {
        // Two decimals in the device locale, for example 45.5 becomes "45.50", or "45,50" where a
        // comma is the decimal mark.
        minHumid.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    @Override
    public void showMaximumValue(float value) {
        maxHumid.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    /**
     * Builds one dot per pager page, all unselected. It then marks dot 0 and shows periodList[0],
     * matching setCurrentItem(0) above. It expects at least one page, because dots[0] is indexed,
     * and at least as many period names as pages.
     */
    private void setUiPageViewController() {

        dotsCount = mChartSwitcherAdapter.getCount();
        dots = new ImageView[dotsCount];
        periodText.setText(periodList.get(0));

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_nonselecteditem_dot, null));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are raw pixels: 4 on each side and none vertically.
            params.setMargins(4, 0, 4, 0);
            viewPagerIndicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_selecteditem_dot, null));
    }

    /**
     * Only the final page selection matters here, so scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets every dot, then highlights one. For example, swiping to page 2 unselects all dots,
     * shows periodList.get(2) and selects dots[2].
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_nonselecteditem_dot, null));
        }
        periodText.setText(periodList.get(position));
        dots[position].setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_selecteditem_dot, null));
    }

    /**
     * State changes such as dragging or settling need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
