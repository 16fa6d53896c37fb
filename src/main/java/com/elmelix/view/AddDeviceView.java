/*
 * Callbacks that drive the add-device screen's progress dialog and room list.
 */
package com.elmelix.view;

import java.util.List;

public interface AddDeviceView {
    void showProgress();

    void hideProgress();

    void setupSpinner(List<String> rooms);

}
