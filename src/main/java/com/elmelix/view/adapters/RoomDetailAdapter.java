/*
 * Lists a room's actuator devices, each with a title, an image loaded by URL and a switch showing
 * its on/off state. onBindViewHolder sets the switch from the device's state id. The holder's
 * listener reports each flip the user makes as a pair of device id and new checked state, through
 * onDeviceStateChange. The adapter only reports changes; it leaves the devices in its list as they
 * are.
 */
package com.elmelix.view.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.Device;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RoomDetailAdapter extends RecyclerView.Adapter<RoomDetailAdapter.DetailedDevice> {

    private List<Device> mActuatorDevices;
    /**
     * Pair.first is the device id, and Pair.second is true when the device is switched on.
     */
    private final PublishSubject<Pair<Integer, Boolean>> onDeviceStateChangeSubject = PublishSubject.create();

    public RoomDetailAdapter(List<Device> actuatorDevices) {
        mActuatorDevices = actuatorDevices;
    }

    public Observable<Pair<Integer, Boolean>> onDeviceStateChange() {
        return onDeviceStateChangeSubject.asObservable();
    }

    @Override
    public DetailedDevice onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_detail_device, viewGroup, false);
        return new DetailedDevice(v);
    }

    @Override
    public void onBindViewHolder(DetailedDevice holder, int pos) {
        // With an empty list, getItemCount returns 0, so RecyclerView makes no bind calls. This
        // check adds a second guard.
        if (mActuatorDevices.size() != 0) {
            Device device = mActuatorDevices.get(pos);

            holder.deviceTitle.setText(device.getTitle());

            // State 1 unchecks the switch and state 2 checks it. Any other id leaves the switch at
            // whatever it was last set to.
            switch (device.getDeviceStateId()) {
                case 1:
                    holder.switchDevice.setChecked(false);
                    break;

                case 2:
                    holder.switchDevice.setChecked(true);
                    break;
            }

            AppDelegate.imageLoader.displayImage("http://app.smarthome.example/Content/images/devices/" + device.getApplianceImageName(),
                    holder.deviceImage);
        }
    }

    @Override
    public int getItemCount() {
        return mActuatorDevices.size();
    }

    public class DetailedDevice extends RecyclerView.ViewHolder {
        @Bind(R.id.deviceTitle)
        TextView deviceTitle;

        @Bind(R.id.deviceImage)
        ImageView deviceImage;

        @Bind(R.id.device_switcher)
        SwitchCompat switchDevice;

        public DetailedDevice(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            switchDevice.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                // isPressed tells a real user tap apart from the setChecked calls made while
                // binding, so only changes the user makes are emitted.
                if (buttonView.isPressed()) {
                    // The device is looked up by the holder's layout position at the moment the
                    // switch flips.
                    onDeviceStateChangeSubject.onNext(new Pair<>(mActuatorDevices.get(getLayoutPosition()).getId(), isChecked));
                }
            });
        }
    }
}
