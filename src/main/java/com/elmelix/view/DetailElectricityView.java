/*
 * Lists the calls the detail presenter makes: progress, chart pager readiness, gauge draw and
 * update, and period history.
 */
package com.elmelix.view;

import com.elmelix.model.data.PeriodData;

import java.util.List;

public interface DetailElectricityView {

    void showProgress();

    void hideProgress();

    void loadPrimaryDataComplete();

    void drawDecoChart(float steps);

    void updateDecoChart(float value);

    void showHistory(List<PeriodData> data, int period);
}
