/*
 * Stand-in for the DecoView class of this name (not served by a registry): keeps the series and
 * moves a series to the value an event gives at once, with no animation; it draws no ring.
 */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int addSeries(SeriesItem item) {
        series.add(item);
        return series.size() - 1;
    }

    public void addEvent(DecoEvent event) {
        if (event.getIndex() >= 0 && event.getIndex() < series.size() && event.getEndPosition() != null) {
            series.get(event.getIndex()).setPosition(event.getEndPosition());
        }
    }

    public List<SeriesItem> getSeries() {
        return series;
    }
}
