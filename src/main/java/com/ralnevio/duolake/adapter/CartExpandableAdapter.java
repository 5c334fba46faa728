/*
 * Shows cart orders as an expandable list, where each CartOrderBean is a group headed by its shop
 * name and each entry in its detail list is a child row with title, count, price, attributes and
 * picture. Row views are recycled through holder objects kept in view tags. Child rows attach
 * ProdDetailsClickListener to the row and, when comment mode is on, DiscussOrderClickListener to
 * the comment icon; both listeners read context and activity from this adapter. setDiscussMode and
 * setActivity take effect for rows bound after they are called.
 */
package com.ralnevio.duolake.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.data.CartOrderBean;
import com.ralnevio.duolake.data.CartOrderDetailBean;
import com.ralnevio.duolake.data.find.AttrNodeEntity;
import com.ralnevio.duolake.data.find.AttrNodeEntity.Sub;

import java.util.List;

public class CartExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * One loader shared by every child row for product pictures.
     */
    private final ImageLoader imageLoader = new ImageLoader();
    private LayoutInflater inflater;
    /**
     * The caller's list reference is kept as is, so group and child positions index straight into
     * it and the list must stay in step with what the view last queried.
     */
    private List<CartOrderBean> orders;
    /**
     * context is what the click listeners start activities from; activity stays null until
     * setActivity is called, and DiscussOrderClickListener skips tracking while it is null.
     */
    Context context;
    Activity activity = null;

    /**
     * Zero leaves the comment views alone; any non-zero value shows the comment layout on each
     * child row.
     */
    private int discussMode = 0;

    public CartExpandableAdapter(Context context, List<CartOrderBean> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    public void setDiscussMode(int discussMode) {
        this.discussMode = discussMode;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orders.get(groupPosition).getCartOrdetDetailsLists().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final CartOrderDetailBean bean = orders.get(groupPosition).getCartOrdetDetailsLists().get(
                childPosition);
        CartChildViewHolder holder = null;

        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag instead.
        if (null == convertView) {
            holder = new CartChildViewHolder();
            // Inflating with a null parent ignores the layout root's own layout parameters.
            convertView = inflater.inflate(R.layout.csl_cart_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.cart_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.cart_price);
            holder.goodsAttrText = (TextView) convertView.findViewById(R.id.cart_good_attr);
            holder.numberText = (TextView) convertView.findViewById(R.id.cart_number);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.checkLayout);
            //下面是评论相关
            holder.discussLayout = (RelativeLayout) convertView.findViewById(R.id.cs_put_discuss_layout);
            holder.discussIcon = (ImageView) convertView.findViewById(R.id.cs_put_discuss_iv);
            holder.alreadyDiscussedText = (TextView) convertView.findViewById(R.id.cs_already_tv);
            holder.parentFrame = (LinearLayout) convertView.findViewById(R.id.parentframe);
            convertView.setTag(holder);
        } else {
            holder = (CartChildViewHolder) convertView.getTag();
        }
        holder.titleText.setText(bean.getGoods_name());
        // Appending an empty string turns the count into text; an int passed straight to setText
        // would be read as a resource id.
        holder.numberText.setText(bean.getGoods_number() + "");

        // The price must be a numeric string, or parseDouble throws. A price of zero with a
        // non-zero point count is shown as points: a price of "0.00" with a point count of 50
        // shows 50 plus POINT_UNIT.
        if (Double.parseDouble(bean.getGoods_price()) == 0 && bean.getJfcount() != 0) {
            holder.priceText.setText(bean.getJfcount() + AppConfig.POINT_UNIT);
        } else {
            holder.priceText.setText("¥" + bean.getGoods_price());
        }
        // A fresh listener is built on every bind, so a recycled row opens the product it now
        // shows.
        holder.parentFrame.setOnClickListener(new ProdDetailsClickListener(this, bean));

        //添加评论处理
        if (discussMode != 0) {
            holder.discussLayout.setVisibility(View.VISIBLE);

            //是否已经评论过，0代表未评论，大于0代表已经评论过
            if (bean.getIs_cmt() == 0) {
                holder.discussIcon.setVisibility(View.VISIBLE);
                holder.alreadyDiscussedText.setVisibility(View.GONE);
                holder.discussIcon.setOnClickListener(new DiscussOrderClickListener(this, bean));
            } else if (bean.getIs_cmt() > 0) {
                holder.discussIcon.setVisibility(View.GONE);
                holder.alreadyDiscussedText.setVisibility(View.VISIBLE);
            }
        }


        // The attribute line is each attribute name and a tab followed by its sub names with no
        // separator, so Color with Red and Blue plus Size with L gives "Color\tRedBlueSize\tL"; a
        // null list gives an empty line.
        List<AttrNodeEntity> arr = bean.getAttrs();
        StringBuilder builder = new StringBuilder();
        if (arr != null) {
            for (AttrNodeEntity item : arr) {
                builder.append(item.getName() + "\t");
                for (Sub it : item.getSub()) {
                    builder.append(it.getName());
                }
            }
        }
        holder.goodsAttrText.setText(builder.toString());

        imageLoader.display(holder.iconImage, bean.getPicture());
        // The selection area is hidden on every child row.
        holder.checkLayout.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orders.get(groupPosition).getCartOrdetDetailsLists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Group rows use the same tag-and-holder reuse, hide the check area, and show only the
        // shop name.
        final CartOrderBean order = orders.get(groupPosition);
        ShopParentViewHolder holder = null;
        if (null == convertView) {
            holder = new ShopParentViewHolder();
            convertView = inflater.inflate(R.layout.csl_shop_parent_item, null);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.cart_shop);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.check);
            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.checkLayout);
            convertView.setTag(holder);
        } else {
            holder = (ShopParentViewHolder) convertView.getTag();
        }
        holder.checkLayout.setVisibility(View.GONE);
        holder.shopNameText.setText(order.getShopName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
