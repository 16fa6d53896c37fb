/*
 * RecyclerView adapter over an array of resource ids, with one row per entry, each inflated from
 * item_device_selection. Clicking a row publishes its layout position through a PublishSubject,
 * which is exposed read-only as an Observable. Subclasses must supply onBindViewHolder.
 */
package com.elmelix.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;

import rx.Observable;
import rx.subjects.PublishSubject;

abstract class BaseDeviceSelectionAdapter extends RecyclerView.Adapter<BaseDeviceSelectionAdapter.ViewHolder> {

    protected int[] resources;
    private final PublishSubject<Integer> onClickSubject = PublishSubject.create();

    BaseDeviceSelectionAdapter(int[] resources) {
        this.resources = resources;
    }

    /**
     * Returns the adapter's own array, so changes a caller makes to it affect what is shown.
     */
    public int[] getList() {
        return resources;
    }

    public Observable<Integer> getPositionClicks() {
        // A PublishSubject does not replay, so subscribers only receive clicks made after they
        // subscribe.
        return onClickSubject.asObservable();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_device_selection, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return resources.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_container) ImageView image;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Emits the row's current layout position, not a resource id. Subscribers look up the
            // value in getList.
            itemView.setOnClickListener(v -> onClickSubject.onNext(getLayoutPosition()));
        }
    }
}
