/*
 * Shows only rooms that have devices. Each row holds the room title and a nested list that
 * DeviceAdapter builds from the room's devices. addData filters the rooms it is given and redraws.
 * Each holder gets a CustomLinearLayoutManager once, when it is created, and each bind gives the
 * nested list a fresh adapter.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.Room;
import com.elmelix.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RoomWithDeviceAdapter extends RecyclerView.Adapter<RoomWithDeviceAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until addData is called.
     */
    private List<Room> mRooms = new ArrayList<>();

    /**
     * Keeps the rooms that have devices, so that rows and rooms match. A null list throws.
     */
    public void addData(List<Room> rooms) {
        // A new list replaces the old one rather than clearing it, so references to the old list
        // stay unchanged.
        mRooms = new ArrayList<>();
        for (Room room : rooms) {
            if (!room.getDevices().isEmpty()) {
                mRooms.add(room);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room_with_devices, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Room room = mRooms.get(position);
        // addData already dropped rooms with no devices, so this holds for every room stored here.
        if (!mRooms.get(position).getDevices().isEmpty()) {
            // A new DeviceAdapter is made on each bind. Turning off nested scrolling lets the
            // outer list handle scrolling, and setHasFixedSize(false) lets the nested list resize
            // with its rows.
            holder.device.setAdapter(new DeviceAdapter(room.getDevices()));
            holder.device.setNestedScrollingEnabled(false);
            holder.device.setHasFixedSize(false);
        }
        holder.roomTitle.setText(room.getTitle());
    }

    @Override
    public int getItemCount() {
        // Applies the same filter as addData, so the count equals mRooms.size(). For example,
        // three rooms given to addData, one of them with no devices, give 2.
        int count = 0;
        for (Room room : mRooms) {
            if (!room.getDevices().isEmpty()) {
                count++;
            }
        }
        return count;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.device)
        RecyclerView device;

        @Bind(R.id.roomTitle)
        TextView roomTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RecyclerView.LayoutManager llm = new CustomLinearLayoutManager(itemView.getContext());
            device.setLayoutManager(llm);
        }


    }
}
