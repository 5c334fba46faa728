/*
 * Handles a tap on one value of a product attribute in the purchase popup. It records the chosen
 * value in the activity's checkAttrMap under the attribute's id, highlights the tapped view and
 * resets the other value views of that attribute. onClick reads the attribute list and both
 * indexes without checks, so the setters must supply them before the first click.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.data.find.AttrNodeEntity;

import java.util.List;

class AttrOptionClickListener implements View.OnClickListener {
    private int attrIndex; // 个属性点击的索引值

    private int subIndex; // 每个属性里存储键值对的索引值

    // 属性列表
    private List<AttrNodeEntity> attrNodes;

    final ProdDetailsActivity activity;

    public AttrOptionClickListener(ProdDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void setAttrIndex(int attrIndex) {
        this.attrIndex = attrIndex;
    }

    public void setAttrNodes(List<AttrNodeEntity> attrNodes) {
        this.attrNodes = attrNodes;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    @Override
    public void onClick(View v) {
        // The map is keyed by attribute id, so a later tap in the same group replaces the earlier
        // choice and each attribute keeps at most one value.
        activity.checkAttrMap.put(attrNodes.get(attrIndex).getId(), attrNodes.get(attrIndex).getSub().get(subIndex)) ;

        TextView subAttrTv = (TextView) v ;

        subAttrTv.setBackgroundResource(R.drawable.cs_yellow_round_pressed);
        subAttrTv.setTextColor(activity.getResources().getColor(R.color.white)) ;

        List<TextView> tvList = activity.attrAllTvMap.get(attrNodes.get(attrIndex).getId()) ;
        int i = 0 ;
        // The views in attrAllTvMap must be stored in the same order as getSub(), so that index i
        // equal to subIndex is the tapped view.
        for (i = 0; i < tvList.size(); i++) {
            if ( i != subIndex ) {
                tvList.get(i).setBackgroundResource(R.drawable.cs_black_round_normal);
                tvList.get(i).setTextColor(activity.getResources().getColor(R.color.gray_71)) ;
            }
        }
        if(activity.isFirstSelect){
            activity.isFirstSelect = false;
        }
    }
}
