/*
 * Binds each row to the drawable resource id at its position, using the image view held by the
 * base holder.
 */
package com.elmelix.view.adapters;

public class AvatarSelectionAdapter extends BaseImageSelectionAdapter {
    public AvatarSelectionAdapter(int[] resources) {
        super(resources);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(resources[position]);
    }
}
