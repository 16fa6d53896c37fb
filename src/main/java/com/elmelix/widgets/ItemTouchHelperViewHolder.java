/*
 * Contract for a view holder that is told when it becomes selected and when that selection clears.
 */
package com.elmelix.widgets;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
