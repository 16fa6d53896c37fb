/*
 * Builds an int-to-int map from string keys and returns a copy of it sorted by key.
 */
package com.elmelix.model.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ChartAnalytic {

    private Map<Integer, Integer> analitic = new HashMap<>();

    /**
     * Builds a new TreeMap on each call, so iteration runs in ascending key order (keys 5 then 2
     * come out as 2, 5) and the source map is left as it was.
     */
    public TreeMap<Integer, Integer> getSortedChartMap() {
        return new TreeMap<>(analitic);
    }

    public void add(String key, Integer val) {
        // Drops "$id"; any other non-numeric key throws NumberFormatException.
        if (!key.equals("$id")) {
            analitic.put(Integer.parseInt(key), val);
        }
    }
}
