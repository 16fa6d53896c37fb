/*
 * Lists the calls a calculator presenter makes: device list with matching pie chart data, a drawer
 * with the user's config and home members, and progress.
 */
package com.elmelix.view;

import com.github.mikephil.charting.data.PieData;
import com.elmelix.model.data.CalculateDevice;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;

import java.util.List;

public interface CalculatorView {

    void setChart(List<CalculateDevice> data, PieData pieData);

    void setDrawer(UserConfig mine, List<HomeUser> homeUsers);

    void showProgress();

    void hideProgress();
}
