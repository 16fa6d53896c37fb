package com.elmelix.presenter;

import android.content.Context;

import com.elmelix.AppDelegate;
import com.elmelix.model.data.Token;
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
        if (isWakeUp()){
            dataRepository.getToken(username, password)
                    .subscribe(
                            token ->saveToken(token.getAccessToken()),
                            error ->splashView.startLogin()
                    );
        }else {
            splashView.startLogin();
        }
    }

    private void saveToken(String accessToken){
        SPreference.saveToPrefs(AppDelegate.getContext(), "secret", accessToken);
        splashView.startDashboard();
    }

    private boolean isWakeUp(){
        username = SPreference.getFromPrefs(ctx, "mail", null);
        password = SPreference.getFromPrefs(ctx, "password", null);
        return (username != null && password != null);
    }
}
