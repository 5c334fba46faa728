package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.RecommendProductAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.List;

/**
 * The mall: the products under the parent categories "intent.parentId" ({0} or none: all); a
 * product bought with points opens its details in points mode.
 */
public class IntegralShoppingMallActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(id = R.id.mall_grid)
    GridView mallGrid;

    private int[] parentIds;
    private RecommendProductAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_integral_shopping_mall);
    }

    @Override
    public void initData() {
        parentIds = getIntent().getIntArrayExtra("intent.parentId");
        if (parentIds != null && parentIds.length == 1 && parentIds[0] == 0) {
            parentIds = null;
        }
    }

    @Override
    public void initWidget() {
        TitleBars.createShopCityTitleBar(this);
        adapter = new RecommendProductAdapter(this, null, 2);
        mallGrid.setAdapter(adapter);
        mallGrid.setOnItemClickListener(this);
        showProgressDialog();
        FindRequestHelper.getProductList(this, parentIds, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId != 4136) {
            return;
        }
        if ("500".equals(code)) {
            adapter.addProducts((List<AppRecommendProductEntity>) ext);
        } else {
            ViewInject.toast(String.valueOf(ext));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppRecommendProductEntity product = (AppRecommendProductEntity) adapter.getItem(position);
        Intent intent = new Intent(this, ProdDetailsActivity.class);
        intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, String.valueOf(product.getId()));
        intent.putExtra(ProdDetailsActivity.WHERE_COME_IN,
                product.getJfbuy_type() == 1 ? ProdDetailsActivity.JIFEN_COME : ProdDetailsActivity.NORMAL_COME);
        startActivity(intent);
    }
}
