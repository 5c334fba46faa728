/*
 * Keeps the image pager's position label in step with the selected page, showing a one-based index
 * over the total number of detail images.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * 外部类引用
     */
    final OneShoppingDetailActivity detailActivity;

    /**
     * 构造方法
     *
     * @param detailActivity 外部类引用
     */
    DetailPageChangeListener(OneShoppingDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // index + 1 is added as numbers before the string is joined, so selecting index 2 with 5
        // images shows "3/5".
        this.detailActivity.selectViewNumber.setText(index + 1 + "/" + this.detailActivity.detailImgs.length);
    }
}
