/*
 * Builds the home tab from the HomeResultBean held by the application. That bean supplies ad
 * pages, shortcut and service entries, recommended products, flash-buy products and recommended
 * shops. Ads, shortcuts and services are inflated by entry and open their mapping through
 * ShortcutNavigator. Product and shop rows open their detail screens by id. When the application
 * holds no home data, only the title bar is set up.
 */
package com.ralnevio.duolake.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.FindShopsDetailsActivity;
import com.ralnevio.duolake.activity.ProdDetailsActivity;
import com.ralnevio.duolake.activity.im.ChatMsgListActivity;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.adapter.HomeViewPagerAdapter;
import com.ralnevio.duolake.adapter.PanicBuyingAdapter;
import com.ralnevio.duolake.adapter.RecommendProductAdapter;
import com.ralnevio.duolake.adapter.RecommendShopAdapter;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.home.AppAdvEntity;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.data.home.AppServiceEntity;
import com.ralnevio.duolake.data.home.AppShortcutEntity;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IGridView;
import com.ralnevio.duolake.view.IListView;
import com.ralnevio.duolake.view.IViewPager;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab, filled from the home data: ads, shortcuts, services, recommended and flash-buy
 * products and recommended shops, each opening what its mapping or id says; the title bar's
 * message image opens the conversations.
 */
public class IndexHomeFragment extends BaseFragment {

    @BindView(id = R.id.home_title_bar)
    private RelativeLayout mTitleBar;
    @BindView(id = R.id.home_adv_pager)
    private IViewPager mAdvPager;
    @BindView(id = R.id.home_shortcut_grid)
    private GridLayout mShortcutGrid;
    @BindView(id = R.id.home_service_ll)
    private LinearLayout mServiceLl;
    @BindView(id = R.id.home_recommend_grid)
    private IGridView mRecommendGrid;
    @BindView(id = R.id.home_panic_list)
    private IListView mPanicList;
    @BindView(id = R.id.home_shop_list)
    private IListView mShopList;

    private final ImageLoader mImageLoader = new ImageLoader();

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with no parent, so the root's own layout parameters from the XML are not
        // applied.
        return inflater.inflate(R.layout.csl_tab_home, null);
    }

    @Override
    protected void initWidget(View parentView) {
        TitleBars.createIndexHomeTitleBar(mActivity, mTitleBar).setTitleBarListener(new TitleBarActionListener() {
            @Override
            public void onTitleBarClick(View v, Object... params) {
                // Among the title-bar clicks, only the right-hand view opens the conversation
                // list.
                if (v.getId() == R.id.title_bar_right) {
                    startActivity(new Intent(mContext, ChatMsgListActivity.class));
                }
            }
        });
        HomeResultBean home = mAppcation.getHomeResultBean();
        if (home == null) {
            // With no home data every section stays empty, and nothing here loads it later.
            return;
        }
        List<View> pages = new ArrayList<View>();
        for (final AppAdvEntity adv : home.getAdvs()) {
            // Ad pages get no parent because the pager adapter, not entry, places them.
            View page = entry(R.layout.csl_home_adv_item, null, adv.getTitle(), adv.getImage());
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortcutNavigator.openAdvMapping(mContext, adv.getMapping());
                }
            });
            pages.add(page);
        }
        mAdvPager.setAdapter(new HomeViewPagerAdapter(pages));
        for (final AppShortcutEntity shortcut : home.getShortcuts()) {
            // Passing the grid as parent makes entry append each shortcut to it in the order
            // given.
            entry(R.layout.csl_home_entry_item, mShortcutGrid, shortcut.getTitle(), shortcut.getImage())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortcutNavigator.openShortcutMapping(mContext, shortcut.getMapping());
                        }
                    });
        }
        for (final AppServiceEntity service : home.getServices()) {
            entry(R.layout.csl_home_entry_item, mServiceLl, service.getTitle(), service.getImage())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortcutNavigator.openServiceMapping(mContext, service.getMapping());
                        }
                    });
        }
        final List<AppRecommendProductEntity> products = home.getRecommendProducts();
        // The adapter is given the number 1 along with the products.
        mRecommendGrid.setAdapter(new RecommendProductAdapter(mContext, products, 1));
        mRecommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ProdDetailsActivity.class);
                // The product id is turned into a String because the detail screen reads it as
                // text.
                intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, products.get(position).getId() + "");
                startActivity(intent);
            }
        });
        // Flash-buy rows get an adapter but no click listener here.
        mPanicList.setAdapter(new PanicBuyingAdapter(mPanicList, home.getPanicBuyProducts()));
        // Held in a final variable so that the click listener can look up the tapped shop through
        // the adapter.
        final RecommendShopAdapter shops = new RecommendShopAdapter(mShopList, home.getRecommendShops());
        mShopList.setAdapter(shops);
        mShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, FindShopsDetailsActivity.class);
                // The shop id is sent as a String under "shop_id".
                intent.putExtra("shop_id", String.valueOf(shops.getItem(position).getShopid()));
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates an entry with its title and image, added to parent when there is one.
     */
    private View entry(int layout, ViewGroup parent, String title, String image) {
        // Inflating against the parent without attaching gives the view the right layout
        // parameters. It is added explicitly below only when a parent exists.
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.home_entry_title)).setText(title);
        // The default picture shows while the image loads and stays if it fails.
        mImageLoader.display((ImageView) view.findViewById(R.id.home_entry_img), image,
                R.drawable.cs_pub_default_pic);
        if (parent != null) {
            parent.addView(view);
        }
        return view;
    }
}
