/*
 * Pages four ChartFragments for one deviceId, with the day, week, month and year periods at
 * positions 0 to 3.
 */
package com.elmelix.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elmelix.Constants;
import com.elmelix.view.fragments.ChartFragment;

public class ChartSwitcherAdapter extends FragmentPagerAdapter {

  private int deviceId;

  public ChartSwitcherAdapter(FragmentManager fm, int deviceId) {
    super(fm);
    this.deviceId = deviceId;
  }

  @Override
  public Fragment getItem(int position) {
    // Positions outside 0..3 leave this null; getCount keeps the pager within that range.
    Fragment fragment = null;
    switch (position) {
      case 0:
        fragment = ChartFragment.newInstance(deviceId, Constants.DAY_PERIOD);
        break;
      case 1:
        fragment = ChartFragment.newInstance(deviceId, Constants.WEEK_PERIOD);
        break;
      case 2:
        fragment = ChartFragment.newInstance(deviceId, Constants.MONTH_PERIOD);
        break;
      case 3:
        fragment = ChartFragment.newInstance(deviceId, Constants.YEAR_PERIOD);
        break;
    }
    return fragment;
  }

  @Override
  public int getCount() {
    // Must equal the number of switch cases in getItem.
    return 4;
  }
}
