/*
 * Decides at startup whether to open the dashboard or the login screen. init checks for a stored
 * mail and the matching account password. With both, it requests an access token, saves it to
 * preferences and opens the dashboard. Missing credentials or a failed token request open the
 * login screen.
 */
package com.elmelix.presenter;

import android.accounts.AccountManager;
import android.content.Context;

import com.elmelix.AppDelegate;
import com.elmelix.model.data.Token;
import com.elmelix.utils.ElmelixAccount;
import com.elmelix.utils.SPreference;
import com.elmelix.view.SplashView;

public class SplashPresenter extends BasePresenter {

    private SplashView splashView;
    private Context ctx;
    private String username, password;

    public SplashPresenter(SplashView splashView, Context context){
        this.splashView = splashView;
        this.ctx = context;
    }

    public void init(){
        // isWakeUp also fills username and password, so it must run before getToken reads them.
        if (isWakeUp()){
            addSubscription(dataRepository.getToken(username, password)
                    .subscribe(
                            token ->saveToken(token.getAccessToken()),
                            error ->splashView.startLogin()
                    ));
        }else {
            splashView.startLogin();
        }
    }

    private void saveToken(String accessToken){
        // Saved with the application context from AppDelegate, not the context given to the
        // constructor.
        SPreference.saveToPrefs(AppDelegate.getContext(), "secret", accessToken);
        splashView.startDashboard();
    }

    private boolean isWakeUp(){
        username = SPreference.getFromPrefs(ctx, "mail", null);
        // The password is kept by the account manager, under the account of the stored mail.
        password = username == null ? null : AccountManager.get(ctx).getPassword(new ElmelixAccount(username));
        return (username != null && password != null);
    }
}
