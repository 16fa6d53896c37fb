package com.elmelix.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.model.data.HomeUser;
import com.elmelix.model.data.UserConfig;
import com.elmelix.presenter.AboutPresenter;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.widgets.NavigationDrawer;

import java.util.List;

/**
 * About screen: the app's description and link, with the drawer on About.
 */
public class AboutActivity extends BaseActivity implements AboutView {

    private ProgressDialog mProgressDialog;
    private AboutPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drawer_item_about);
        }
        setupProgressDialog();
        presenter = new AboutPresenter(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    private void setupProgressDialog() {
        mProgressDialog = new ProgressDialog(this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setDrawer(UserConfig config, List<HomeUser> homeUsers) {
        new NavigationDrawer(toolbar, this, homeUsers, config, 7);
    }
}
