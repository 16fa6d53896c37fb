/*
 * Fills a map of PowerAnalytic values from string keys and returns a copy of it sorted by key.
 */
package com.elmelix.model.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Analytic {
    public Map<Integer, PowerAnalytic> analitic = new HashMap<>();

    public TreeMap<Integer, PowerAnalytic> getSortedChartMap() {
        return new TreeMap<>(analitic);
    }

    public void add(String key, PowerAnalytic val) {
        // Skips the "$id" key. Any other key must parse as an int, such as "3", or parseInt
        // throws; a repeated key overwrites the earlier value.
        if (!key.equals("$id")) {
            analitic.put(Integer.parseInt(key), val);
        }
    }
}
