/*
 * Loads the user's cart from the server each time the screen resumes. It flattens the cart's shop
 * groups into one list of lines and totals the goods plus one shipping fee per shop. Changing a
 * count or deleting a line sends a request whose answer triggers a fresh load, so the counts and
 * total shown always come from the server. Settling passes the cart ids, the groups, the shipping
 * fee and the total to OrderSubmitActivity.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.CartOrderBean;
import com.ralnevio.duolake.data.CartOrderDetailBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.find.AttrNodeEntity;
import com.ralnevio.duolake.data.helper.FindRequestHelper;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.NumberUtils;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The user's cart: each line with its count (- and +), a long press deletes a line, and the
 * settle button orders the whole cart.
 */
public class CartActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

    @BindView(id = R.id.cart_list)
    ListView cartList;
    @BindView(id = R.id.cart_total_tv)
    TextView totalTv;
    @BindView(id = R.id.cart_settle_tv, click = true)
    TextView settleTv;

    private LoginBean mLoginBean;
    /**
     * Replaced by each list answer. It is kept so that settling can pass on the groups and the
     * first group's shop id.
     */
    private List<CartOrderBean> groups = new ArrayList<CartOrderBean>();
    /**
     * Holds every group's lines in group order. The adapter and the long-press positions index
     * into this list.
     */
    private final List<CartOrderDetailBean> lines = new ArrayList<CartOrderDetailBean>();
    private final LineAdapter adapter = new LineAdapter();
    private double goodsAmount;
    private double shippingFee;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_cart);
    }

    @Override
    public void initWidget() {
        TitleBars.createShopCartTitleBar(this);
        cartList.setAdapter(adapter);
        cartList.setOnItemLongClickListener(this);
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        // Without a stored user, the screen opens login and finishes. onResume checks for null, so
        // no request is sent in the meantime.
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoginBean != null) {
            // Reloading here, rather than once during setup, refreshes the cart after returning
            // from other screens such as order submission.
            FindRequestHelper.getCartList(this, mLoginBean.id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String status, int requestId, String body, Object ext) {
        super.dispatchNetResponse(status, requestId, body, ext);
        // A non-success status only toasts the message in ext and leaves the shown cart as it was.
        if (!"500".equals(status)) {
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        if (requestId == 4138) {
            groups = (List<CartOrderBean>) ext;
            lines.clear();
            // The totals restart at zero, so each answer recomputes them from scratch.
            goodsAmount = 0;
            shippingFee = 0;
            for (CartOrderBean group : groups) {
                for (CartOrderDetailBean line : group.getCartOrdetDetailsLists()) {
                    lines.add(line);
                    // For example, lines of 2 × 10.5 and 1 × 3 give goods worth 24.
                    goodsAmount = NumberUtils.add(goodsAmount, NumberUtils.multiply(line.getGoods_number(),
                            line.getGoods_price()));
                }
                List<CartOrderDetailBean> shopLines = group.getCartOrdetDetailsLists();
                // Only the first line's fee in each shop group is counted, so a shop adds one fee
                // however many lines it has. For example, a fee of "5" plus the goods above shows
                // a total of 29. The fee string must parse as a number.
                if (shopLines.size() > 0) {
                    shippingFee = NumberUtils.add(shippingFee, Double.parseDouble(shopLines.get(0).getShipping_fee()));
                }
            }
            adapter.notifyDataSetChanged();
            totalTv.setText("合计: ¥" + NumberUtils.add(goodsAmount, shippingFee));
            // An empty cart disables the settle button, and widgetClick checks the line count
            // again.
            settleTv.setEnabled(lines.size() > 0);
        } else if (requestId == 4140) {
            ViewInject.toast("删除成功");
            // After a delete, and likewise after a count change below, the cart is loaded again
            // instead of being edited locally.
            FindRequestHelper.getCartList(this, mLoginBean.id);
        } else if (requestId == 4139) {
            FindRequestHelper.getCartList(this, mLoginBean.id);
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.cart_settle_tv && lines.size() > 0) {
            // A set is used, so lines that share a cart id are sent only once.
            HashSet<Integer> ids = new HashSet<Integer>();
            for (CartOrderDetailBean line : lines) {
                ids.add(line.getCartid());
            }
            Intent intent = new Intent(this, OrderSubmitActivity.class);
            intent.putExtra("type", "cart");
            intent.putExtra("orders", ids);
            intent.putExtra("ordersLists", new ArrayList<CartOrderBean>(groups));
            intent.putExtra("shipping_fee", shippingFee);
            // This extra carries goods plus shipping as a string, while "shipping_fee" carries the
            // fee alone as a double.
            intent.putExtra("goodsAmount", String.valueOf(NumberUtils.add(goodsAmount, shippingFee)));
            // The shop id comes from the first group only. Settling happens only when lines exist,
            // so at least one group is present.
            intent.putExtra("shopid", groups.get(0).getShopId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CartOrderDetailBean line = lines.get(position);
        DialogHelper.deleteCartGoodDialog(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                FindRequestHelper.deleteCart(CartActivity.this, mLoginBean.id, line.getCartid());
            }
        }, null);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    /** One cart line a row. */
    private class LineAdapter extends BaseAdapter {
        private final ImageLoader imageLoader = new ImageLoader();

        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.csl_cart_line_item, parent, false);
            }
            final CartOrderDetailBean line = lines.get(position);
            ((TextView) convertView.findViewById(R.id.cart_title)).setText(line.getGoods_name());
            ((TextView) convertView.findViewById(R.id.cart_shop)).setText(line.getShop_name());
            ((TextView) convertView.findViewById(R.id.cart_price)).setText("¥" + line.getGoods_price());
            ((TextView) convertView.findViewById(R.id.cart_number)).setText(String.valueOf(line.getGoods_number()));
            StringBuilder attrs = new StringBuilder();
            for (AttrNodeEntity attr : line.getAttrs()) {
                for (AttrNodeEntity.Sub sub : attr.getSub()) {
                    attrs.append(attr.getName()).append(':').append(sub.getName()).append(' ');
                }
            }
            ((TextView) convertView.findViewById(R.id.cart_good_attr)).setText(attrs.toString());
            imageLoader.display((ImageView) convertView.findViewById(R.id.icon_image), line.getPicture(),
                    R.drawable.cs_pub_default_pic);
            // Listeners are set again on every bind because rows are recycled. Each listener
            // captures the line at this row's position.
            convertView.findViewById(R.id.cart_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is never sent below 1; removing a line needs the long-press
                    // delete.
                    if (line.getGoods_number() > 1) {
                        FindRequestHelper.updateCart(CartActivity.this, mLoginBean.id, line.getCartid(),
                                line.getGoods_number() - 1);
                    }
                }
            });
            convertView.findViewById(R.id.cart_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindRequestHelper.updateCart(CartActivity.this, mLoginBean.id, line.getCartid(),
                            line.getGoods_number() + 1);
                }
            });
            return convertView;
        }
    }
}
