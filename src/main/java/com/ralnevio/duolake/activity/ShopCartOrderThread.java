/*
 * Gathers the order screen's state and submits a cart order through FindRequestHelper.cartOrder.
 * It reads the OrderSubmitActivity fields payIds, mAddressBean, mLoginBean, mPayWay, mCouponId and
 * remarkEditText directly, so these must be set before run is called.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.helper.FindRequestHelper;

/**
 * Sends the cart lines chosen for checkout as orders (4134), to the chosen address.
 */
class ShopCartOrderThread implements Runnable {
    final OrderSubmitActivity activity;

    ShopCartOrderThread(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringBuilder ids = new StringBuilder();
        for (Integer id : activity.payIds) {
            // Joins the ids with commas and puts no separator before the first: [3, 7, 12] gives
            // "3,7,12", and an empty payIds gives an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        String contact = null;
        String mobile = null;
        String address = null;
        // Without an address, contact, mobile and address are sent as null; the address text is
        // province, city, district and street joined with no separator.
        if (activity.mAddressBean != null) {
            contact = activity.mAddressBean.getContact();
            mobile = activity.mAddressBean.getMobile();
            address = activity.mAddressBean.getProvince() + activity.mAddressBean.getCity()
                    + activity.mAddressBean.getDistrict() + activity.mAddressBean.getAddress();
        }
        FindRequestHelper.cartOrder(activity, activity.mLoginBean.id, ids.toString(), activity.mPayWay, contact, mobile,
                address, activity.mCouponId, activity.remarkEditText.getText().toString());
    }
}
