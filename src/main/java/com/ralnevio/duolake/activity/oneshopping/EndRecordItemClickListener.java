/*
 * Opens the detail screen for a tapped record in the ended-records fragment, sending its product
 * id and term id as strings.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;

class EndRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingORecordEndFragment endFragment;

    /**
     * 构造方法
     *
     * @param endFragment 外部类引用
     */
    EndRecordItemClickListener(OneShoppingORecordEndFragment endFragment) {
        this.endFragment = endFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one ahead of mRecordList indices here, so position 1 opens record
        // 0.
        OneShopMyAddRecordBean record = this.endFragment.mRecordList.get(position - 1);
        Intent intent = new Intent(this.endFragment.mContext, OneShoppingDetailActivity.class);
        // String.valueOf turns the numeric record ids into string extras.
        intent.putExtra(OneShoppingDetailActivity.KEY_ID, String.valueOf(record.prod_id));
        intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, String.valueOf(record.term_id));
        this.endFragment.startActivity(intent);
    }
}
