/*
 * Shows a room's temperature screen: chart pages in a pager with a row of dot indicators, a period
 * spinner, a history list and current, minimum and maximum readings. onCreateView binds the views,
 * creates the presenter for the room and builds the pager only when the room has devices. Picking
 * a spinner entry asks the presenter for data, and the presenter answers through the RoomView
 * methods, which fill the list and the readings. Swiping the pager moves the highlighted dot and
 * shows the period label with the same index as the page.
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
import com.elmelix.presenter.RoomTemperaturePresenter;
import com.elmelix.utils.DateHelper;
import com.elmelix.view.adapters.ChartSwitcherAdapter;
import com.elmelix.view.adapters.HistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RoomTemperatureFragment extends BaseRoomFragment implements
        RoomView, ViewPager.OnPageChangeListener {

    @Bind(R.id.chart_container)
    ViewPager chartPager;

    @Bind(R.id.current_month)
    TextView currentMonth;

    @Bind(R.id.history_recycler)
    RecyclerView historyRecycler;

    @Bind(R.id.history_spinner)
    AppCompatSpinner historySpinner;

    @Bind(R.id.current_temp_value)
    TextView currentTempValue;

    @Bind(R.id.min_temp)
    TextView minTemp;

    @Bind(R.id.max_temp)
    TextView maxTemp;

    @Bind(R.id.viewPagerCountDots)
    LinearLayout viewPagerIndicator;

    @Bind(R.id.period_text)
    TextView periodText;

    private RoomTemperaturePresenter presenter;
    private ChartSwitcherAdapter mChartSwitcherAdapter;

    private ImageView[] dots;
    private int dotsCount;

    private List<String> periodList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_room_temperature, container, false);
        ButterKnife.bind(this, rootView);

        // One list serves two roles: it feeds the spinner, and it supplies the page labels looked
        // up by pager position. The string array therefore needs at least as many entries as there
        // are chart pages.
        periodList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.periods)));

        // The presenter is created before the pager adapter because the adapter needs the
        // temperature device id that the presenter provides.
        presenter = new RoomTemperaturePresenter(this, room);

        // With no devices there is no adapter, no page listener and no dots, so dots stays null
        // and the page callbacks never run.
        if (!room.getDevices().isEmpty()) {
            mChartSwitcherAdapter = new ChartSwitcherAdapter(getChildFragmentManager(), presenter.getTemperatureDeviceId());

            chartPager.setAdapter(mChartSwitcherAdapter);
            // The page is set before the listener is attached, so onPageSelected is not called for
            // page 0; setUiPageViewController highlights that dot itself.
            chartPager.setCurrentItem(0);
            chartPager.addOnPageChangeListener(this);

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

    // Spinner positions are zero-based, periods passed to the presenter start at 1
    @OnItemSelected(R.id.history_spinner)
    void spinnerItemSelected(int position) {
        presenter.getData(position + 1);
    }

    /**
     * Builds one dot per adapter page. Because dots[0] is read at the end, the adapter must report
     * at least one page.
     */
    private void setUiPageViewController() {
        dotsCount = mChartSwitcherAdapter.getCount();
        dots = new ImageView[dotsCount];

        periodText.setText(periodList.get(0));

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nonselecteditem_dot, null));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // These margins are in pixels, not density-independent units.
            params.setMargins(4, 0, 4, 0);

            viewPagerIndicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selecteditem_dot, null));
    }

    @Override
    public RoomTemperaturePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset before the chosen one is highlighted, so exactly one dot stays
        // selected. For example, moving from page 0 to page 2 clears dot 0 and lights dot 2.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nonselecteditem_dot, null));
        }

        // The label is taken from the period list at the page's index.
        periodText.setText(periodList.get(position));

        dots[position].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_selecteditem_dot, null));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showHistory(List<PeriodData> data, int period) {
        // Each call builds a fresh adapter, replacing the whole list rather than updating rows.
        HistoryAdapter adapter = new HistoryAdapter(data, period);
        historyRecycler.setAdapter(adapter);
    }

    @Override
    public void showMinimumValue(float value) {
        // Two decimals in the default locale; for example, 21.5 shows as "21.50", or "21,50" where
        // the comma is the decimal sign.
        minTemp.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    @Override
    public void showMaximumValue(float value) {
        maxTemp.setText(String.format(Locale.getDefault(), "%.2f", value));
    }

    @Override
    public void showCurrentDeviceValue(int value) {
        // The current reading is whole-number only, unlike the minimum and maximum.
        currentTempValue.setText(String.format(Locale.getDefault(), "%d", value));
    }
}
