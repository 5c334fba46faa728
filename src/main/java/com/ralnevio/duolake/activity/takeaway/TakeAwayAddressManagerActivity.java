/*
 * initWidget shows the scope and attaches an empty adapter; initDataFromThread then loads the user
 * and asks for the address list, sending the user to login when no id is stored. Answers come
 * through dispatchNetResponse: request 5649 replaces addressList, 5650 appends the saved address
 * and empties the form, and both redraw through showAddresses. addressList and the adapter's
 * strings share positions, which onItemClick relies on to return the tapped address.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.LocationCache;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送地址: the user's delivery addresses from the server and the shop's delivery scope
 * ("scope"); a tap returns the address as result 501 with "entity". The form below adds a new
 * address with the title bar's save.
 */
public class TakeAwayAddressManagerActivity extends BaseActivity implements TitleBarActionListener,
        AdapterView.OnItemClickListener {

    @BindView(id = R.id.tv_scope)
    private TextView scopeTv;
    @BindView(id = R.id.lv_address)
    private ListView addressLv;
    @BindView(id = R.id.et_contact)
    private EditText contactEt;
    @BindView(id = R.id.et_mobile)
    private EditText mobileEt;
    @BindView(id = R.id.et_address)
    private EditText addressEt;
    @BindView(id = R.id.et_detailaddr)
    private EditText detailEt;

    /**
     * Set in initDataFromThread; saving uses its id, so it relies on that load having passed the
     * login check.
     */
    private LoginBean user;
    private final List<TakeAwayAddressBean> addressList = new ArrayList<TakeAwayAddressBean>();
    /**
     * Holds display strings only; the beans stay in addressList at the same positions.
     */
    private ArrayAdapter<String> mAddressAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_address_manager);
    }

    @Override
    public void initWidget() {
        TitleBars.createDeliveryAddressTitleBar(this).setTitleBarListener(this);
        String scope = getIntent().getStringExtra("scope");
        // An empty or missing scope leaves the text blank instead of showing the label alone.
        scopeTv.setText(TextUtils.isEmpty(scope) ? "" : "配送范围: " + scope);
        mAddressAdapter = new ArrayAdapter<String>(this, R.layout.takeaway_text_item, R.id.tv_item_text);
        addressLv.setAdapter(mAddressAdapter);
        addressLv.setOnItemClickListener(this);
    }

    @Override
    public void initDataFromThread() {
        user = mUserPreference.getObject("APP_USER_KEY");
        // With no user or an empty id, login opens and this screen closes; return keeps the
        // address request from being sent.
        if (user == null || TextUtils.isEmpty(user.id)) {
            showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        TakeAwayRequestHelper.getAddressList(this, user.id);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Any code but "500" is shown as a toast of ext, whichever request it answers.
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(ext));
        } else if (requestId == 5649) {
            addressList.clear();
            addressList.addAll((List<TakeAwayAddressBean>) ext);
            showAddresses();
        } else if (requestId == 5650) {
            addressList.add((TakeAwayAddressBean) ext);
            showAddresses();
            // The form is emptied only after the server answered, so a failed save keeps what was
            // typed.
            contactEt.setText("");
            mobileEt.setText("");
            addressEt.setText("");
            detailEt.setText("");
        }
    }

    private void showAddresses() {
        // Rebuilt from addressList each time instead of patched, keeping both lists in the same
        // order.
        mAddressAdapter.clear();
        for (TakeAwayAddressBean address : addressList) {
            // Each row reads contact, two spaces, mobile, a line break, then the address with
            // detailaddr appended directly, no separator, when present.
            mAddressAdapter.add(address.contact + "  " + address.mobile + "\n" + address.address
                    + (TextUtils.isEmpty(address.detailaddr) ? "" : address.detailaddr));
        }
    }

    /** Saves the form as a new address. */
    @Override
    public void onTitleBarClick(View v, Object... params) {
        TakeAwayAddressBean address = new TakeAwayAddressBean();
        address.contact = contactEt.getText().toString().trim();
        address.mobile = mobileEt.getText().toString().trim();
        address.address = addressEt.getText().toString().trim();
        address.detailaddr = detailEt.getText().toString().trim();
        // The detail is optional; contact, mobile and address must be non-empty after trimming.
        if (TextUtils.isEmpty(address.contact) || TextUtils.isEmpty(address.mobile)
                || TextUtils.isEmpty(address.address)) {
            ViewInject.toast("请填写收货人、电话和地址!");
            return;
        }
        // Coordinates come from the cached location and are turned into strings by concatenation.
        address.longitude = "" + LocationCache.longitude;
        address.latitude = "" + LocationCache.latitude;
        showProgressDialog();
        TakeAwayRequestHelper.addAddress(this, user.id, address);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("entity", addressList.get(position));
        setResult(501, data);
        finish();
    }
}
