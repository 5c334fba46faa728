/*
 * Handles the two location controls on the product details page. The icon starts navigation to the
 * product's coordinates by one of two routes, chosen by AppConfig.appType. The address text passes
 * the raw coordinate strings to activity.goLBSMap without checking them.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.StringUtils;

class ProdDetailsGpsClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    ProdDetailsGpsClickListener(ProdDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_gps_iv:
                //进入地图页面
                if(AppConfig.appType == 61){

                    // For app type 61 only the product coordinates are needed. They are parsed as
                    // doubles, so a non-numeric string throws NumberFormatException.
                    if(!StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLongitude()) && !StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLatitude())){
                        double lat = Double.parseDouble(activity.mProdShopDetailsEntity.getLatitude());
                        double lng = Double.parseDouble(activity.mProdShopDetailsEntity.getLongitude());
                        ShortcutNavigator.openDirections(activity, activity.getString(R.string.map_navigation_route_title), lat, lng);
                    }else{
                        ViewInject.toast(activity.getString(R.string.toast_gps_null));
                    }
                }else{
                    // Empty coordinates count as missing here too.
                    if (StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLongitude()) || StringUtils.isEmpty(activity.mProdShopDetailsEntity.getLatitude())) {
                        ViewInject.toast(activity.getString(R.string.toast_gps_null));
                    } else if (!(LocationCache.latitude > 0 && LocationCache.longitude > 0)) {
                        ViewInject.toast(activity.getString(R.string.toast_gps_has_no_start));
                    } else {
                        Intent intent = new Intent(activity, SimpleGPSNaviActivity.class);
                        // The coordinates are passed on as the original strings, not as parsed
                        // numbers.
                        intent.putExtra("csl.map.lat", activity.mProdShopDetailsEntity.getLatitude());
                        intent.putExtra("csl.map.lng", activity.mProdShopDetailsEntity.getLongitude());
                        activity.startActivity(intent);
                    }
                }
                break;
            case R.id.gps_address_tv:
                activity.goLBSMap(activity.mProdShopDetailsEntity.getLatitude(),activity.mProdShopDetailsEntity.getLongitude());
                break;
        }
    }
}
