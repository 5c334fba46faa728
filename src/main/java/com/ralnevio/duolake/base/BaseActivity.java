/*
 * Gives every screen the same setup order in onCreate, along with shared handles to the
 * application, its user store and one loading dialog, and sends clicks to widgetClick. Subclasses
 * set their layout in setRootView, and only then does ViewBinder get the decor view, so the bound
 * views must exist by that point. dispatchNetResponse closes the dialog, so an override that calls
 * super closes it too.
 */
package com.ralnevio.duolake.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralnevio.duolake.cache.ObjectCache;
import com.ralnevio.duolake.utils.LoadingDialogHelper;
import com.ralnevio.duolake.view.dialog.LoadingDialog;

/**
 * Base of every screen: setRootView, then the @BindView fields are filled, then initData,
 * initWidget and initDataFromThread run in that order. Clicks on click = true views go to
 * widgetClick, and network replies to dispatchNetResponse.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    public BaseApplication mAppcation;
    public ObjectCache mUserPreference;

    private LoadingDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The cast throws unless the application object is a BaseApplication, and mUserPreference
        // depends on it.
        mAppcation = (BaseApplication) getApplication();
        mUserPreference = mAppcation.getUserPreference();
        setRootView();
        // Runs after setRootView and before initData, so initData, initWidget and
        // initDataFromThread can all use the bound fields.
        ViewBinder.bind(this, getWindow().getDecorView(), this, BaseActivity.class);
        initData();
        initWidget();
        initDataFromThread();
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void initDataFromThread() {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void widgetClick(View v) {
    }

    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        cancelProgressDialog();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        // Dismisses any dialog already held first, so two calls in a row leave one dialog and the
        // field never loses track of an open one.
        cancelProgressDialog();
        mProgressDialog = LoadingDialogHelper.createLoadingDialog(this, msg, null);
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field turns a second cancel into a no-op.
            mProgressDialog = null;
        }
    }

    public void showActivity(Activity activity, Class<?> cls) {
        showActivity(activity, new Intent(activity, cls));
    }

    public void showActivity(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras);
        showActivity(activity, intent);
    }

    public void showActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Opens the next screen in place of this one.
     */
    public void skipActivity(Activity activity, Intent intent) {
        // The activity passed in is the one that finishes, not necessarily this one, and it
        // finishes only after the next screen has been started.
        showActivity(activity, intent);
        activity.finish();
    }

    public boolean enableNetwork() {
        // Asks the application each time, so the answer reflects the network as it is at the
        // moment of the call.
        return mAppcation.isNetworkConnected();
    }
}
