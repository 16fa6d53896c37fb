/*
 * Declares onDestroy as the single teardown hook for presenters.
 */
package com.elmelix.presenter;

public interface Presenter {
    void onDestroy();
}
