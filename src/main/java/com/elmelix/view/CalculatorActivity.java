/*
 * Computes monthly electricity use and cost for a list of devices the user adds, pricing kWh by a
 * tariff picked from the network country code. Devices live in the CalculateAdapter, and the
 * current one is wired to the usage spinners and the wattage seek bar. Each change runs
 * getDeviceConsumption for that device, calcTotalConsumption over all devices,
 * setDeviceConsumption for the labels, then presenter.getChartData, while setChart draws the
 * PieData it receives. The static totals and country code are shared by these steps. onCreate must
 * load the string arrays and attach the adapter before any device is added.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elmelix.R;
import com.elmelix.model.data.CalculateDevice;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.presenter.CalculatorPresenter;
import com.elmelix.utils.TarificationManager;
import com.elmelix.view.adapters.CalculateAdapter;
import com.elmelix.widgets.AutoResizeTextView;
import com.elmelix.widgets.NavigationDrawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CalculatorActivity extends BaseActivity implements CalculatorView {
    /**
     * Network country code, read once in onCreate. "us" and "ua" select their own branches in
     * calcTotalConsumption, calcTotalCost and initialCountryCost, and any other value takes the
     * default branch, which uses the otherKwhCost rate.
     */
    private static String country;
    /**
     * The rate field's watcher on "us" networks, replaced whenever another device is edited.
     */
    private TextWatcher usaRateWatcher;
    /**
     * Sum of kWh over all devices, overwritten by each calcTotalConsumption. Because it is static,
     * any other instance of this activity shares it.
     */
    static float totalConsumptionValue;
    /**
     * Last total cost, written by calcTotalCost from totalConsumptionValue; removeItem also
     * subtracts from it directly.
     */
    static float totalCostValue;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.device_usage_time) Spinner usageTimeSpinner;
    @Bind(R.id.device_usage_period) Spinner usagePeriodSpinner;
    @Bind(R.id.device_recycler) RecyclerView deviceRecycler;
    @Bind(R.id.device_consumption) AppCompatSeekBar deviceConsumption;
    @Bind(R.id.device_consumption_value) TextView deviceConsumptionValue;
    @Bind(R.id.no_device_container) RelativeLayout noDeviceContainer;
    @Bind(R.id.device_title) AutoResizeTextView deviceTitle;
    @Bind(R.id.device_cost) TextView deviceCost;
    @Bind(R.id.total_cost) TextView totalCost;
    @Bind(R.id.total_consumption) TextView totalConsumption;
    @Bind(R.id.pie_chart) PieChart pieChart;
    @Bind(R.id.kwh_cost) EditText kwhCost;
    @Bind(R.id.other_kwh_cost) EditText otherKwhCost;
    @Bind(R.id.usa_country_tariffing) LinearLayout usaTarrifing;
    @Bind(R.id.ukrainian_tarrifing) LinearLayout ukrainianTarrifing;
    @Bind(R.id.other_tarrifing) LinearLayout otherTarrifing;
    @Bind(R.id.current_device_img) ImageView currentDeviceImg;
    @Bind(R.id.states) AppCompatSpinner stateSpinner;
    @Bind(R.id.vallet) AppCompatSpinner valletSpinner;
    @Bind(R.id.vallet_value_device) TextView valletValueDevice;
    @Bind(R.id.vallet_value_total) TextView valletValueTotal;
    @Bind(R.id.show_settings) ImageView showSettings;
    @Bind(R.id.settings) LinearLayout settingsLayout;
    @Bind(R.id.detailed_device_layout) CardView deviceLayout;
    @Bind(R.id.total_layout) CardView totalLayout;
    /**
     * Usage-time labels whose first whitespace-separated token must parse as an integer.
     * getDeviceConsumption reads indexes 0 and 1 as minutes and the rest as hours.
     */
    private List<String> time;
    private List<String> period;
    /**
     * Currency labels; onValletSelect appends the per-month text to the chosen entry.
     */
    private List<String> vallet;
    private List<String> usaStates;
    /**
     * Rates that match usaStates by index; onStateSelect copies the entry at the chosen state
     * position into kwhCost.
     */
    private List<String> usaTarification;
    private ProgressDialog mProgressDialog;
    private CalculatorPresenter presenter;
    /**
     * Holds every added device. The first-device listeners always edit its last device, while
     * updateDevice binds the controls to a chosen one.
     */
    private CalculateAdapter adapter = new CalculateAdapter();

    /**
     * The empty-list placeholder and the floating button both lead to selectAddAction, which
     * decides whether this is the first device.
     */
    @OnClick(R.id.no_device_container)
    void onNoDeviceClick(){
        selectAddAction();
    }

    @OnClick(R.id.fab)
    void onAddDeviceClick(){
        selectAddAction();
    }

    @OnItemSelected(R.id.states)
    void onStateSelect(int position){
        // On "us" networks this text change also fires usaRateWatcher, so costs are recomputed
        // with the new rate.
        kwhCost.setText(usaTarification.get(position));
    }

    @OnItemSelected(R.id.vallet)
    void onValletSelect(int position){
        // The device and total labels get the same text, the chosen currency followed by the
        // per_month string; for example, position 2 shows the third vallet entry.
        valletValueDevice.setText(String.format(Locale.getDefault(), "%s%s", vallet.get(position), getString(R.string.per_month)));
        valletValueTotal.setText(String.format(Locale.getDefault(), "%s%s", vallet.get(position), getString(R.string.per_month)));
    }

    private void selectAddAction(){
        // An empty adapter means the detail and total panels are still hidden and no listeners are
        // set, so the first add must take the setup path.
        if (adapter.getAllDevices().isEmpty()){
            addDevice(true);
        } else {
            addDevice(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the window transition with a cross-fade each time the activity starts.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because every call below reads the bound views, starting with
        // the toolbar for the action bar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drawer_item_calc);
        }

        setupProgressDialog();

        // The presenter receives five string arrays from resources, each copied into its own
        // ArrayList.
        presenter = new CalculatorPresenter(this,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.base_usage))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_step))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.base_consumption))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.device_max))),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.titles))));
        LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        deviceRecycler.setLayoutManager(horizontalLinearLayoutManager);
        RecyclerView.ItemAnimator animator = deviceRecycler.getItemAnimator();
        // Change animations are switched off so the frequent updateItem calls redraw a row in
        // place rather than cross-fading it.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        deviceRecycler.setNestedScrollingEnabled(false);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        country = tm.getNetworkCountryIso();
        // Order matters here. getArrays fills the lists that initialCountryCost and setSpinners
        // hand to their adapters, and initialUISetting hides the controls until a device exists.
        // The adapter is attached last; deviceAdded and setupUsaTarifications later read it back
        // from deviceRecycler.
        getArrays();
        initialCountryCost();
        initialUISetting();
        setSpinners();
        deviceRecycler.setAdapter(adapter);
    }

    /**
     * Opens the icon dialog and reacts to each position it emits. The value of first is fixed when
     * the dialog opens, so it reflects whether the list was empty at that moment.
     */
    private void addDevice(boolean first){
        DialogUtils dialog = new DialogUtils();
        dialog.showDeviceIconSelectionDialog(this);
        dialog.getPositionClicks().subscribe(position -> {
            if (first) {
                // For the first device, reveal the panels that initialUISetting hid;
                // setAdapterListeners then adds the device and starts the listeners.
                showSettings.setVisibility(View.VISIBLE);
                noDeviceContainer.setVisibility(View.GONE);
                totalLayout.setVisibility(View.VISIBLE);
                deviceLayout.setVisibility(View.VISIBLE);
                usageTimeSpinner.setVisibility(View.VISIBLE);
                usagePeriodSpinner.setVisibility(View.VISIBLE);
                deviceConsumption.setVisibility(View.VISIBLE);

                deviceTitle.setVisibility(View.VISIBLE);
                deviceCost.setVisibility(View.VISIBLE);

                // The settings button reveals the settings panel and hides itself;
                // initialUISetting hides the panel again when the list empties.
                showSettings.setOnClickListener(view -> {
                    settingsLayout.setVisibility(View.VISIBLE);
                    showSettings.setVisibility(View.GONE);
                });

                setAdapterListeners(position);
            } else {
                // For later devices, add the device with the current period selection and compute
                // its kWh and every device's cost. Then bind the controls to it through
                // updateDevice and scroll the list to the new last row.
                adapter.addDevice(presenter.getDevice(position, usagePeriodSpinner.getSelectedItemPosition()));
                getDeviceConsumption(adapter.getLastDevice());
                calcTotalConsumption(adapter.getAllDevices());

                setDeviceConsumption(adapter.getLastDevice());
                deviceAdded(adapter.getLastDevice());
                updateDevice(adapter.getLastDevice(), adapter.getItemCount() - 1);

                deviceRecycler.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
                presenter.getChartData(adapter.getAllDevices());
            }
        });
    }

    /**
     * Adds the first device and attaches listeners that always act on the adapter's last device,
     * then subscribes to the adapter's remove and selection streams. Each handler repeats
     * getDeviceConsumption, then calcTotalConsumption, then setDeviceConsumption, so a device's
     * kWh is set before totals are summed and priced.
     */
    private void setAdapterListeners(int position){
        adapter.addDevice(presenter.getDevice(position, usagePeriodSpinner.getSelectedItemPosition()));
        setupUsaTarifications(adapter.getLastDevice());
        getDeviceConsumption(adapter.getLastDevice());
        calcTotalConsumption(adapter.getAllDevices());

        setDeviceConsumption(adapter.getLastDevice());
        deviceAdded(adapter.getLastDevice());
        presenter.getChartData(adapter.getAllDevices());

        usageTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener stays attached after the list empties, so it must not touch a last
                // device when the adapter has no items.
                if (adapter.getItemCount() != 0) {
                    adapter.getLastDevice().setUsageTime(position);
                    getDeviceConsumption(adapter.getLastDevice());
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(adapter.getLastDevice());

                    presenter.getChartData(adapter.getAllDevices());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        usagePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItemCount() != 0) {
                    adapter.getLastDevice().setUsagePeriod(position);
                    getDeviceConsumption(adapter.getLastDevice());
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(adapter.getLastDevice());
                    presenter.getChartData(adapter.getAllDevices());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        deviceConsumption.setEnabled(true);
        deviceConsumption.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rounds the bar down to a multiple of the device's step by integer division: with
                // step 50, progress 173 gives 173 / 50 = 3, and 3 × 50 = 150.
                int steppedProgress = (progress / adapter.getLastDevice().getStep()) * adapter.getLastDevice().getStep();
                // Progress changes made in code, such as setProgress in deviceAdded, still refresh
                // the costs but leave the stored wattage alone.
                if (adapter.getItemCount() != 0) {
                    getDeviceConsumption(adapter.getLastDevice());
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(adapter.getLastDevice());
                }
                // Only a user drag writes the stepped wattage back to the device, shows it with
                // digit grouping (1,500 in an English locale) and redraws the chart.
                if (fromUser && adapter.getItemCount() != 0) {
                    adapter.getLastDevice().setWt(steppedProgress);

                    String valueText = String.format(Locale.getDefault(), "%,d", steppedProgress);
                    deviceConsumptionValue.setText(valueText);

                    getDeviceConsumption(adapter.getLastDevice());
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(adapter.getLastDevice());

                    presenter.getChartData(adapter.getAllDevices());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Refresh the new last row so it shows the costs just computed.
        adapter.updateItem(adapter.getItemCount() - 1, adapter.getLastDevice());

        // isDialogActive keeps a second remove request from opening another confirm dialog while
        // one is showing.
        adapter.getRemovePosition().subscribe(index -> {
            if (!isDialogActive) {
                isDialogActive = true;
                showConfirmDialog(index);
            }
        });

        // A tapped row arrives as a pair of device and position, and updateDevice rebinds every
        // control to it.
        adapter.getSelectedDevice().subscribe(result -> {
            updateDevice(result.first, result.second);
        });
    }

    /**
     * True while a remove confirmation is open; showConfirmDialog clears it on either answer.
     */
    boolean isDialogActive = false;

    /**
     * Removes the item only on a positive answer. Both answers reset isDialogActive so that later
     * remove requests are accepted again.
     */
    private void showConfirmDialog(int position) {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showDialogConfirmRemove(this);
        dialogUtils.onRemoveConfirmed().subscribe(confirmed -> {
            if (confirmed) {
                isDialogActive = false;
                removeItem(position);
            } else {
                isDialogActive = false;
            }
        });
    }

    private void removeItem(int position){
        // Subtract this device's share before deleting it, while getDevice(position) still
        // resolves to it. When devices remain, calcTotalConsumption below overwrites the kWh total
        // anyway.
        totalConsumptionValue -= adapter.getDevice(position).getKwh();
        totalCostValue -= adapter.getDevice(position).getMonthCost();
        adapter.deleteDevice(position);
        // With no devices left, the screen returns to the empty-state layout. Otherwise the
        // adapter picks which device to show next and the controls are rebound to it.
        if (adapter.getItemCount() == 0) {
            initialUISetting();
        } else {
            deviceConsumption.setEnabled(true);
            getDeviceConsumption(adapter.getDeviceAfterRemove(position));
            calcTotalConsumption(adapter.getAllDevices());
            setDeviceConsumption(adapter.getDeviceAfterRemove(position));
            deviceAdded(adapter.getDeviceAfterRemove(position));
            updateDevice(adapter.getDeviceAfterRemove(position), adapter.getPositionAfterRemove(position));

            presenter.getChartData(adapter.getAllDevices());
        }
    }

    /**
     * Makes device the current one. It fills the controls from the device, replaces the spinner
     * and seek bar listeners with ones that edit this device directly, recomputes every cost and
     * refreshes the row at position. Each view keeps one listener of each kind, so the listeners
     * from setAdapterListeners or an earlier call are replaced.
     */
    private void updateDevice(CalculateDevice device, int position){
        setupUsaTarifications(device);
        deviceAdded(device);

        usageTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the first-device listener, this one has no empty-list check because it
                // edits the captured device rather than looking it up.
                device.setUsageTime(position);
                getDeviceConsumption(device);
                calcTotalConsumption(adapter.getAllDevices());
                setDeviceConsumption(device);

                presenter.getChartData(adapter.getAllDevices());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        usagePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                device.setUsagePeriod(position);
                getDeviceConsumption(device);
                calcTotalConsumption(adapter.getAllDevices());
                setDeviceConsumption(device);
                presenter.getChartData(adapter.getAllDevices());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        deviceConsumption.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same step rounding as for the first device; for example, step 10 turns progress
                // 47 into 40.
                int steppedProgress = (progress / device.getStep()) * device.getStep();
                if (adapter.getItemCount() != 0) {
                    getDeviceConsumption(device);
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(device);
                }
                if (fromUser) {
                    device.setWt(steppedProgress);

                    String valueText = String.format(Locale.getDefault(), "%,d", steppedProgress);
                    deviceConsumptionValue.setText(valueText);

                    getDeviceConsumption(device);
                    calcTotalConsumption(adapter.getAllDevices());
                    setDeviceConsumption(device);

                    presenter.getChartData(adapter.getAllDevices());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Recompute once now so the labels and the row at position match the device even if no
        // listener fires.
        getDeviceConsumption(device);
        calcTotalConsumption(adapter.getAllDevices());
        setDeviceConsumption(device);
        adapter.updateItem(position, device);
    }

    @Override
    public void setChart(List<CalculateDevice> deviceList, PieData data) {
        // The chart is at least 250 dp tall, converted to pixels for this screen, and the legend's
        // needed height is added further down.
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        pieChart.setMinimumHeight(minHeight);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawSliceText(false);
        pieChart.setDescription("");
        pieChart.setCenterTextColor(ContextCompat.getColor(getBaseContext(), R.color.dark_grey_blue));
        // Passing null clears any slice highlighted with the previous data.
        pieChart.highlightValues(null);
        pieChart.setCenterTextRadiusPercent(90f);
        pieChart.setCenterText("");
        pieChart.setHoleRadius(60f);
        pieChart.setCenterTextSize(12f);
        pieChart.setData(data);
        // Sets the chart's content rectangle to the view's current width and its current height
        // plus 8 dp.
        pieChart.getContentRect().set(0, 0, pieChart.getWidth(), pieChart.getHeight() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setWordWrapEnabled(true);
        pieChart.setMinimumHeight(pieChart.getMinimumHeight() + (int) l.mNeededHeight);
        l.setTextSize(10);
        l.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.dark_grey_blue));
        l.setForm(Legend.LegendForm.CIRCLE);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The entry's x index is used as an index into deviceList, so chart entries must
                // be in device-list order. The center shows that device's title and the value to
                // two decimals; 12.5 shows as 12.50 followed by the price_value string.
                pieChart.setCenterText(deviceList.get(e.getXIndex()).getTitle() + "\n" + String.format(Locale.getDefault(), "%.2f", e.getVal())+ " " + getString(R.string.price_value));
            }

            @Override
            public void onNothingSelected() {
                pieChart.setCenterText("");
            }
        });
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();
    }

    /**
     * calcTotalCost prices totalConsumptionValue, so calcTotalConsumption must run first or the
     * total cost uses a stale sum. The device cost shown is the value calcTotalConsumption stored
     * on the device.
     */
    private void setDeviceConsumption(CalculateDevice device){
        totalCost.setText(String.format(Locale.getDefault(), "%.2f", calcTotalCost()));
        totalConsumption.setText(String.format(Locale.getDefault(), "%.2f", totalConsumptionValue));
        deviceCost.setText(String.format(Locale.getDefault(), "%.2f", device.getMonthCost()));
    }

    /**
     * Stores the device's kWh for its chosen period. Hours come from the first token of the time
     * label, divided by 60 for indexes 0 and 1; period 0 multiplies by 30, period 1 by 4, and
     * other periods leave the value unchanged. Example: a label starting with 30 at index 0 gives
     * 0.5 h, period 0 makes it 15 h, and 1500 W gives 1.5 kW × 15 = 22.5 kWh.
     */
    private void getDeviceConsumption(CalculateDevice device){
        String[] timeArray = time.get(device.getUsageTime()).split("\\s+");
        float time;
        if (device.getUsageTime() == 0 || device.getUsageTime() == 1){
            // Casting before the division keeps the fraction, so 30 / 60 gives 0.5 rather than 0.
            time = (float) Integer.parseInt(timeArray[0]) / 60;
        } else {
            time = Integer.parseInt(timeArray[0]);
        }
        switch (device.getUsagePeriod()) {
            case 0:
                time *= 30;
                break;
            case 1:
                time *= 4;
                break;
            default:
                break;
        }
        // Watts become kilowatts as a float, so 250 W gives 0.25. Despite its name, kwhPerDay
        // below already includes the period multiplier.
        float kWt = device.getWt() / (float) 1000;
        float kwhPerDay = kWt * time;
        device.setKwh(kwhPerDay);
    }

    /**
     * Runs only on "us" networks. The rate field gets an editor action that hides the keyboard on
     * Go, and a text watcher that recomputes costs for device whenever the rate text changes. The
     * local adapter is read back from deviceRecycler and shadows the field of the same name.
     */
    private void setupUsaTarifications(CalculateDevice device) {
        CalculateAdapter adapter = (CalculateAdapter) deviceRecycler.getAdapter();
        if (country.equals("us")){
            kwhCost.setOnEditorActionListener((v, actionId, event) -> {
                boolean handled = false;
                // Only the Go action is consumed; returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(kwhCost.getWindowToken(), 0);
                    View current = getCurrentFocus();
                    if (current != null) current.clearFocus();
                    handled = true;
                }
                return handled;
            });

            // One watcher at a time, for the device given last.
            kwhCost.removeTextChangedListener(usaRateWatcher);
            usaRateWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Nothing is recomputed while the recycler has no adapter or no items.
                    if ((deviceRecycler.getAdapter() != null) && (deviceRecycler.getAdapter().getItemCount() != 0)) {
                        getDeviceConsumption(device);
                        calcTotalConsumption(adapter.getAllDevices());
                        setDeviceConsumption(device);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            kwhCost.addTextChangedListener(usaRateWatcher);
        }
    }

    /**
     * Copies device into the controls and refreshes the kWh total. setMax runs before setProgress
     * so a wattage above the previous device's maximum is not clamped; for example, with an old
     * max of 100, a new wattage of 2000 would otherwise be cut to 100.
     */
    private void deviceAdded(CalculateDevice device){
        usageTimeSpinner.setSelection(device.getUsageTime());
        usagePeriodSpinner.setSelection(device.getUsagePeriod());
        deviceConsumption.setMax(device.getMaxConsumption());
        deviceConsumption.setProgress(device.getWt());
        deviceConsumptionValue.setText(String.format(Locale.getDefault(), "%,d", device.getWt()));
        deviceCost.setText(String.format(Locale.getDefault(), "%.2f", device.getMonthCost()));

        deviceTitle.setText(device.getTitle());

        currentDeviceImg.setImageResource(device.getImage());

        CalculateAdapter adapter = (CalculateAdapter) deviceRecycler.getAdapter();
        calcTotalConsumption(adapter.getAllDevices());
        totalConsumption.setText(String.format(Locale.getDefault(), "%.2f", totalConsumptionValue));
    }

    /**
     * Sets each device's month cost from its stored kWh and the tariff for country, and sums the
     * kWh into totalConsumptionValue; an empty list gives 0. The default branch uses the same
     * formula as "us" but with the otherKwhCost rate.
     */
    private void calcTotalConsumption(List<CalculateDevice> deviceList){
        float tempConsumption = 0;
        switch (country){
            case "us":
                for (CalculateDevice device : deviceList) {
                    device.setMonthCost(TarificationManager.getUSAMonthCost(device.getKwh(), getKwhCost()));
                    tempConsumption += device.getKwh();
                }
                break;
            case "ua":
                for (CalculateDevice device : deviceList) {
                    device.setMonthCost(TarificationManager.getUkraineMonthCost(device.getKwh()));
                    tempConsumption += device.getKwh();
                }
                break;
            default:
                for (CalculateDevice device: deviceList){
                    device.setMonthCost(TarificationManager.getUSAMonthCost(device.getKwh(), getOtherCountryKwhCost()));
                    tempConsumption += device.getKwh();
                }
                break;
        }
        totalConsumptionValue = tempConsumption;
    }

    /**
     * An empty field counts as a rate of 0. A comma decimal is read as a dot, and text that still
     * cannot be read, such as a lone dot, counts as 0 too.
     */
    private float getOtherCountryKwhCost(){
        float kwhCost;
        if (!otherKwhCost.getText().toString().equals("")){
            try {
                kwhCost = Float.parseFloat(otherKwhCost.getText().toString().replace(',', '.'));
            } catch (NumberFormatException e) {
                kwhCost = 0;
            }
        } else {
            kwhCost = 0;
        }
        return kwhCost;
    }

    /**
     * Reads the "us" rate field as written, with no comma replacement; an empty field counts as 0.
     */
    private float getKwhCost(){
        float kwhCost;
        if (!this.kwhCost.getText().toString().equals("")){
            kwhCost = Float.parseFloat(this.kwhCost.getText().toString());
        } else {
            kwhCost = 0;
        }
        return kwhCost;
    }

    /**
     * Prices the summed kWh with the country's total-cost formula, keeps the result in
     * totalCostValue and also returns it.
     */
    private float calcTotalCost(){
        switch (country){
            case "us":
                totalCostValue = TarificationManager.getUSATotalCost(totalConsumptionValue, getKwhCost());
                break;
            case "ua":
                totalCostValue = TarificationManager.getUkraineTotalCost(totalConsumptionValue);
                break;
            default:
                totalCostValue = TarificationManager.getUSATotalCost(totalConsumptionValue, getOtherCountryKwhCost());
                break;
        }
        return totalCostValue;
    }

    private void setupProgressDialog() {
        // Indeterminate and not cancelable, so it stays on screen until hideProgress dismisses it.
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Returns the screen to the no-device state. The seek bar is also disabled, and only
     * setAdapterListeners or removeItem enable it again.
     */
    private void initialUISetting(){
        noDeviceContainer.setVisibility(View.VISIBLE);
        usageTimeSpinner.setVisibility(View.GONE);
        usagePeriodSpinner.setVisibility(View.GONE);
        deviceConsumption.setVisibility(View.GONE);
        deviceConsumptionValue.setText(String.format(Locale.getDefault(), "%,d", 0));
        deviceTitle.setVisibility(View.GONE);
        deviceCost.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);
        deviceLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        currentDeviceImg.setImageDrawable(null);
        totalCost.setText("0,0");
        totalConsumption.setText("0,0");
        deviceConsumption.setEnabled(false);
    }

    private void getArrays(){
        time = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.time_usage)));
        period = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.period_usage)));
        vallet = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.vallet)));
        usaStates = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.usa_states)));
        usaTarification = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.usa_tarification)));
    }

    /**
     * Fills the time and period spinners, then reaches AppCompatSpinner's private mPopup field by
     * reflection to cap the time drop-down at 450 pixels. If the field is missing or has another
     * type, the error is printed and the spinner keeps its default popup height.
     */
    private void setSpinners(){
        ArrayAdapter<String> periodUsageAdapter = new ArrayAdapter<>(this, R.layout.calculate_spinner_item, period);
        ArrayAdapter<String> timeUsageAdapter = new ArrayAdapter<>(this, R.layout.calculate_spinner_item, time);
        timeUsageAdapter.setDropDownViewResource(R.layout.calculate_spinner_dropdown_item);
        periodUsageAdapter.setDropDownViewResource(R.layout.calculate_spinner_dropdown_item);
        usageTimeSpinner.setAdapter(timeUsageAdapter);
        usagePeriodSpinner.setAdapter(periodUsageAdapter);
        try {
            Field popup = AppCompatSpinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(usageTimeSpinner);
            popupWindow.setHeight(450);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the three tariff panels. On "us" the state spinner is filled and set to
     * index 1, so onStateSelect can copy the matching usaTarification rate into kwhCost; every
     * other country except "ua" gets the currency spinner.
     */
    private void initialCountryCost(){
        switch (country){
            case "us":
                otherTarrifing.setVisibility(View.GONE);
                ukrainianTarrifing.setVisibility(View.GONE);
                usaTarrifing.setVisibility(View.VISIBLE);

                ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this, R.layout.calculate_spinner_item, usaStates);
                stateAdapter.setDropDownViewResource(R.layout.calculate_spinner_dropdown_item);
                stateSpinner.setAdapter(stateAdapter);
                stateSpinner.setSelection(1);
                break;
            case "ua":
                otherTarrifing.setVisibility(View.GONE);
                usaTarrifing.setVisibility(View.GONE);
                ukrainianTarrifing.setVisibility(View.VISIBLE);
                break;
            default:
                otherTarrifing.setVisibility(View.VISIBLE);
                usaTarrifing.setVisibility(View.GONE);
                ukrainianTarrifing.setVisibility(View.GONE);
                ArrayAdapter<String> valletAdapter = new ArrayAdapter<>(this, R.layout.calculate_spinner_item, vallet);
                valletAdapter.setDropDownViewResource(R.layout.calculate_spinner_dropdown_item);
                valletSpinner.setAdapter(valletAdapter);
                break;
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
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
        new NavigationDrawer(toolbar, this, homeUsers, config, 3);
    }
}
