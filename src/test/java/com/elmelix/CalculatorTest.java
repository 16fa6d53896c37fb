/*
 * Robolectric tests of the energy calculator. The network country set on the telephony shadow
 * selects the tariff layout: Ukrainian tiered tariffs, a US rate chosen by state, or a typed rate
 * and currency elsewhere. Devices are added through the icon dialog and edited through the period
 * spinner and the wattage seek bar. Each expected figure is traced from the device's watts, hours
 * and rate. The last test calls TarificationManager directly at the tier bounds.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmelix.utils.TarificationManager;
import com.elmelix.view.CalculatorActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CalculatorTest extends AppTest {

    private CalculatorActivity open(String country) {
        // The country is set before the activity starts, so it is already in place when the screen
        // builds its tariff layout.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(country);
        logIn();
        return start(CalculatorActivity.class, new Intent());
    }

    private static void addDevice(CalculatorActivity screen, int icon) {
        click(screen.findViewById(R.id.fab));
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.icons_recycler);
        // The calculator's icon dialog is expected to show 8 icons.
        waitFor("the icons", () -> icons.getChildCount() == 8);
        icons.getChildAt(icon).performClick();
        // Idling lets the screen update for the added device before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(CalculatorActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void devicesAddUpByTheUkrainianTiers() {
        CalculatorActivity screen = open("ua");
        assertNotNull(drawerItem(screen, "Калькулятор"));
        ((android.support.v4.widget.DrawerLayout) screen.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout)).closeDrawers();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_device_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ukrainian_tarrifing).getVisibility());
        addDevice(screen, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detailed_device_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.total_layout).getVisibility());
        // a 60 W lamp 3 hours a day: 5.4 kWh a month at 0.72
        assertEquals("Лампа", text(screen, R.id.device_title));
        // 60 W for 3 h a day over 30 days is 5.4 kWh, and 5.4 × 0.72 = 3.888, shown as 3.89.
        assertEquals("3.89", text(screen, R.id.device_cost));
        assertEquals("5.40", text(screen, R.id.total_consumption));

        // a 150 W fridge 24 hours a day: 108 kWh; 113.4 kWh in all cost 72 + 13.4 x 1.29
        addDevice(screen, 1);
        assertEquals("Холодильник", text(screen, R.id.device_title));
        assertEquals("113.40", text(screen, R.id.total_consumption));
        // 150 W for 24 h over 30 days is 108 kWh, plus the lamp's 5.4 gives 113.4. Then 72 + 13.4
        // × 1.29 = 72 + 17.286 = 89.286, shown as 89.29.
        assertEquals("89.29", text(screen, R.id.total_cost));
        assertEquals(2, ((PieChart) screen.findViewById(R.id.pie_chart)).getData().getXVals().size());

        // per week: 24 x 4 hours
        ((Spinner) screen.findViewById(R.id.device_usage_period)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fridge becomes 150 W × 96 h = 14.4 kWh, and adding the lamp's 5.4 gives 19.80.
        assertEquals("19.80", text(screen, R.id.total_consumption));

        // 237 W snaps to the fridge's step of 10
        AppCompatSeekBar watts = screen.findViewById(R.id.device_consumption);
        shadowOf(watts).getOnSeekBarChangeListener().onProgressChanged(watts, 237, true);
        // 237 is rounded down to 230, not to the nearer 240.
        assertEquals("230", text(screen, R.id.device_consumption_value));
        // 230 W × 96 h = 22.08 kWh, plus 5.4 gives 27.48.
        assertEquals("27.48", text(screen, R.id.total_consumption));

        RecyclerView row = screen.findViewById(R.id.device_recycler);
        waitFor("the row", () -> row.getChildCount() == 2);
        // Clicking the first row brings the lamp back into the detail view.
        row.getChildAt(0).performClick();
        assertEquals("Лампа", text(screen, R.id.device_title));

        // A long press on the fridge's row followed by OK deletes it, and the total falls back to
        // the lamp's 5.40.
        row.getChildAt(1).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals("5.40", text(screen, R.id.total_consumption));
        waitFor("the row", () -> row.getChildCount() == 1);
        row.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button));
        // Deleting the last device brings back the empty state and hides the totals.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_device_container).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.total_layout).getVisibility());
    }

    @Test
    public void theUsRateFollowsTheStateAndOtherCountriesTheTypedRate() {
        CalculatorActivity us = open("us");
        // Before any state is chosen the US rate field shows 0.18. State 2 changes it to 0.11.
        assertEquals("0.18", ((EditText) us.findViewById(R.id.kwh_cost)).getText().toString());
        ((AppCompatSpinner) us.findViewById(R.id.states)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0.11", ((EditText) us.findViewById(R.id.kwh_cost)).getText().toString());
        addDevice(us, 0);
        // The lamp's 5.4 kWh × 0.11 = 0.594, shown as 0.59.
        assertEquals("0.59", text(us, R.id.total_cost));

        // A second activity is opened in the same test after the country is set to "de". Both
        // activities stay recorded until teardown.
        CalculatorActivity other = open("de");
        assertEquals(View.VISIBLE, other.findViewById(R.id.other_tarrifing).getVisibility());
        ((EditText) other.findViewById(R.id.other_kwh_cost)).setText("0,30");
        ((AppCompatSpinner) other.findViewById(R.id.vallet)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        addDevice(other, 0);
        // The rate was typed with a decimal comma. 5.4 × 0.30 = 1.62, and currency choice 1 sets
        // the total's unit label.
        assertEquals("1.62", text(other, R.id.total_cost));
        assertEquals("€/мес", text(other, R.id.vallet_value_total));
    }

    @Test
    public void ukrainianTiersJoinAtTheirBounds() {
        // 50 × 0.72 = 36 and 100 × 0.72 = 72, so the first rate runs up to 100 kWh.
        assertEquals(36f, TarificationManager.getUkraineMonthCost(50), 0.01);
        assertEquals(72f, TarificationManager.getUkraineMonthCost(100), 0.01);
        // 72 + 200 × 1.29 = 330, and 330 + 300 × 1.29 = 717, so 1.29 holds from 100 up to 600 kWh.
        assertEquals(330f, TarificationManager.getUkraineMonthCost(300), 0.01);
        assertEquals(717f, TarificationManager.getUkraineMonthCost(600), 0.01);
        // 881 − 717 = 164 for the 100 kWh above 600, that is 1.64 each.
        assertEquals(881f, TarificationManager.getUkraineTotalCost(700), 0.01);
        // 200 kWh × 0.15 = 30.
        assertEquals(30f, TarificationManager.getUSAMonthCost(200, 0.15f), 0.01);
    }
}
