/*
 * Stand-in for the MPAndroidChart 2.x class of this name (not served by a registry): keeps what the
 * app hands it so that screens and tests can read it back; it draws no chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData> extends View {

    private T data;
    private String description;
    private final Legend legend = new Legend();
    private final RectF contentRect = new RectF();
    private OnChartValueSelectedListener listener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void animateX(int durationMillis) {
    }

    public void notifyDataSetChanged() {
    }

    public void highlightValues(Highlight[] highs) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return listener;
    }
}
