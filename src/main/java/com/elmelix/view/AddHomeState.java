/*
 * Names four add-home actions: create, join, back and cancel.
 */
package com.elmelix.view;

public enum  AddHomeState {
    CREATE,
    JOIN,
    BACK,
    CANCEL
}
