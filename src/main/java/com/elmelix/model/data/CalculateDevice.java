/*
 * Mutable holder for a device's title, an int image value, a wattage, usage figures, a maximum and
 * a step, plus two float result fields. Nothing in this class computes kwh or monthCost; code
 * outside must set them through their setters.
 */
package com.elmelix.model.data;

public class CalculateDevice {

    private String title;
    private int image;
    private int wt;
    private int usageTime;
    private int usagePeriod;
    private float kwh;
    private float monthCost;
    private int maxConsumption;
    private int step;

    /**
     * Takes every field except kwh and monthCost, which stay at 0.0f until setKwh and setMonthCost
     * are called, so reading them straight after construction gives zero.
     */
    public CalculateDevice(String title, int image, int wt, int usageTime, int usagePeriod, int maxConsumption, int step) {
        this.title = title;
        this.image = image;
        this.wt = wt;
        this.usageTime = usageTime;
        this.usagePeriod = usagePeriod;
        this.maxConsumption = maxConsumption;
        this.step = step;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getWt() {
        return wt;
    }

    public void setWt(int wt) {
        this.wt = wt;
    }

    public int getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(int usageTime) {
        this.usageTime = usageTime;
    }

    public int getUsagePeriod() {
        return usagePeriod;
    }

    public void setUsagePeriod(int usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    public float getKwh() {
        return kwh;
    }

    /**
     * Stores the value exactly as given. No link to wt, usageTime or usagePeriod is kept, so
     * changing those later leaves kwh as it was.
     */
    public void setKwh(float kwh) {
        this.kwh = kwh;
    }

    public float getMonthCost() {
        return monthCost;
    }

    public void setMonthCost(float monthCost) {
        this.monthCost = monthCost;
    }

    public int getMaxConsumption() {
        return maxConsumption;
    }

    public void setMaxConsumption(int maxConsumption) {
        this.maxConsumption = maxConsumption;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
