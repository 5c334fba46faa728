/*
 * Fills a grid from FindRequestHelper one page at a time. initWidget asks for the first page,
 * onScroll asks for the next once the last cell is visible, and dispatchNetResponse appends each
 * non-empty page and advances the counter. The loading flag brackets each request so repeated
 * scroll callbacks don't stack requests. The products extra picks the title bar, whether the
 * request carries the marker "1", and which entry mode the detail screen gets.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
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
 * The points mall: what can be had for points under the parent categories "intent.parentId" ({0}
 * or none: all), opened in points mode; with "intent.products", the products list, opened
 * normally. Scrolled to the end, it asks the next page.
 */
public class IntegralShoppingMallActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    @BindView(id = R.id.mall_grid)
    GridView mallGrid;

    private int[] parentIds;
    private RecommendProductAdapter adapter;
    private boolean products;
    /**
     * Set when a request goes out and cleared on its reply, so onScroll, which fires many times
     * while the end stays visible, sends only one request at a time.
     */
    private boolean loading;
    /**
     * Counts the pages already shown, starting at 0. A request asks for page + 1 and only a
     * non-empty reply moves the counter; for example, after the first page arrives page is 1, and
     * the next scroll asks for page 2.
     */
    private int page;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_integral_shopping_mall);
    }

    @Override
    public void initData() {
        parentIds = getIntent().getIntArrayExtra("intent.parentId");
        products = getIntent().getBooleanExtra("intent.products", false);
        if (parentIds != null && parentIds.length == 1 && parentIds[0] == 0) {
            parentIds = null;
        }
    }

    @Override
    public void initWidget() {
        if (products) {
            TitleBars.createTextTitleBar(this, "商品");
        } else {
            TitleBars.createShopCityTitleBar(this);
        }
        adapter = new RecommendProductAdapter(this, null, 2);
        mallGrid.setAdapter(adapter);
        mallGrid.setOnItemClickListener(this);
        mallGrid.setOnScrollListener(this);
        showProgressDialog();
        getProductList();
    }

    /** Asks the page after the ones shown. */
    private void getProductList() {
        loading = true;
        FindRequestHelper.getProductList(this, parentIds, page + 1, products ? null : "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // The total > 0 test keeps an empty grid, before the first page arrives, from counting as
        // scrolled to the end.
        if (!loading && total > 0 && first + visible == total) {
            getProductList();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (requestId != 4136) {
            return;
        }
        // Cleared on success and failure alike, so a failed page can be asked for again by
        // scrolling.
        loading = false;
        if ("500".equals(code)) {
            // An empty page (the end) leaves the grid as it is, so it asks no further.
            if (((List<AppRecommendProductEntity>) ext).size() > 0) {
                page++;
                adapter.addProducts((List<AppRecommendProductEntity>) ext);
            }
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
                products ? ProdDetailsActivity.NORMAL_COME : ProdDetailsActivity.JIFEN_COME);
        startActivity(intent);
    }
}
