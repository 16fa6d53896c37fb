/*
 * Stand-in for the MPAndroidChart 2.x class of this name (not served by a registry): keeps what the
 * app hands it so that screens and tests can read it back; it draws no chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setCenterTextRadiusPercent(float percent) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setCenterTextSize(float size) {
    }
}
