/*
 * Android Account subclass whose account type is always TYPE. It also holds key strings for a
 * password and a full-access token.
 */
package com.elmelix.utils;

import android.accounts.Account;
import android.os.Parcel;

public class ElmelixAccount extends Account {
    public static final String TYPE = "com.elmelix";
    public static final String KEY_PASSWORD = "com.elmelix.KEY_PASSWORD";
    public static final String TOKEN_FULL_ACCESS = "com.elmelix.TOKEN_FULL_ACCESS";
    public ElmelixAccount(String name) {
        super(name, TYPE);
    }

    /**
     * Rebuilds an account from a Parcel through Account's own parcel constructor.
     */
    public ElmelixAccount(Parcel in) {
        super(in);
    }
}
