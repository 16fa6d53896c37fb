/*
 * Keeps an ordered list of CalculateDevice rows and one selected index, shown through each row's
 * selected state. Every selection change notifies both the old and the new index so the highlight
 * moves. A tap selects the row and emits the device with its position. A long press emits only the
 * position; deleteDevice then moves the selection using the same cases that getPositionAfterRemove
 * and getDeviceAfterRemove apply when they are called after the removal.
 */
package com.elmelix.view.adapters;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.CalculateDevice;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class CalculateAdapter extends RecyclerView.Adapter<CalculateAdapter.CalculatorViewHolder> {

  private final PublishSubject<Pair<CalculateDevice, Integer>> selectedDeviceSubject
      = PublishSubject.create();
  private final PublishSubject<Integer> removeDevicePositionSubject
      = PublishSubject.create();
  private int selectedPos = 0;

  private List<CalculateDevice> deviceList = new ArrayList<>();

  public Observable<Pair<CalculateDevice, Integer>> getSelectedDevice() {
    return selectedDeviceSubject.asObservable();
  }

  public Observable<Integer> getRemovePosition() {
    return removeDevicePositionSubject.asObservable();
  }

  /**
   * The old selected row is redrawn without its highlight, then the appended device is selected.
   * Example: two devices with selectedPos 0; adding one sets selectedPos to 2.
   */
  public void addDevice(CalculateDevice calculateDevice) {
    deviceList.add(calculateDevice);
    notifyItemChanged(selectedPos);
    selectedPos = deviceList.size() - 1;
    notifyItemChanged(selectedPos);
    notifyItemInserted(deviceList.size() - 1);
  }

  /**
   * Example: five devices, position 1 removed leaves four; 1 + 1 < 3 holds, so index 2 is
   * returned, matching deleteDevice.
   */
  public CalculateDevice getDeviceAfterRemove(int position) {
    return (position == 0) ? deviceList.get(position)
        : (position > 0 && position + 1 < deviceList.size() - 1)
        ? deviceList.get(position + 1) : deviceList.get(deviceList.size() - 1);
  }

  /**
   * Returns the backing list itself; changes made through it are not reported to the RecyclerView.
   */
  public List<CalculateDevice> getAllDevices() {
    return deviceList;
  }

  public CalculateDevice getDevice(int position) {
    return deviceList.get(position);
  }

  /**
   * Throws on an empty list.
   */
  public CalculateDevice getLastDevice() {
    return deviceList.get(getItemCount() - 1);
  }

  /**
   * Example: position 2 removed from five leaves four; 3 < 3 fails, so the last index 3 is
   * returned.
   */
  public int getPositionAfterRemove(int position) {
    return (position != 0) ? (position > 0 && position + 1 < deviceList.size() - 1)
        ? ++position : deviceList.size() - 1 : position;
  }

  public void deleteDevice(int position) {
    deviceList.remove(position);
    notifyItemRemoved(position);
    // When the list is now empty, selectedPos keeps its old value.
    if (!deviceList.isEmpty()) {
      if (position == 0) {
        notifyItemChanged(selectedPos);
        selectedPos = position;
        notifyItemChanged(selectedPos);
      } else if (position > 0 && position + 1 < deviceList.size() - 1) {
        notifyItemChanged(selectedPos);
        selectedPos = position + 1;
        notifyItemChanged(selectedPos);
      } else {
        notifyItemChanged(selectedPos);
        selectedPos = deviceList.size() - 1;
        notifyItemChanged(selectedPos);
      }
    }
  }

  public void updateItem(int position, CalculateDevice calculateDevice) {
    notifyItemChanged(position, calculateDevice);
  }

  @Override public CalculatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_calculator, parent, false);
    return new CalculatorViewHolder(v);
  }

  @Override public void onBindViewHolder(CalculatorViewHolder holder, int position) {
    // Both branches set the state because a recycled row may still carry another position's
    // highlight.
    if (selectedPos == position) {
      holder.itemView.setSelected(true);
    } else {
      holder.itemView.setSelected(false);
    }
    CalculateDevice device = deviceList.get(position);
    holder.deviceImageContainer.setImageResource(device.getImage());
  }

  @Override public int getItemCount() {
    return deviceList.size();
  }

  class CalculatorViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.image_container) ImageView deviceImageContainer;

    CalculatorViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(view -> {
        notifyItemChanged(selectedPos);
        selectedPos = getLayoutPosition();
        notifyItemChanged(selectedPos);

        selectedDeviceSubject.onNext(new Pair<>(deviceList.get(getLayoutPosition()), getLayoutPosition()));
      });
      itemView.setOnLongClickListener(view -> {
        removeDevicePositionSubject.onNext(getLayoutPosition());
        // Returning false leaves the long press unconsumed, so on release the click listener also
        // runs and selects the row.
        return false;
      });
    }
  }
}
