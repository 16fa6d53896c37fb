/*
 * Links ItemTouchHelper swipe gestures to an ItemTouchHelperAdapter and to any holder that
 * implements ItemTouchHelperViewHolder. Rows may be swiped toward start or end but are never
 * dragged. A finished swipe asks the adapter to dismiss the row at its current adapter position.
 * Holders are told when a gesture picks them up and again once the helper has cleared them.
 */
package com.elmelix.widgets;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swiping a row left or right tells the adapter to dismiss it; a holder that is an
 * ItemTouchHelperViewHolder hears when it is picked up and let go.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The drag flags are 0, so a long press never starts reordering. START and END follow
        // layout direction, so both swipe ways work in left-to-right and right-to-left layouts.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // With no drag flags the helper has no reason to ask for a move; false reports that
        // nothing moved.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state marks the end of a gesture, so only a swipe or drag that begins reaches
        // onItemSelected. The release is reported from clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the helper restores the row's default view state before the holder
        // reacts.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
