/*
 * Shows the signed-in user's addresses from the server and lets them set a default, delete one,
 * change one, or add a new one through AddressAddActivity. Every action goes to the server and
 * comes back through dispatchNetResponse, which tells the answers apart by request id. The list
 * answer refills the shared list, 4355 removes the remembered row, and 4356 reloads everything. A
 * non-success status is toasted, whatever the request.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.AddressListAdapter;
import com.ralnevio.duolake.adapter.CheckListener;
import com.ralnevio.duolake.adapter.DeleteListener;
import com.ralnevio.duolake.adapter.EditListener;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.AddressBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved addresses: make one the default, delete, change or add one, and choose one,
 * which answers the caller with result code 259 and the address under "address".
 */
public class AddressListActivity extends BaseActivity implements CheckListener, DeleteListener, EditListener {

    @BindView(id = R.id.address_lv)
    private ListView mListView;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    @BindView(id = R.id.address_add_tv, click = true)
    private View addView;

    /**
     * The adapter is given this same final list, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<AddressBean> addresses = new ArrayList<AddressBean>();
    private AddressListAdapter adapter;
    private LoginBean mLoginBean;
    /**
     * This is the row of the delete that is waiting for its answer. Only one is kept, and it is
     * set when the user confirms.
     */
    private int delPosition;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_address_list_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createAddressManagerTitleBar(mActivity);
        adapter = new AddressListAdapter(this, addresses);
        adapter.setCheckListener(this);
        adapter.setDeleteListener(this);
        adapter.setEditListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initDataFromThread() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        // Without a stored user, the screen opens login and closes before any request is sent.
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        loadAddresses();
    }

    private void loadAddresses() {
        showProgressDialog();
        MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.address_add_tv) {
            // Adding and editing both use request 1, so a RESULT_OK from either reloads the list.
            startActivityForResult(new Intent(this, AddressAddActivity.class), 1);
        }
    }

    @Override
    public void checkDefault(int addressId) {
        showProgressDialog();
        // Its answer, 4356, reloads the whole list instead of changing a single row here.
        MineRemoteRequestHelper.setDefaultAddress(this, mLoginBean.id, addressId);
    }

    @Override
    public void deleteAddress(final int addressId, final int position) {
        DialogHelper.deleteAddressDialog(mContext, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The position is stored only on confirm, so cancelling leaves any earlier value
                // untouched.
                delPosition = position;
                showProgressDialog();
                MineRemoteRequestHelper.deleteAddress(AddressListActivity.this, mLoginBean.id, addressId);
            }
        });
    }

    @Override
    public void editAddress(AddressBean address) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        intent.putExtra(AddressAddActivity.KEY_ADDRESS, address);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        // The status is checked before the request id, so a failure for any request is only
        // toasted and the list stays unchanged.
        if (!"500".equals(code)) {
            ViewInject.toast(this, ext.toString());
            return;
        }
        switch (requestId) {
            case 4353:
                addresses.clear();
                addresses.addAll((List<AddressBean>) ext);
                adapter.notifyDataSetChanged();
                // The empty view gets type 3 when there are no addresses and type 4 otherwise.
                if (addresses.isEmpty()) {
                    mEmptyLayout.setErrorType(3);
                } else {
                    mEmptyLayout.setErrorType(4);
                }
                break;
            case 4355:
                // This removes the row by the stored position instead of reloading, so the row at
                // that index must still be the deleted one.
                addresses.remove(delPosition);
                adapter.notifyDataSetChanged();
                ViewInject.toast(getString(R.string.toast_delete_success));
                break;
            case 4356:
                loadAddresses();
                break;
        }
    }
}
