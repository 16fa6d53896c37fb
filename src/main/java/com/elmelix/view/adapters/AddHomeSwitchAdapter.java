/*
 * Supplies a four-page pager in this order: greetings, add home, join home, finish. The first
 * three pages receive the isHasHome flag.
 */
package com.elmelix.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elmelix.view.fragments.AddHomeFragment;
import com.elmelix.view.fragments.FinishHomeFragment;
import com.elmelix.view.fragments.GreetingsFragment;
import com.elmelix.view.fragments.JoinHomeFragment;

public class AddHomeSwitchAdapter extends FragmentPagerAdapter {

    private boolean isHasHome;

    public AddHomeSwitchAdapter(FragmentManager fm, boolean isHasHome) {
        super(fm);
        this.isHasHome = isHasHome;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return GreetingsFragment.newInstance(GreetingsFragment.class, isHasHome);
            case 1:
                return AddHomeFragment.newInstance(AddHomeFragment.class, isHasHome);
            case 2:
                return JoinHomeFragment.newInstance(JoinHomeFragment.class, isHasHome);
            case 3:
                return FinishHomeFragment.newInstance();
            // Any position outside 0 to 3 falls back to the greetings page.
            default:
                return GreetingsFragment.newInstance(GreetingsFragment.class, isHasHome);
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases above, or pages are skipped or repeated as
        // greetings.
        return 4;
    }
}
