package com.elmelix.presenter;

import com.elmelix.model.Model;
import com.elmelix.model.ModelImpl;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the model and every subscription a presenter starts, and ends them in onDestroy.
 */
public abstract class BasePresenter implements Presenter {

    protected Model dataRepository = new ModelImpl();

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    protected void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        compositeSubscription.clear();
    }
}
