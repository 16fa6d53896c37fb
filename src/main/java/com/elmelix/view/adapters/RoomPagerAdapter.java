/*
 * Supplies three pages for one room: control, temperature and humidity, in that order. getItem
 * builds a new fragment for a position by calling that fragment's newInstance with the room.
 * getPageTitle returns the matching tab title from string resources, read through the app context.
 * getCount fixes the count at 3, so the pager asks only for positions 0 to 2.
 */
package com.elmelix.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.Room;
import com.elmelix.view.fragments.BaseRoomFragment;
import com.elmelix.view.fragments.RoomControlFragment;
import com.elmelix.view.fragments.RoomHumidityFragment;
import com.elmelix.view.fragments.RoomTemperatureFragment;

public class RoomPagerAdapter extends FragmentPagerAdapter {

    private Room mRoom;

    public RoomPagerAdapter(FragmentManager fm, Room room) {
        super(fm);
        this.mRoom = room;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 2.
        BaseRoomFragment fragment = null;

        switch (position) {
            case 0:
                fragment = RoomControlFragment.newInstance(RoomControlFragment.class, mRoom);
                break;
            case 1:
                fragment = RoomTemperatureFragment.newInstance(RoomTemperatureFragment.class, mRoom);
                break;
            case 2:
                fragment = RoomHumidityFragment.newInstance(RoomHumidityFragment.class, mRoom);
                break;
        }

        return fragment;
    }



    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Like getItem, this returns null for an unknown position.
        String title = null;

        switch (position) {
            case 0:
                title = AppDelegate.getContext().getResources().getString(R.string.control_page);
                break;
            case 1:
               title = AppDelegate.getContext().getResources().getString(R.string.temp_page);
                break;
            case 2:
               title = AppDelegate.getContext().getResources().getString(R.string.humid_page);
                break;
        }

        return title;
    }
}
