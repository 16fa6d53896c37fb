/*
 * Callback contract through which an adapter learns that the item at a given position was
 * dismissed.
 */
package com.elmelix.widgets;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);
}
