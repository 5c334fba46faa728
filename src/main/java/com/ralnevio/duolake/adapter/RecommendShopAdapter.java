/*
 * Binds recommended shops to rows of a BaseListAdapter. Each convert call looks up the row's
 * views, fills name, address, phone and the formatted collect and product counts, loads the logo,
 * and sets a level badge from the shop's level id. A fresh RecommendShopViewHolder is filled on
 * every call, so view lookup goes through the supplied ViewHolder and not through this holder.
 */
package com.ralnevio.duolake.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

public class RecommendShopAdapter extends BaseListAdapter<AppRecommendedShopEntity> {
    private final ImageLoader imageLoader = new ImageLoader();

    public RecommendShopAdapter(AbsListView absListView, List<AppRecommendedShopEntity> products) {
        // Every row uses the one item layout passed to the base class.
        super(absListView, products, R.layout.csl_activity_recommendshop_item);
    }

    @Override
    public void convert(ViewHolder mHolder, AppRecommendedShopEntity item, boolean isScrolling) {
        // The holder is local to this call and is not kept between binds.
        RecommendShopViewHolder holder = new RecommendShopViewHolder();
        holder.shopNameText = (TextView) mHolder.getView(R.id.shop_name);
        holder.addressText = (TextView) mHolder.getView(R.id.address);
        holder.phoneText = (TextView) mHolder.getView(R.id.phone);
        holder.productCountText = (TextView) mHolder.getView(R.id.shop);
        holder.collectionNumText = (TextView) mHolder.getView(R.id.shop_collection_num);
        holder.shopLogo = (ImageView) mHolder.getView(R.id.shop_iv);
        holder.pointImage = (ImageView) mHolder.getView(R.id.point_img);
        holder.levelIcon = (ImageView) mHolder.getView(R.id.shop_level_iv);

        holder.shopNameText.setText(item.getShopname());
        holder.addressText.setText(item.getAddress());
        holder.phoneText.setText(item.getPhone());
        // Both counts go through string resources with a format argument, so the wording around
        // each number comes from resources.
        holder.collectionNumText.setText(StringFormatter.format(context, R.string.recommended_collect_num, item.getCollect_count()));
        holder.productCountText.setText(StringFormatter.format(context, R.string.recommended_goods_num, item.getProduct_count()));

        // The placeholder image is supplied only while the list is scrolling.
        if (isScrolling) {
            imageLoader.display(holder.shopLogo, item.getLogoImage(), R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.display(holder.shopLogo, item.getLogoImage());
        }

        // Level 2 shows the silver badge, 3 shows gold and 4 shows diamond. Other levels hide it.
        switch (item.getLevelid()) {
            // Each badge case sets VISIBLE as well as the image, so a level icon hidden by the
            // default branch shows again.
            case 2:
                holder.levelIcon.setImageResource(R.drawable.cs_shop_silver);
                holder.levelIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.levelIcon.setImageResource(R.drawable.cs_shop_golden);
                holder.levelIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.levelIcon.setImageResource(R.drawable.cs_shop_diamond);
                holder.levelIcon.setVisibility(View.VISIBLE);
                break;
            default:
                holder.levelIcon.setVisibility(View.GONE);
        }
    }

}
