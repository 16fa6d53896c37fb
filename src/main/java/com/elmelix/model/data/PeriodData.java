/*
 * Holds a period's consumption, cost and value, all as unparsed strings. With only the default
 * constructor, each field stays null until its setter runs.
 */
package com.elmelix.model.data;

public class PeriodData {

    private String periodConsumption;
    private String periodCost;
    private String periodValue;

    public String getPeriodConsumption() {
        return periodConsumption;
    }

    public String getPeriodCost() {
        return periodCost;
    }

    public String getPeriodValue() {
        return periodValue;
    }

    public void setPeriodConsumption(String periodConsumption) {
        this.periodConsumption = periodConsumption;
    }

    public void setPeriodCost(String periodCost) {
        this.periodCost = periodCost;
    }

    public void setPeriodValue(String periodValue) {
        this.periodValue = periodValue;
    }
}
