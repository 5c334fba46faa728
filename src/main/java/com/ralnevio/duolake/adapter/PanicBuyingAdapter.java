/*
 * Binds panic-buying products to rows of a BaseListAdapter. Each convert call fills the name, sale
 * count, a struck-through original price and either a points count or a panic-buy price, loads the
 * image, and wires the buy button to PanicBuyingClickListener. A new PanicBuyingViewHolder is
 * filled on every call from views looked up through the supplied ViewHolder, so nothing is kept in
 * it between binds.
 */
package com.ralnevio.duolake.adapter;

import android.graphics.Paint;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

/**
 * 抢购产品列表适配器
 */
public class PanicBuyingAdapter extends BaseListAdapter<AppRecommendProductEntity> {
    private final ImageLoader imageLoader = new ImageLoader();

    public PanicBuyingAdapter(AbsListView absListView, List<AppRecommendProductEntity> panicBuyings) {
        super(absListView, panicBuyings, R.layout.csl_item_activity_paincbuying);
    }

    @Override
    public void convert(ViewHolder mHolder, AppRecommendProductEntity item, boolean isScrolling) {
        // This holder only groups the views for this call and is not stored on the row.
        PanicBuyingViewHolder holder = new PanicBuyingViewHolder(this);
        holder.productImage = (ImageView) mHolder.getView(R.id.pro_iv);
        holder.productNameText = (TextView) mHolder.getView(R.id.pro_name);
        holder.saleCountText = (TextView) mHolder.getView(R.id.sale_count);
        holder.discountPriceText = (TextView) mHolder.getView(R.id.dis_price);
        holder.priceText = (TextView) mHolder.getView(R.id.price);
        holder.buyButton = (ImageView) mHolder.getView(R.id.paicbuying_btn);
        holder.productNameText.setText(item.getName());
        holder.saleCountText.setText(StringFormatter.format(context, R.string.panic_buying_good_num, item.getSale_count()));
        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding to it.
        holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.priceText.setText(StringFormatter.formatPrice(context, item.getPrice()));

        // A jfbuy_type of 1 shows the points count; any other value shows the panic-buy price.
        if (item.getJfbuy_type() == 1) {//积分兑换
            holder.discountPriceText.setText(StringFormatter.formatInt(context, item.getJfcount()));
        } else {
            holder.discountPriceText.setText(StringFormatter.formatPrice(context, item.getPanic_buy_price()));
        }
        // The placeholder image is passed only while the list is scrolling. Otherwise the loader
        // is called without a placeholder.
        if (isScrolling) {
            imageLoader.display(holder.productImage, item.getImage(), R.drawable.cs_pub_default_pic);
        } else {
            imageLoader.display(holder.productImage, item.getImage());
        }
        // The buy button gets a new listener on every bind, tied to the current item.
        holder.buyButton.setOnClickListener(new PanicBuyingClickListener(this, item));
    }
}
