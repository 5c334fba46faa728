/*
 * Loads the signed-in user's collections through MineRemoteRequestHelper and shows them as text
 * rows, keeping each row's JSON object beside its label. With code "500", request 1796 refreshes
 * the list, and request 1794 toasts the uncollect and fetches the list again; any other code
 * toasts the message. Taps route by the object's type, and a long press asks for confirmation
 * through DialogHelper before sending the uncollect request.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.callback.ConfirmCallback;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.TitleBars;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected products (type 1) and posts (type 5): a tap opens one, a long press
 * uncollects it.
 */
public class MineCollectActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @BindView(id = R.id.collect_list)
    ListView collectList;

    private LoginBean mLoginBean;
    /**
     * collects and titles are kept index for index, so a row position picks its JSON object. The
     * adapter shows titles directly, so it must be notified after both change.
     */
    private final List<JSONObject> collects = new ArrayList<JSONObject>();
    private final List<String> titles = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_mine_collect);
    }

    @Override
    public void initWidget() {
        TitleBars.createMineCollectTitleBar(this);
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        collectList.setAdapter(adapter);
        collectList.setOnItemClickListener(this);
        collectList.setOnItemLongClickListener(this);
        // Without a saved user, login opens and this screen finishes before any request is sent.
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            finish();
            return;
        }
        MineRemoteRequestHelper.getCollectList(this, mLoginBean.id);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        super.dispatchNetResponse(code, requestId, body, ext);
        if (!"500".equals(code)) {
            ViewInject.toast(String.valueOf(ext));
            return;
        }
        if (requestId == 1796) {
            collects.clear();
            titles.clear();
            try {
                // Each entry of the "msg" array needs "type" and "name"; type 1 gets the product
                // tag and any other type the post tag. A JSONException ends the loop but keeps the
                // rows read so far, and those are still shown.
                JSONArray list = new JSONObject(body).getJSONArray("msg");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    collects.add(c);
                    titles.add((c.getInt("type") == 1 ? "[商品] " : "[帖子] ") + c.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else if (requestId == 1794) {
            ViewInject.toast("取消收藏成功");
            // The list is fetched again rather than the row being removed locally, so it matches
            // the server after the uncollect.
            MineRemoteRequestHelper.getCollectList(this, mLoginBean.id);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject c = collects.get(position);
        Intent intent = new Intent();
        if (c.optInt("type") == 1) {
            intent.setClass(this, ProdDetailsActivity.class);
            intent.putExtra(ProdDetailsActivity.PROD_ID_KEY, c.optString("id"));
        } else {
            // Any type other than 1 is treated as a post and opened by class name, with its ID in
            // "intent.detailId".
            intent.setClassName(this, "com.ralnevio.duolake.activity.ForumDetailActivity");
            intent.putExtra("intent.detailId", c.optString("id"));
        }
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final JSONObject c = collects.get(position);
        // c is final so the callback sends the uncollect for the pressed row, with its type and
        // ID, and only once the dialog is confirmed.
        DialogHelper.deleteCollectDialog(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                MineRemoteRequestHelper.deteteCollectData(MineCollectActivity.this, c.optInt("type"), c.optString("id"),
                        mLoginBean.id);
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
