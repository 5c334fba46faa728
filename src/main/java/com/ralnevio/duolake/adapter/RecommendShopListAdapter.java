/*
 * Shows recommended shops in a plain list using the holder pattern. A row is inflated and its
 * views found once, the RecommendShopListViewHolder is kept in the view tag, and later binds only
 * reset the text, the logo and the recommended marker. setShops swaps in a new list and asks the
 * list to redraw. The logo is loaded without a placeholder and no level badge is shown.
 */
package com.ralnevio.duolake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;
import com.ralnevio.duolake.utils.StringFormatter;

import java.util.List;

public class RecommendShopListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AppRecommendedShopEntity> shops;
    private Context context;
    /**
     * One loader for all logos in this adapter.
     */
    private ImageLoader imageLoader;

    public RecommendShopListAdapter(Context context, List<AppRecommendedShopEntity> shops) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.shops = shops;
        this.imageLoader = new ImageLoader();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list queries getCount and
     * getView again.
     */
    public void setShops(List<AppRecommendedShopEntity> shops) {
        this.shops = shops;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendShopListViewHolder holder = null;
        final AppRecommendedShopEntity item = shops.get(position);
        if (convertView == null) {
            holder = new RecommendShopListViewHolder();
            // Inflating with a null parent drops the layout root's own layout parameters.
            convertView = inflater.inflate(R.layout.csl_activity_recommendshop_item, null);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.shop_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.phoneText = (TextView) convertView.findViewById(R.id.phone);
            holder.productCountText = (TextView) convertView.findViewById(R.id.shop);
            holder.collectionNumText = (TextView) convertView.findViewById(R.id.shop_collection_num);
            holder.shopLogo = (ImageView) convertView.findViewById(R.id.shop_iv);
            holder.pointImage = (ImageView) convertView.findViewById(R.id.point_img);
            convertView.setTag(holder);
        } else {
            holder = (RecommendShopListViewHolder) convertView.getTag();
        }

        // Every holder field is set on each bind, so a recycled row keeps no values from its
        // previous shop.
        holder.shopNameText.setText(item.getShopname());
        holder.addressText.setText(item.getAddress());
        holder.phoneText.setText(item.getPhone());
        holder.collectionNumText.setText(StringFormatter.format(context, R.string.recommended_collect_num, item.getCollect_count()));
        holder.productCountText.setText(StringFormatter.format(context, R.string.recommended_goods_num, item.getProduct_count()));

        imageLoader.display(holder.shopLogo, item.getLogoImage());

        // A recommended value of 0 hides the marker; any other value, including a negative one,
        // shows it.
        if (item.getRecommended() == 0) {
            holder.pointImage.setVisibility(View.GONE);
        } else {
            holder.pointImage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
