package com.ralnevio.duolake.activity;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.find.FindProdShopDetailsEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's graphic details: its description images ("img_array") at screen width.
 */
public class ProdGraphicDetailsActivity extends BaseActivity {

    @BindView(id = R.id.prod_graphic_lv)
    ListView graphicList;

    List<FindProdShopDetailsEntity.ImageDesc> mImageDescList;
    ImageLoader mImageLoader = new ImageLoader();

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_prod_graphic_details);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        mImageDescList = (List<FindProdShopDetailsEntity.ImageDesc>) getIntent().getSerializableExtra("img_array");
        if (mImageDescList == null) {
            mImageDescList = new ArrayList<FindProdShopDetailsEntity.ImageDesc>();
        }
    }

    @Override
    public void initWidget() {
        TitleBars.createProdGraphicDetailsTitleBar(this);
        graphicList.setAdapter(new ProdGraphicAdapter(this));
    }
}
