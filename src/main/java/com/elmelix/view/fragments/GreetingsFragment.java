/*
 * Greeting screen of the add-home flow, which uses the base class's buttons with its own layout.
 */
package com.elmelix.view.fragments;

import com.elmelix.R;

public class GreetingsFragment extends BaseAddHomeFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_greetings;
    }
}
