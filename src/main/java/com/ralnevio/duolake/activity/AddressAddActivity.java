/*
 * Shows a form for one address, filled in when an address is passed in, and validates it before
 * sending it to the server. The region comes from a province screen followed by a city dialog, and
 * the street can be picked on a map screen. A success answer closes the screen with RESULT_OK. The
 * province and city names and ids are kept in fields, not views, so the region text and the values
 * sent match only because chooseCity and the prefill update both together.
 */
package com.ralnevio.duolake.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.data.CityBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.ProviceBean;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.List;

/**
 * Adds an address, or changes the one given under "address": contact, mobile, province and city
 * (ProvinceActivity, then the province's cities), district, street (typed, or picked on the map)
 * and zip code. Answers RESULT_OK once the server has it.
 */
public class AddressAddActivity extends BaseActivity {

    public static final String KEY_ADDRESS = "address";

    @BindView(id = R.id.address_add_contact_et)
    private EditText contactEdit;
    @BindView(id = R.id.address_add_mobile_et)
    private EditText mobileEdit;
    @BindView(id = R.id.address_add_region_tv, click = true)
    private TextView regionText;
    @BindView(id = R.id.address_add_district_et)
    private EditText districtEdit;
    @BindView(id = R.id.address_add_address_et)
    private EditText addressEdit;
    @BindView(id = R.id.address_add_map_tv, click = true)
    private TextView mapText;
    @BindView(id = R.id.address_add_zipcode_et)
    private EditText zipcodeEdit;

    /**
     * Non-null only when changing an existing address. Its address id is then sent with the save;
     * when adding, null is sent instead.
     */
    private AddressBean editing;
    /**
     * These stay null until an address is prefilled or a city is tapped. submit takes a null city
     * to mean that no region was chosen.
     */
    private String province, provinceId, city, cityId;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_address_add_activity);
    }

    @Override
    public void initData() {
        editing = (AddressBean) getIntent().getSerializableExtra(KEY_ADDRESS);
    }

    @Override
    public void initWidget() {
        TitleBars.createAddressAddTitleBar(mActivity).setTitleBarListener(new AddressAddTitleBarClick(this));
        // The form is filled in only when changing an address. The region fields are copied too,
        // so saving without touching the region keeps the old one.
        if (editing != null) {
            contactEdit.setText(editing.getContact());
            mobileEdit.setText(editing.getMobile());
            province = editing.getProvince();
            provinceId = editing.getProvince_id();
            city = editing.getCity();
            cityId = editing.getCity_id();
            regionText.setText(province + " " + city);
            districtEdit.setText(editing.getDistrict());
            addressEdit.setText(editing.getAddress());
            zipcodeEdit.setText(editing.getZipcode());
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_region_tv:
                // Request 1 comes back in onActivityResult with the chosen province; request 2
                // comes back with an address from the map.
                startActivityForResult(new Intent(this, ProvinceActivity.class), 1);
                break;
            case R.id.address_add_map_tv:
                startActivityForResult(new Intent(this, GLocationMapActivity.class), 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty answer leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            chooseCity((ProviceBean) data.getSerializableExtra(ProvinceActivity.KEY_PROVINCE));
        } else if (requestCode == 2) {
            addressEdit.setText(data.getStringExtra(GLocationMapActivity.KEY_ADDRESS));
        }
    }

    /** Asks for one of the province's cities, then shows both. */
    private void chooseCity(final ProviceBean chosen) {
        final List<CityBean> cities = chosen.getCity();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(chosen.getFullname())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All four region fields are set only when a city is tapped. Closing the
                        // dialog without a tap keeps the earlier choice, and the province never
                        // changes without its city.
                        province = chosen.getName();
                        provinceId = chosen.getId();
                        city = cities.get(which).getName();
                        cityId = cities.get(which).getId();
                        regionText.setText(province + " " + city);
                    }
                }).show();
    }

    final void submit() {
        String contact = contactEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String district = districtEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // The checks run in this order and only the first failure is toasted. The zip code is
        // never checked and may be sent empty.
        if (TextUtils.isEmpty(contact)) {
            ViewInject.toast(getString(R.string.toast_address_contact_null));
        } else if (!NickNameFormatter.isPhoneNumber(mobile)) {
            ViewInject.toast(getString(R.string.toast_address_mobile_invalid));
        } else if (city == null) {
            ViewInject.toast(getString(R.string.toast_address_region_null));
        } else if (TextUtils.isEmpty(district) || TextUtils.isEmpty(address)) {
            ViewInject.toast(getString(R.string.toast_address_detail_null));
        } else {
            // This expects a signed-in user to be stored under "APP_USER_KEY".
            LoginBean user = mUserPreference.getObject("APP_USER_KEY");
            showProgressDialog();
            MineRemoteRequestHelper.saveAddress(this, user.id, editing == null ? null : editing.getAddress_id(),
                    contact, mobile, province, provinceId, city, cityId, district, address,
                    zipcodeEdit.getText().toString().trim());
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // Only the answer with request id 4354 is handled here. "500" is treated as success; any
        // other status toasts the message carried in ext.
        if (requestId == 4354) {
            if ("500".equals(code)) {
                ViewInject.toast(getString(R.string.toast_address_saved));
                // RESULT_OK makes the address list reload.
                setResult(RESULT_OK);
                finish();
            } else {
                ViewInject.toast(this, ext.toString());
            }
        }
    }
}
