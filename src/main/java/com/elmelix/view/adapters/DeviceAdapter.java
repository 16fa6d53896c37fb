package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.model.data.Device;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Lists a room's devices with their title and image.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private final List<Device> devices;

    public DeviceAdapter(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Device device = devices.get(position);
        holder.title.setText(device.getTitle());
        AppDelegate.imageLoader.displayImage("http://app.smarthome.example/Content/images/devices/" + device.getApplianceImageName(),
                holder.image, AppDelegate.options);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = ButterKnife.findById(itemView, R.id.device_title);
            image = ButterKnife.findById(itemView, R.id.device_image);
        }
    }
}
