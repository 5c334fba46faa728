package com.ralnevio.duolake.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.data.ImageDescBean;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's graphic details: the description ("img_desc") above its description images
 * ("img_array"), each at screen width keeping its stored aspect ratio.
 */
public class ProdGraphicDetailsActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_graphic_images)
    private LinearLayout images;

    @BindView(id = R.id.oneshop_graphic_desc)
    private TextView desc;

    List<ImageDescBean> mImageDescList = new ArrayList<ImageDescBean>();
    ImageLoader mImageLoader = new ImageLoader();

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_graphic_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        if (getIntent().getSerializableExtra("img_array") != null) {
            mImageDescList = (List<ImageDescBean>) getIntent().getSerializableExtra("img_array");
        }
    }

    @Override
    public void initWidget() {
        TitleBars.createTextTitleBar(mActivity, getString(R.string.oneshop_detail_graphic));
        desc.setText(getIntent().getStringExtra("img_desc"));
        int width = DensityUtils.getScreenWidth(this);
        for (ImageDescBean d : mImageDescList) {
            int height = (int) (width * Float.valueOf(d.getHeight()) / Float.valueOf(d.getWidth()));
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.oneshop_image_placeholder);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(image, new LinearLayout.LayoutParams(width, height));
            mImageLoader.display(image, d.getImage(), width, height);
        }
    }
}
