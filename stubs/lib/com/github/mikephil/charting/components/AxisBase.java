/*
 * Stand-in for the MPAndroidChart 2.x class of this name (not served by a registry): keeps what the
 * app hands it so that screens and tests can read it back; it draws no chart.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }
}
