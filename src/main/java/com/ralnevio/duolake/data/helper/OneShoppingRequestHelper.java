package com.ralnevio.duolake.data.helper;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.base.NetRequest;
import com.ralnevio.duolake.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingCartBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingWinnerRecordeBean;

import java.util.List;

/**
 * Requests of the one-yuan draws: terms, buyers, the reveal, the draw cart, the user's records
 * and show-orders. A term id of "0" means the product's latest term.
 */
public class OneShoppingRequestHelper {

    /** Numbers put in the cart by one tap on the detail screen. */
    public static final int DEFAULT_BUYCOUNT = 1;

    public static void getOneShoppingDetail(BaseActivity activity, String prodId, String termId, String userId) {
        // Pass termId "0" for the product's latest term. userId is sent along with it.
        NetRequest.post(activity, 5379, "/oneshop/detail", OneShoppingDetailBean.class, "id", prodId,
                "term_id", termId, "uid", userId);
    }

    /** Buyers of a term, newest first, 30 a page; cursor is "0" or the last buyer's id. */
    public static void getOneShoppingBuyList(BaseActivity activity, String prodId, String termId, String cursor) {
        // Pass cursor "0" for the first page. For each later page, pass the id of the last buyer
        // received.
        NetRequest.post(activity, 5380, "/oneshop/buyers", new TypeToken<List<OneShoppingBuyerBean>>() {
        }.getType(), "id", prodId, "term_id", termId, "cursor", cursor);
    }

    /** Open terms, one page. */
    public static void getOneShoppingOpenList(BaseActivity activity, int page) {
        NetRequest.post(activity, 5381, "/oneshop/openList", new TypeToken<List<OneShoppingEndBean>>() {
        }.getType(), "page", page);
    }

    /** Terms being drawn or drawn, newest first; prodId 0 takes every product. */
    public static void getOneShoppingEndList(BaseActivity activity, int prodId, int page) {
        // Pass prodId 0 to list the terms of every product.
        NetRequest.post(activity, 5382, "/oneshop/endList", new TypeToken<List<OneShoppingEndBean>>() {
        }.getType(), "id", prodId, "page", page);
    }

    public static void getOneShoppingAddCart(Object caller, String userId, String prodId, String termId,
            String buyCount) {
        // The caller is a plain Object rather than an activity. buyCount is text, so
        // String.valueOf(DEFAULT_BUYCOUNT) gives "1".
        NetRequest.post(caller, 5383, "/oneshop/addCart", null, "uid", userId, "id", prodId, "term_id", termId,
                "count", buyCount);
    }

    public static void getOneShoppingCart(BaseActivity activity, String userId) {
        NetRequest.post(activity, 5384, "/oneshop/cart", new TypeToken<List<OneShoppingCartBean>>() {
        }.getType(), "uid", userId);
    }

    public static void deleteOneYuanCart(BaseActivity activity, String userId, Integer cartId) {
        // cartId is boxed, so a null is passed on as it is.
        NetRequest.post(activity, 5385, "/oneshop/deleteCart", null, "uid", userId, "cartid", cartId);
    }

    /** Buys the cart's lines; carts is "cartid:count" pairs joined by commas. */
    public static void settleOneShoppingCart(BaseActivity activity, String userId, String carts) {
        // Cart 12 with 1 number and cart 15 with 3 numbers give "12:1,15:3".
        NetRequest.post(activity, 5386, "/oneshop/settle", OneShoppingOrderBean.class, "uid", userId, "carts", carts);
    }

    /** The terms the user joined; type 0 all, 2 (ENDED) only the drawn ones. */
    public static void getOneShoppingMyBuyList(BaseFragment fragment, String userId, int type, int page) {
        // Pass type 0 for every joined term, or 2 for the drawn ones only.
        NetRequest.post(fragment, 5387, "/oneshop/myBuyList", new TypeToken<List<OneShopMyAddRecordBean>>() {
        }.getType(), "uid", userId, "type", type, "page", page);
    }

    /** Drawn terms of a product before the term lastTermId ("0": from the newest). */
    public static void getOneShoppingWinnerRecord(BaseActivity activity, String prodId, String lastTermId) {
        // lastTermId goes out as "cursor". To go on, pass the last term id received.
        NetRequest.post(activity, 5388, "/oneshop/winnerRecord", new TypeToken<List<OneShoppingWinnerRecordeBean>>() {
        }.getType(), "id", prodId, "cursor", lastTermId);
    }

    public static void getOneShoppingCommentList(BaseActivity activity, String prodId, int page) {
        NetRequest.post(activity, 5389, "/oneshop/comments", new TypeToken<List<OneShoppingCommentBean>>() {
        }.getType(), "id", prodId, "page", page);
    }

    public static void getOneShoppingMyCommentList(BaseActivity activity, String userId, int page) {
        NetRequest.post(activity, 5390, "/oneshop/myComments", new TypeToken<List<OneShoppingMyCommentBean>>() {
        }.getType(), "uid", userId, "page", page);
    }

    public static void getOneShoppingMyWinnerList(BaseActivity activity, String userId, int page) {
        NetRequest.post(activity, 5391, "/oneshop/myWinner", new TypeToken<List<OneShoppingMyWinnerRecordeBean>>() {
        }.getType(), "uid", userId, "page", page);
    }

    /** The user's numbers in a term; answered to handler as a List of String. */
    public static void getOneShoppingMyNumbers(Handler handler, String userId, int prodId, int termId) {
        // The reply goes to a Handler, so no activity is needed. prodId and termId are ints here,
        // where the other calls take Strings.
        NetRequest.post(handler, 5392, "/oneshop/myNumbers", new TypeToken<List<String>>() {
        }.getType(), "uid", userId, "id", prodId, "term_id", termId);
    }

    public static void checkOneShoppingProdWinning(BaseActivity activity, String prodId, String termId) {
        // Answered under 86041, apart from the 5379 to 5392 run of the other calls.
        NetRequest.post(activity, 86041, "/oneshop/checkWinning", OneShoppingWinnerInfoBean.class, "id", prodId,
                "term_id", termId);
    }
}
