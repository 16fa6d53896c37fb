/*
 * Orders CalculateDevice objects by monthly cost, highest first.
 */
package com.elmelix.utils;

import com.elmelix.model.data.CalculateDevice;

import java.util.Comparator;

public class CustomComparator implements Comparator<CalculateDevice> {

    public int compare(CalculateDevice o1, CalculateDevice o2) {
        Float cost1 = o1.getMonthCost();
        Float cost2 = o2.getMonthCost();
        // The arguments are swapped here, cost2 against cost1, which gives descending order.
        return cost2.compareTo(cost1);
    }

}
