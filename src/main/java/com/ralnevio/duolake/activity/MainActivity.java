/*
 * Registers MainBroadcastReceiver for the shortcut and network actions and starts location
 * tracking once fine-location permission is granted. On a background thread it opens the chat
 * connection and asks for the home data. Only a successful home reply (request id 39172, code
 * "500") stores the HomeResultBean and builds the three tab fragments; until then mTabs stays
 * null, and tab clicks and showTab do nothing. A "-2" reply reports the network down through
 * ShortcutNavigator, and other failures show the network notice and toast the message.
 */
package com.ralnevio.duolake.activity;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.fragment.IndexForumFragment;
import com.ralnevio.duolake.activity.fragment.IndexHomeFragment;
import com.ralnevio.duolake.activity.fragment.IndexMineFragment;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.helper.SystemRemoteRequestHelper;

/**
 * The launcher: loads the home data, then shows the tabs home, forum and mine, and answers the
 * broadcasts the home page's entries send to it. It keeps the device's location in LocationCache.
 */
public class MainActivity extends BaseActivity {

    /**
     * These index into mTabs in the order the fragments are created, and MainBroadcastReceiver
     * uses them to switch tabs.
     */
    static final int TAB_HOME = 0;
    static final int TAB_FORUM = 1;
    static final int TAB_MINE = 2;

    @BindView(id = R.id.main_tab_home, click = true)
    private TextView mHomeTab;
    @BindView(id = R.id.main_tab_forum, click = true)
    private TextView mForumTab;
    @BindView(id = R.id.main_tab_mine, click = true)
    private TextView mMineTab;
    @BindView(id = R.id.main_network_tv)
    TextView mNetworkTv;

    /**
     * Null until the home data arrives; every tab switch checks for that.
     */
    private Fragment[] mTabs;
    private final MainBroadcastReceiver mReceiver = new MainBroadcastReceiver(this);
    /**
     * Writes each fix into LocationCache's static latitude and longitude, overwriting the previous
     * one; the other callbacks are left empty.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationCache.latitude = location.getLatitude();
            LocationCache.longitude = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_main);
    }

    @Override
    public void initWidget() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.shortcuts.good.detail.jump.broadcast");
        filter.addAction("csl.shortcuts.shop.detail.jump.broadcast");
        filter.addAction("csl.shortcuts.find.jump.broadcast");
        filter.addAction("csl.find.receive.broadcast");
        filter.addAction("csl.shortcuts.forum.jump.broadcast");
        filter.addAction("csl.main.receiver.main_network");
        registerReceiver(mReceiver, filter);
        // Request code 1 is the only permission request made here, so onRequestPermissionsResult
        // reads the first result without checking the code.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    /** Takes each enabled provider's last known fix, then its updates. */
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                mLocationListener.onLocationChanged(last);
            }
            // For each provider, updates arrive at most every 60000 ms and only after a move of at
            // least 50 metres; onDestroy removes them.
            manager.requestLocationUpdates(provider, 60000, 50, mLocationListener);
        }
    }

    @Override
    public void initDataFromThread() {
        // Opened here so that chat messages arrive from launch.
        ImConnection.getInstance();
        // The reply arrives in dispatchNetResponse under request id 39172.
        SystemRemoteRequestHelper.getHomeData(this);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId != 39172) {
            return;
        }
        if ("-2".equals(code)) {
            ShortcutNavigator.broadcastNetworkState(this, false);
            return;
        }
        if (!"500".equals(code)) {
            mNetworkTv.setVisibility(View.VISIBLE);
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        mAppcation.setHomeResultBean((HomeResultBean) ext);
        mTabs = new Fragment[] { new IndexHomeFragment(), new IndexForumFragment(), new IndexMineFragment() };
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            // After the activity is recreated, the fragment manager may already hold the tabs
            // under "tab0" to "tab2". Those are reused instead of adding a second copy to
            // main_content, and the freshly made ones are dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored == null) {
                ft.add(R.id.main_content, mTabs[i], "tab" + i);
            } else {
                mTabs[i] = restored;
            }
        }
        ft.commit();
        // Added fragments start out visible, so showTab runs at once to hide all but home.
        showTab(TAB_HOME);
    }

    @Override
    public void widgetClick(View v) {
        if (mTabs == null) {
            return;
        }
        switch (v.getId()) {
        case R.id.main_tab_home:
            showTab(TAB_HOME);
            break;
        case R.id.main_tab_forum:
            showTab(TAB_FORUM);
            break;
        case R.id.main_tab_mine:
            showTab(TAB_MINE);
            break;
        default:
            break;
        }
    }

    /**
     * Shows the fragment at index and hides the others in one transaction, then marks only the
     * matching tab label as selected; for example, TAB_FORUM shows mTabs[1] and selects mForumTab.
     */
    final void showTab(int index) {
        if (mTabs == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            if (i == index) {
                ft.show(mTabs[i]);
            } else {
                ft.hide(mTabs[i]);
            }
        }
        ft.commit();
        mHomeTab.setSelected(index == TAB_HOME);
        mForumTab.setSelected(index == TAB_FORUM);
        mMineTab.setSelected(index == TAB_MINE);
    }

    @Override
    protected void onDestroy() {
        // Stops the receiver and the location updates registered in initWidget and locate, so
        // neither keeps calling into a finished activity.
        unregisterReceiver(mReceiver);
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(mLocationListener);
        super.onDestroy();
    }
}
