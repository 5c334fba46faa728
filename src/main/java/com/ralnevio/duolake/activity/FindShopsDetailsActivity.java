/*
 * Loads one shop by the id it was started with, then fills the header and product grid from the
 * server's reply. The id read in initData is the one initWidget sends, so initData must run first.
 * The reply arrives in dispatchNetResponse, which builds the grid's adapter. Grid taps are
 * resolved through that adapter, so a product can only be opened after a successful reply has set
 * it.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.RecommendProductAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.find.FindShopDetailsEntity;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IGridView;

/**
 * A shop ("shop_id"): its name, address, phone and counts, and the products it sells; a product
 * opens its details.
 */
public class FindShopsDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(id = R.id.shop_iv)
    ImageView shopLogo;
    @BindView(id = R.id.shop_name)
    TextView shopNameTv;
    @BindView(id = R.id.address)
    TextView addressTv;
    @BindView(id = R.id.phone)
    TextView phoneTv;
    @BindView(id = R.id.shop)
    TextView productCountTv;
    @BindView(id = R.id.shop_collection_num)
    TextView collectNumTv;
    @BindView(id = R.id.shop_products_grid)
    IGridView productsGrid;

    /**
     * Stays null when the caller did not put a "shop_id" extra.
     */
    private String shopId;
    private RecommendProductAdapter productAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_find_shops_details);
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shop_id");
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_shop_detail));
        productsGrid.setOnItemClickListener(this);
        // A progress dialog is shown while the shop detail request for shopId runs.
        showProgressDialog();
        FindRequestHelper.getShopDetail(this, shopId);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // The base class sees every reply first, whatever its id or code.
        super.dispatchNetResponse(code, requestId, body, ext);
        // Only the reply with request id 4133 is handled here; all others end after the base class
        // call.
        if (requestId != 4133) {
            return;
        }
        // Any code other than "500" counts as a failure, and ext is shown as its message.
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        // On "500", ext carries the parsed shop.
        FindShopDetailsEntity shop = (FindShopDetailsEntity) ext;
        shopNameTv.setText(shop.getShopname());
        addressTv.setText(shop.getAddress());
        phoneTv.setText(shop.getPhone());
        // The product and collect counts are formatted into the two string resources.
        productCountTv.setText(StringFormatter.format(this, R.string.recommended_goods_num, shop.getProduct_count()));
        collectNumTv.setText(StringFormatter.format(this, R.string.recommended_collect_num, shop.getCollect_count()));
        new ImageLoader().display(shopLogo, shop.getLogoImage(), R.drawable.cs_pub_default_pic);
        // Each successful reply builds a new adapter over the shop's products; the 2 is passed to
        // the adapter as it stands.
        productAdapter = new RecommendProductAdapter(this, shop.products, 2);
        productsGrid.setAdapter(productAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is the one set by the last reply, so position indexes that shop's product
        // list.
        AppRecommendProductEntity product = (AppRecommendProductEntity) productAdapter.getItem(position);
        Intent intent = new Intent(this, ProdDetailsActivity.class);
        // The product id is sent as a string, together with NORMAL_COME under WHERE_COME_IN.
        intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, String.valueOf(product.getId()));
        intent.putExtra(ProdDetailsActivity.WHERE_COME_IN, ProdDetailsActivity.NORMAL_COME);
        startActivity(intent);
    }
}
