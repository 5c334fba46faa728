/*
 * Gives each tab fragment the same setup in onCreateView as BaseActivity gives a screen, plus a
 * broadcast hook. registerBroadcast runs last on creation and unRegisterBroadcast runs first in
 * onDestroyView, so each view's lifetime gets one register and one unregister. The progress dialog
 * calls are forwarded to the host activity's single dialog.
 */
package com.ralnevio.duolake.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.duolake.cache.ObjectCache;

/**
 * Base of the tab fragments: inflaterView, then the @BindView fields are filled, then initData,
 * initWidget, initDataFromThread and registerBroadcast run in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Context mContext;
    public Activity mActivity;
    public BaseApplication mAppcation;
    public ObjectCache mUserPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four handles are set here, so they stay null until the view is created, and any code
        // that uses them must run after that.
        mActivity = getActivity();
        mContext = mActivity;
        mAppcation = (BaseApplication) mActivity.getApplication();
        mUserPreference = mAppcation.getUserPreference();
        View view = inflaterView(inflater, container, savedInstanceState);
        // Binds against the inflated view, so inflaterView must return the root that holds the
        // bound views.
        ViewBinder.bind(this, view, this, BaseFragment.class);
        initData();
        initWidget(view);
        initDataFromThread();
        registerBroadcast();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the register at the end of
        // onCreateView.
        unRegisterBroadcast();
        super.onDestroyView();
    }

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void initDataFromThread() {
    }

    protected void registerBroadcast() {
    }

    protected void unRegisterBroadcast() {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected void widgetClick(View v) {
    }

    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        cancelProgressDialog();
    }

    /**
     * The host must be a BaseActivity or this cast throws. The dialog belongs to the activity, so
     * a fragment and its host share it, and either one can close it.
     */
    public void showProgressDialog() {
        ((BaseActivity) mActivity).showProgressDialog();
    }

    public void cancelProgressDialog() {
        ((BaseActivity) mActivity).cancelProgressDialog();
    }

    public boolean isNetwork() {
        return mAppcation.isNetworkConnected();
    }
}
