/*
 * Handles clicks inside the product purchase popup of ProdDetailsActivity: the submit button, the
 * quantity minus and plus buttons, and the close controls. Submit checks stock and that every
 * attribute has a chosen value. Depending on activity.buyType, it then either starts
 * OrderSubmitActivity with the order details in a Bundle or adds the item to the cart. The
 * quantity buttons change activity.mBuyCount within its bounds and show it in buyNumber.
 * Dismissing the popup also sets activity.popupWindow to null, so a later open builds a new one.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.ui.ViewInject;

import java.io.Serializable;

class BuyPopupClickListener implements View.OnClickListener {
    final ProdDetailsActivity activity;

    BuyPopupClickListener(ProdDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:{
                // Only a stock of zero blocks submission; -1 passes, and the plus button treats -1
                // as a cap of 9999.
                if (activity.mProdShopDetailsEntity.getOnhand() != 0 ) {
                    // Only the counts are compared: with one entry per attribute id, equal sizes
                    // mean every attribute has a selection.
                    if(activity.mProdShopDetailsEntity.getAttrs().size() == activity.checkAttrMap.size()){
                        switch (activity.buyType) {
                            case ProdDetailsActivity.BUY_TYPE_NOWBUY: //立即购买
                            case ProdDetailsActivity.BUY_TYPE_JIFEN:
                            case ProdDetailsActivity.BUY_TYPE_NOW_BUY:
                                // When isLogined() is false nothing is started here, but the popup
                                // below is dismissed either way.
                                if(activity.isLogined()){
                                    Intent intent = new Intent(activity.mContext, OrderSubmitActivity.class);
                                    Bundle bundle = new Bundle() ;
                                    bundle.putInt("buyCount", activity.mBuyCount);
                                    bundle.putInt(OrderSubmitActivity.IS_ONESELF, activity.mProdShopDetailsEntity.getSend_type());
                                    bundle.putString("type", "buy");
                                    bundle.putString("price", activity.buyMoney);

                                    bundle.putString("shopName", activity.mProdShopDetailsEntity.getName());
                                    bundle.putString("companyid", activity.mProdShopDetailsEntity.getShopid());
                                    // The keys "companyid" and "shopid" both carry getShopid().
                                    bundle.putString("shopid", activity.mProdShopDetailsEntity.getShopid());
                                    bundle.putString("storeName", activity.mProdShopDetailsEntity.getShopname());
                                    bundle.putString("headImage", activity.mProdShopDetailsEntity.getSmall_image());
                                    bundle.putString("goodsid", String.valueOf(activity.mProdShopDetailsEntity.getId()));
                                    bundle.putDouble("shipping_fee",activity.mProdShopDetailsEntity.getShipping_fee());
                                    bundle.putSerializable("attributeMap",activity.checkAttrMap);
                                    bundle.putSerializable("attributeList",(Serializable)activity.mProdShopDetailsEntity.getAttrs());
                                    int jifen_buy;
                                    int pancy ;
                                    // whereComeType must be non-null. The points entry sends
                                    // IS_JIFEN_BUY 1 with IS_PANCY 2, the panic-buy entry sends 0
                                    // with 1, and any other entry sends 0 with 2.
                                    if (activity.whereComeType.equals(ProdDetailsActivity.JIFEN_COME)){
                                        jifen_buy = 1;
                                        pancy = 2;
                                    }else if (activity.whereComeType.equals(ProdDetailsActivity.NOWBUY_COME)){
                                        jifen_buy = 0;
                                        pancy = 1;
                                    }else{
                                        jifen_buy = 0;
                                        pancy = 2;
                                    }
                                    bundle.putInt(OrderSubmitActivity.IS_JIFEN_BUY, jifen_buy);
                                    bundle.putInt(OrderSubmitActivity.IS_PANCY, pancy);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }
                                break;
                            case ProdDetailsActivity.BUY_TYPE_ADDSHOP: // 添加购物车
                                if(activity.isLogined()){
                                    activity.addShopCart() ;
                                }
                                break;
                            default:
                                break;
                        }
                        // This runs for every buy type, including the default, once all attributes
                        // are chosen; when a toast is shown instead, the popup stays open.
                        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                            activity.popupWindow.dismiss();
                            activity.popupWindow = null ;
                        }
                    }else{
                        ViewInject.toast("请选择要购买的商品属性!");
                    }

                } else {
                    ViewInject.toast("该商品已售完!");
                }

                break;
            }
            case R.id.redImageView:{
                // The decrement stops at 1, so the quantity never drops below one.
                if (activity.mBuyCount > 1)
                    activity.mBuyCount--;
                activity. buyNumber.setText(activity.mBuyCount + "");
                break;
            }
            case R.id.addImageView:{
                int onHand;
                // Panic-buy items are capped by what is left of getPanic_onhand(). Other items use
                // getOnhand(), where minus one becomes a cap of 9999.
                if (activity.whereComeType.equals(ProdDetailsActivity.NOWBUY_COME)) {
                    onHand = activity.mProdShopDetailsEntity.getPanic_onhand() - activity.mProdShopDetailsEntity.getPanic_saled_count();
                }else {
                    onHand = (activity.mProdShopDetailsEntity.getOnhand() == -1 ? 9999 : activity.mProdShopDetailsEntity.getOnhand());
                }
                // Example: a panic stock of 10 with 7 sold gives a cap of 3, so once the count
                // reaches 3 it no longer rises; an onhand of -1 gives a cap of 9999.
                if (activity.mBuyCount < onHand) {
                    activity.mBuyCount++;
                    activity.buyNumber.setText(activity.mBuyCount + "");
                }
                break;
            }
            case R.id.close_exit_iv:
            case R.id.attr_popwindow_layout:{
                // Both the close icon and a tap on the popup's root layout dismiss it; the null
                // check covers a popup that is already gone.
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss() ;
                    activity.popupWindow = null ;
                }
                break;
            }
        }
    }
}
