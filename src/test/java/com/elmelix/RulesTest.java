/*
 * Unit checks of the app's pure logic, with no screen started. They cover the analytics JSON
 * deserializers, merging live socket values into rooms, the calculator comparator and the
 * time-string helpers. Each test builds its input inline, from JSON strings or constructors, and
 * asserts on the returned objects.
 */
package com.elmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elmelix.model.api.AnalyticDeserializer;
import com.elmelix.model.api.ChartAnalyticDeserializer;
import com.elmelix.model.data.Analytic;
import com.elmelix.model.data.CalculateDevice;
import com.elmelix.model.data.ChartAnalytic;
import com.elmelix.model.data.Room;
import com.elmelix.model.data.WebSocketData;
import com.elmelix.services.UpdateManager;
import com.elmelix.utils.CustomComparator;
import com.elmelix.utils.DateHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RulesTest extends AppTest {

    @Test
    public void analyticsSkipTheIdKeyAndSortByNumber() {
        // Both custom deserializers go on one Gson instance, so each fromJson call below runs
        // through its adapter rather than through plain field reflection.
        Gson gson = new GsonBuilder().registerTypeAdapter(Analytic.class, new AnalyticDeserializer())
                .registerTypeAdapter(ChartAnalytic.class, new ChartAnalyticDeserializer()).create();
        // The payload mixes a "$id" metadata key with numeric string keys given out of order, so
        // one parse checks both skipping and sorting.
        ChartAnalytic chart = gson.fromJson("{\"$id\":\"7\",\"10\":5,\"2\":9,\"1\":3}", ChartAnalytic.class);
        // Numeric order 1, 2, 10 differs from string order 1, 10, 2, so this proves the keys are
        // parsed and compared as integers.
        assertEquals(Arrays.asList(1, 2, 10), new ArrayList<>(chart.getSortedChartMap().keySet()));
        // lastEntry is the entry with the highest key, 10, whose value is 5.
        assertEquals(Integer.valueOf(5), chart.getSortedChartMap().lastEntry().getValue());
        // Entries use the server's backing-field property names, and the cost arrives as a JSON
        // string while kWh is a number.
        Analytic power = gson.fromJson("{\"$id\":\"1\",\"3\":{\"<Kwh>k__BackingField\":1.5,\"<Cost>k__BackingField\":\"2.16\"}}", Analytic.class);
        // A size of 1 shows that "$id" was dropped and only key 3 was kept.
        assertEquals(1, power.getSortedChartMap().size());
        assertEquals("2.16", power.getSortedChartMap().get(3).getCost());
        assertEquals(1.5f, power.getSortedChartMap().get(3).getKwh(), 0.001);
    }

    @Test
    public void socketValuesReachOnlyTheDevicesWithTheirIds() {
        // Room A holds devices 1 and 2 and room B holds device 3, each with a starting value.
        List<Room> rooms = new Gson().fromJson("[{\"title\":\"A\",\"devices\":[{\"id\":1,\"value\":10},{\"id\":2,\"value\":20}]},"
                + "{\"title\":\"B\",\"devices\":[{\"id\":3,\"value\":30}]}]", new TypeToken<List<Room>>() { }.getType());
        // Id 2 matches a device, and id 9 matches none and must simply be ignored.
        List<WebSocketData> values = new Gson().fromJson("[{\"id\":2,\"val\":21.5},{\"id\":9,\"val\":1}]",
                new TypeToken<List<WebSocketData>>() { }.getType());
        // Only device 2 may change, to 21.5, while devices 1 and 3 keep 10 and 30.
        List<Room> updated = new UpdateManager().updateFromSockets(rooms, values);
        assertEquals(10f, updated.get(0).getDevices().get(0).getValue(), 0.001);
        assertEquals(21.5f, updated.get(0).getDevices().get(1).getValue(), 0.001);
        assertEquals(30f, updated.get(1).getDevices().get(0).getValue(), 0.001);
    }

    @Test
    public void calculatorDevicesSortByMonthCostHighestFirst() {
        // Both devices are built with identical arguments, so the month cost set below is the only
        // difference the comparator can see.
        CalculateDevice cheap = new CalculateDevice("a", 0, 10, 0, 0, 100, 5);
        CalculateDevice dear = new CalculateDevice("b", 0, 10, 0, 0, 100, 5);
        cheap.setMonthCost(1f);
        dear.setMonthCost(9f);
        List<CalculateDevice> devices = new ArrayList<>(Arrays.asList(cheap, dear));
        // With costs 1 and 9, the highest-first order puts "b" at index 0.
        Collections.sort(devices, new CustomComparator());
        assertEquals("b", devices.get(0).getTitle());
    }

    @Test
    public void messageTimesAreReadFromTheServersFormat() {
        // An unparseable string gives null rather than an exception, and the longer form with
        // seconds, fraction and zone letter is also reduced to hours and minutes.
        assertEquals("10:35", DateHelper.getTime("2026-12-01T10:35"));
        assertNull(DateHelper.getTime("yesterday"));
        assertEquals("08:05", DateHelper.timeFormat("2026-12-01T08:05:00.00Z"));
    }
}
