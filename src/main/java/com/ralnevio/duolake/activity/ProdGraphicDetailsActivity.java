/*
 * Shows a product's description images in a list, with an optional description text above them.
 * The image list comes from the intent under "img_array" and is never left null. The text comes
 * from "img_desc" and is shown only when that extra is present. The list adapter is built with
 * this activity.
 */
package com.ralnevio.duolake.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.ImageDescBean;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's graphic details: its description images ("img_array") at screen width, under the
 * description text ("img_desc") when one is given.
 */
public class ProdGraphicDetailsActivity extends BaseActivity {

    @BindView(id = R.id.prod_graphic_lv)
    ListView graphicList;

    @BindView(id = R.id.prod_graphic_desc_tv)
    TextView descTv;

    /**
     * Package-visible, and replaced by an empty list when the intent has none, so code that reads
     * it needs no null check.
     */
    List<ImageDescBean> mImageDescList;
    ImageLoader mImageLoader = new ImageLoader();

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_prod_graphic_details);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        mImageDescList = (List<ImageDescBean>) getIntent().getSerializableExtra("img_array");
        if (mImageDescList == null) {
            mImageDescList = new ArrayList<ImageDescBean>();
        }
    }

    @Override
    public void initWidget() {
        TitleBars.createProdGraphicDetailsTitleBar(this);
        String desc = getIntent().getStringExtra("img_desc");
        descTv.setText(desc);
        // Only a missing extra hides the text; an empty string still leaves the view visible,
        // showing nothing.
        descTv.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        graphicList.setAdapter(new ProdGraphicAdapter(this));
    }
}
