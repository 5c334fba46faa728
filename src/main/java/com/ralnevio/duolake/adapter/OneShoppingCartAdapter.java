/*
 * Binds cart lines to rows showing picture, name, numbers left and count, and changes a line's
 * count in place. The list is the caller's own, so a count written by change is already visible to
 * the screen when the listener is called. Each bind gives the row's buttons new listeners that
 * hold the line now shown.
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
import com.ralnevio.duolake.data.oneshopping.OneShoppingCartBean;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.ViewFinder;

import java.util.List;

/**
 * Lines of the draw cart; "-" and "+" change a line's count between 1 and the numbers left in its
 * term and tell the CartChangeListener.
 */
public class OneShoppingCartAdapter extends BaseAdapter {

    private final ImageLoader imageLoader = new ImageLoader();
    private final Context context;
    /**
     * Held by reference, never copied; the adapter edits buy_count on these entries.
     */
    private final List<OneShoppingCartBean> carts;
    private final CartChangeListener listener;

    public OneShoppingCartAdapter(Context context, List<OneShoppingCartBean> carts, CartChangeListener listener) {
        this.context = context;
        this.carts = carts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return carts.size();
    }

    @Override
    public Object getItem(int position) {
        return carts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oneshop_cart_item, parent, false);
        }
        final OneShoppingCartBean cart = carts.get(position);
        ImageView image = ViewFinder.find(convertView, R.id.oneshop_cart_item_image);
        TextView name = ViewFinder.find(convertView, R.id.oneshop_cart_item_name);
        TextView remain = ViewFinder.find(convertView, R.id.oneshop_cart_item_remain);
        TextView count = ViewFinder.find(convertView, R.id.oneshop_cart_item_count);
        imageLoader.display(image, cart.image);
        name.setText(cart.name);
        // The numbers left are shown through the oneshop_cart_remain string resource.
        remain.setText(StringFormatter.format(context, R.string.oneshop_cart_remain, cart.remain));
        count.setText(String.valueOf(cart.buy_count));
        // Listeners are replaced on every bind, because a recycled row would otherwise still
        // change the line it showed before.
        convertView.findViewById(R.id.oneshop_cart_item_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(cart, cart.buy_count - 1);
            }
        });
        convertView.findViewById(R.id.oneshop_cart_item_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(cart, cart.buy_count + 1);
            }
        });
        return convertView;
    }

    private void change(OneShoppingCartBean cart, int count) {
        // Counts outside 1 to remain are refused and no one is told: at 1 the minus does nothing,
        // and with 5 left a line at 5 cannot go to 6.
        if (count >= 1 && count <= cart.remain) {
            cart.buy_count = count;
            notifyDataSetChanged();
            // The listener is called after the rows refresh, so the screen can recompute its
            // totals from the new counts.
            listener.onCartChanged();
        }
    }
}
