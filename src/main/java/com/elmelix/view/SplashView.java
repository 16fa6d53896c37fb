/*
 * Navigation targets the splash presenter can trigger: login or dashboard.
 */
package com.elmelix.view;

public interface SplashView {
    void startLogin();

    void startDashboard();
}
