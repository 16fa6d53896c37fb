package com.elmelix.model.api;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.elmelix.AppDelegate;
import com.elmelix.model.Model;
import com.elmelix.model.ModelImpl;
import com.elmelix.model.data.Token;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import rx.schedulers.Schedulers;

/**
 * Refreshes the access token from the first "com.elmelix" account in AccountManager.
 */
class TokenAuthenticator implements Authenticator {
    private Account account;
    private String password;
    private String name;

    // Fetches a fresh token with the stored account credentials and retries the request with it
    @Override public Request authenticate(Route route, Response response) throws IOException {
        Model model = new ModelImpl();

        if (ActivityCompat.checkSelfPermission(AppDelegate.getContext(), Manifest.permission.GET_ACCOUNTS )
                != PackageManager.PERMISSION_GRANTED) {
        }
        AccountManager am = AccountManager.get(AppDelegate.getContext());
        // A request already retried with a fresh token is rejected for good, and so is one with no
        // account to take credentials from: returning null hands the 401 to the caller.
        if (response.priorResponse() != null || am.getAccountsByType(ElmelixAccount.TYPE).length == 0) {
            return null;
        }
        account = am.getAccountsByType(ElmelixAccount.TYPE)[0];
        password = am.getPassword(account);
        name = account.name;
        // Blocks OkHttp's calling thread until the token request emits. first() throws if it
        // completes empty.
        Token token = model.getToken(name, password)
                .subscribeOn(Schedulers.newThread())
                .toBlocking()
                .first();
        // The new token is written both to prefs under "secret" and to AccountManager.
        SPreference.saveToPrefs(AppDelegate.getContext(), "secret", token.getAccessToken());
        am.setAuthToken(account, account.type, token.getAccessToken());
        String newAccessToken = token.getAccessToken();
        // Returning a request makes OkHttp retry it with the replaced header.
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + newAccessToken)
                .build();
    }
}
