/*
 * Lists the callbacks a presenter uses to step through the add-home dialog and report join
 * results.
 */
package com.elmelix.view;

public interface AddHomeView {

    void createHomeClick();

    void joinHomeClick();

    void onError(String errorMessage);

    void onSuccessJoin(String user);

    void finishDialog();

    void onNext();

    void stepBack();

    void onCancel();
}
