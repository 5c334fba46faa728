package com.ralnevio.duolake.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnevio.duolake.cache.ObjectCache;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.ProviceBean;
import com.ralnevio.duolake.utils.ProvinceXmlParser;

import java.util.List;

/**
 * The application: holds the home data and, through the user store, the logged-in user for
 * every screen.
 */
public class BaseApplication extends Application {

    private static final String USER_KEY = "APP_USER_KEY";

    private static BaseApplication instance;

    /** The screen's width in pixels. */
    public int screenWidth;

    private ObjectCache userPreference;
    private HomeResultBean homeResultBean;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first so getInstance works for everything created later, ImConnection
        // included. It is null before onCreate.
        instance = this;
        // This is read once at start, in the orientation the app started in.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        userPreference = new ObjectCache(this, "user");
    }

    /**
     * The one store of the user's data; the logged-in user stands under "APP_USER_KEY".
     */
    public ObjectCache getUserPreference() {
        return userPreference;
    }

    /**
     * The provinces and their cities of the bundled region data.
     */
    public List<ProviceBean> getProvinces() {
        // The XML is parsed again on every call. Callers that need the list often should keep the
        // result.
        return ProvinceXmlParser.parseProvinceXml(this);
    }

    public LoginBean getLoginBean() {
        // Returns null when nobody is logged in or when the stored file cannot be read.
        return userPreference.getObject(USER_KEY);
    }

    public void setLoginBean(LoginBean bean) {
        // Passing null stores null, which later reads back as no user.
        userPreference.saveObject(bean, USER_KEY);
    }

    /**
     * The home data MainActivity loaded from the server, or null before it arrives.
     */
    public HomeResultBean getHomeResultBean() {
        return homeResultBean;
    }

    public void setHomeResultBean(HomeResultBean homeResultBean) {
        this.homeResultBean = homeResultBean;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, or one that is not yet connected, the app counts as offline.
        return info != null && info.isConnected();
    }
}
