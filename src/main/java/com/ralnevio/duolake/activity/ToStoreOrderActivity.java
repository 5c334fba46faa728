/*
 * Collects the booking details for a store-visit product and forwards them, together with the
 * product's fields, to OrderSubmitActivity. The product is read from the intent in initData and
 * then used by initWidget, the plus button and submit, so it must be present. count starts at 1
 * and is kept between 1 and the stock. submit checks the contact, the phone, the date and the time
 * before it builds the order intent.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.find.FindProdShopDetailsEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Books a store-visit product ("to_store_flag"): who comes, their phone, the date and time of the
 * visit and how many; then on to the order screen's pickup path.
 */
public class ToStoreOrderActivity extends BaseActivity {

    @BindView(id = R.id.store_prod_name_tv)
    TextView prodNameTv;
    @BindView(id = R.id.store_prod_price_tv)
    TextView prodPriceTv;
    @BindView(id = R.id.store_contact_et)
    EditText contactEt;
    @BindView(id = R.id.store_phone_et)
    EditText phoneEt;
    @BindView(id = R.id.store_date_et)
    EditText dateEt;
    @BindView(id = R.id.store_time_et)
    EditText timeEt;
    @BindView(id = R.id.buy_Number)
    TextView countTv;
    @BindView(id = R.id.redImageView, click = true)
    View minusView;
    @BindView(id = R.id.addImageView, click = true)
    View plusView;
    @BindView(id = R.id.submit_tv, click = true)
    TextView submitTv;

    private FindProdShopDetailsEntity product;
    /**
     * Quantity to book; the buttons never take it below 1.
     */
    private int count = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_to_store_order);
    }

    @Override
    public void initData() {
        product = (FindProdShopDetailsEntity) getIntent().getSerializableExtra("to_store_flag");
    }

    @Override
    public void initWidget() {
        TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_to_store_order));
        prodNameTv.setText(product.getName());
        prodPriceTv.setText("¥" + product.getDiscount_price());
        countTv.setText(String.valueOf(count));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        case R.id.redImageView:
            // The minus button stops at 1 and rewrites the shown count either way.
            if (count > 1) {
                count--;
            }
            countTv.setText(String.valueOf(count));
            break;
        case R.id.addImageView:
            // An onhand of -1 lets the count grow without bound; otherwise it stops at onhand:
            // with onhand 3 the count goes 1, 2, 3 and stays there.
            if (product.getOnhand() == -1 || count < product.getOnhand()) {
                count++;
            }
            countTv.setText(String.valueOf(count));
            break;
        case R.id.submit_tv:
            submit();
            break;
        }
    }

    private void submit() {
        String contact = contactEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String date = dateEt.getText().toString().trim();
        String time = timeEt.getText().toString().trim();
        if (contact.isEmpty()) {
            ViewInject.toast("请填写联系人!");
            return;
        }
        if (phone.isEmpty()) {
            ViewInject.toast("请填写联系电话!");
            return;
        }
        // The date's weekday name in the Chinese locale, placed between the date and the time
        // below.
        String week;
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Non-lenient parsing rejects a day 31 in a 30-day month instead of rolling it into
            // the next month.
            day.setLenient(false);
            week = new SimpleDateFormat("EEEE", Locale.CHINA).format(day.parse(date));
            SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.CHINA);
            hour.setLenient(false);
            // Parsed only to check the HH:mm form, such as 14:30, and the result is dropped; a bad
            // date and a bad time give the same toast.
            hour.parse(time);
        } catch (ParseException e) {
            ViewInject.toast("请选择到店时间!");
            return;
        }
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putExtra("type", "buy");
        intent.putExtra(OrderSubmitActivity.IS_ONESELF, 1);
        intent.putExtra(OrderSubmitActivity.IS_PANCY, 2);
        intent.putExtra("buyCount", count);
        intent.putExtra("price", product.getDiscount_price());
        intent.putExtra("shopName", product.getName());
        intent.putExtra("storeName", product.getShopname());
        intent.putExtra("headImage", product.getSmall_image());
        intent.putExtra("goodsid", String.valueOf(product.getId()));
        // The product's shop id is sent as both the company id and the shop id.
        intent.putExtra("companyid", product.getShopid());
        intent.putExtra("shopid", product.getShopid());
        // The order screen sends parts 0 and 2 of this text as the date and the time.
        intent.putExtra("toStoreTime", date + " " + week + " " + time);
        intent.putExtra("contactName", contact);
        intent.putExtra("contactPhone", phone);
        startActivity(intent);
        // Finishing this screen means going back from the order screen skips the booking form.
        finish();
    }
}
