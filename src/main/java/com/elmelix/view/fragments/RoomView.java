/*
 * Callbacks through which a presenter pushes temperature history and readings into the screen.
 */
package com.elmelix.view.fragments;

import com.elmelix.model.data.PeriodData;

import java.util.List;

public interface RoomView {

    void showHistory(List<PeriodData> data, int period);

    void showMinimumValue(float value);

    void showMaximumValue(float value);

    void showCurrentDeviceValue(int value);
}
