/*
 * Opens the detail screen for a tapped purchase record, passing the record's product id and term
 * id as string extras.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;

class AllRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 外部类引用
     */
    final OneShoppingORecordAllFragment fragment;

    /**
     * 构造方法
     *
     * @param fragment 外部类引用
     */
    AllRecordItemClickListener(OneShoppingORecordAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one ahead of mRecordList indices here, so adapter position 1 opens
        // record 0.
        OneShopMyAddRecordBean record = this.fragment.mRecordList.get(position - 1);
        Intent intent = new Intent(this.fragment.mContext, OneShoppingDetailActivity.class);
        // String.valueOf turns both numeric ids into strings before they are put on the Intent.
        intent.putExtra(OneShoppingDetailActivity.KEY_ID, String.valueOf(record.prod_id));
        intent.putExtra(OneShoppingDetailActivity.KEY_TERM_ID, String.valueOf(record.term_id));
        this.fragment.startActivity(intent);
    }
}
