/*
 * Shows rooms as rows, each with a title, a picture loaded by URL, and the readings of its
 * temperature and humidity sensors. onBindViewHolder takes the room at the row's position and
 * passes it to blindState. blindState switches each reading between its value view and a no-device
 * placeholder. Row taps are pushed as positions into a PublishSubject, which callers reach through
 * getRoomPositionClicks. update puts new rooms in place and redraws every row.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.AppDelegate;
import com.elmelix.DeviceConstants;
import com.elmelix.R;
import com.elmelix.model.data.Device;
import com.elmelix.model.data.Room;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {
    private List<Room> list;
    /**
     * Emits the layout position of each tapped row. A PublishSubject delivers only taps made after
     * a subscriber has joined.
     */
    private final PublishSubject<Integer> onClickSubject = PublishSubject.create();

    public RoomAdapter(List<Room> list) {
        this.list = list;
    }

    public Observable<Integer> getRoomPositionClicks() {
        return onClickSubject.asObservable();
    }

    /**
     * If a list is already held, the new rooms are copied into that same list object in place.
     * Only when no list is held is updateRooms kept itself. Either way, every row is redrawn.
     */
    public void update(List<Room> updateRooms) {
        if (list != null) {
            list.clear();
            list.addAll(updateRooms);
        } else {
            this.list = updateRooms;
        }
        notifyDataSetChanged();
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false);
        return new RoomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        // The list must be non-null here. getItemCount reads the same list, so position falls
        // within its range.
        Room room = list.get(position);
        holder.roomTitle.setText(room.getTitle());
        blindState(room, holder);
        AppDelegate.imageLoader.displayImage("http://app.smarthome.example/Content/images/rooms/" + room.getIcon(), holder.roomImage);
    }

    /**
     * Dims the detail icon to 24% opacity for a room with no devices, then scans the room's
     * devices. Rows are recycled, so each bind sets both the value view and the placeholder rather
     * than relying on what the layout shows by default.
     */
    private void blindState(Room room, RoomViewHolder holder) {
        boolean roomHasTemp = false;
        boolean roomHasHumid = false;
        if (room.getDevices().isEmpty()) {
            holder.detailedRoom.setAlpha(0.24f);
        } else {
            holder.detailedRoom.setAlpha(1);
        }
        // Every device is tested against both sensor types. If a room has two temperature sensors,
        // the later one's value replaces the earlier text.
        for (Device device : room.getDevices()) {
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_TEMPERATURE)) {
                roomHasTemp = true;
                holder.roomTemp.setVisibility(View.VISIBLE);
                holder.noDeviceTemp.setVisibility(View.GONE);
                // Formats the value with two decimals and a degree sign in the default locale. For
                // example, 21.5 gives 21.50°, or 21,50° in a locale that uses a decimal comma.
                holder.roomTemp.setText(String.format(Locale.getDefault(), "%.2f%s", device.getValue(), "\u00b0"));


            }
            if (device.getDeviceTypeId().equals(DeviceConstants.SENSOR_HUMIDITY)) {
                roomHasHumid = true;
                holder.roomHumid.setVisibility(View.VISIBLE);
                holder.noDeviceHumid.setVisibility(View.GONE);
                holder.roomHumid.setText(String.format(Locale.getDefault(), "%.2f%s", device.getValue(), "%"));
            }
        }

        // Uses INVISIBLE rather than GONE, so the value view keeps its space while the placeholder
        // shows.
        if (!roomHasTemp) {
            holder.roomTemp.setVisibility(View.INVISIBLE);
            holder.noDeviceTemp.setVisibility(View.VISIBLE);
        }
        if (!roomHasHumid) {
            holder.roomHumid.setVisibility(View.INVISIBLE);
            holder.noDeviceHumid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, either from the constructor or from update, before the view asks
        // for rows.
        return list.size();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.room_title)
        TextView roomTitle;

        @Bind(R.id.temp_room)
        TextView roomTemp;

        @Bind(R.id.humid_room)
        TextView roomHumid;

        @Bind(R.id.image_room)
        ImageView roomImage;

        @Bind(R.id.no_device_temp)
        TextView noDeviceTemp;

        @Bind(R.id.no_device_humid)
        TextView noDeviceHumid;

        @Bind(R.id.detailed_room)
        ImageView detailedRoom;

        RoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getLayoutPosition gives the row's position as currently laid out, which is the index
            // into list used when the row was bound.
            itemView.setOnClickListener(view -> {
                onClickSubject.onNext(getLayoutPosition());
            });
        }

    }
}
