/*
 * Appends the application's provinces to activity.mProviceList and saves that list in preferences.
 * It then sends 213 so that ProvinceHandler refreshes the adapter on its own thread.
 */
package com.ralnevio.duolake.activity;

class ProvinceLoadTask implements Runnable {
    final ProvinceActivity activity;

    ProvinceLoadTask(ProvinceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mProviceList.addAll( activity.mAppcation.getProvinces()) ;
        activity.mPlateformPreference.saveObject(activity.mProviceList, "APP_PLATEFORM_CITY_LOCAL_KEY");
        activity.mHandler.sendEmptyMessage(213);
    }
}
