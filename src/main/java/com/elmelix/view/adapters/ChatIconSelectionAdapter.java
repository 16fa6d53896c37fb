/*
 * Binds the row at each position to the drawable at the same index of the resource array handed to
 * the base adapter.
 */
package com.elmelix.view.adapters;

public class ChatIconSelectionAdapter extends BaseDeviceSelectionAdapter {

  public ChatIconSelectionAdapter(int[] resources) {
    super(resources);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.image.setImageResource(resources[position]);
  }
}
