/*
 * Shows one room. It reads a Room parcelable from the "room_extra" intent extra and uses its title
 * as the toolbar title with an up button. It then passes the room to a RoomPagerAdapter whose
 * pages appear as tabs.
 */
package com.elmelix.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.Room;
import com.elmelix.view.adapters.RoomPagerAdapter;

public class RoomActivity extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_room);
    Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
    ViewPager roomViewPager = ButterKnife.findById(this, R.id.container);
    setSupportActionBar(toolbar);
    // Callers must put a Room under this key, because mRoom is dereferenced below without a check.
    Room mRoom = getIntent().getParcelableExtra("room_extra");

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(mRoom.getTitle());
    }
    roomViewPager.setAdapter(new RoomPagerAdapter(getSupportFragmentManager(), mRoom));
    TabLayout tabLayout = ButterKnife.findById(this, R.id.tabs);
    // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must be
    // set first.
    tabLayout.setupWithViewPager(roomViewPager);
  }
}
