/*
 * Lets the user search takeaway shops by keyword, with hot keywords in a grid and past keywords in
 * a list. initWidget loads the history from TakeSearchHistoryDB and requests the hot keywords. A
 * search from widgetClick stores the keyword in searchWord and in the history, then asks for the
 * first page of shops. Replies reach dispatchNetResponse by request id: 5635 adds hot keywords to
 * the grid, and 5634 either opens TakeAwaySearchResultActivity with the keyword and results or
 * shows a toast.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.takeaway.HotSearchAdapter;
import com.ralnevio.duolake.adapter.takeaway.SearchHistoryAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.data.database.TakeSearchHistoryDB;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.view.IGridView;
import com.ralnevio.duolake.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖 - 选择商家 - 搜索商家
 */
public class TakeAwaySearchActivity extends BaseActivity {

	@BindView(id = R.id.lv_host_search)
	private IListView hostSearchLv;
	@BindView(id = R.id.gv_host_search)
	private IGridView hostSearchGv;
	@BindView(id = R.id.iv_back, click = true)
	private ImageView backIv;
	@BindView(id = R.id.tv_search_name, click = true)
	private TextView searchNameTv;
	@BindView(id = R.id.et_search)
	private EditText searchEt;
	private HotSearchAdapter mSearchHostAdapter;
	// 热门搜索
	List<TakeAwayHotSerachBean> awayHotBeanList;
	/**
	 * Keyword of the search in flight; the 5634 reply passes it on to the result page, so it must
	 * be set before searchInfoThread is called.
	 */
	String searchWord;// 搜索关键字
	List<TakeAwayHotSerachBean> searchHistoryList;
	SearchHistoryAdapter mSearchHistoryAdapter;
	TextView clearHistoryTv;

	// 热门搜索
	private void getHostSearchThread() {
		TakeAwayRequestHelper.getHotSearchWords(this, 3);
	}

	// 搜索
	final void searchInfoThread() {

		// Sends a fixed pair of coordinates with the keyword and page 0; the reply comes back as
		// request 5634.
		TakeAwayRequestHelper.setOutShopList(this, "113.912613", "22.555470",
				searchWord, 0);

	}

	@Override
	protected void dispatchNetResponse(String code, int requestId, String msg,
			Object object) {

		switch (requestId) {
		case 5634:
			// The progress dialog opened in widgetClick is closed on every reply, whether shops
			// were found or not.
			cancelProgressDialog();
			// Only the string "500" counts as success here; any other code ends in the same toast
			// as an empty list.
			if (code.equals("500")) {
				List<TakeAwayOutShopBean> infoList = (List<TakeAwayOutShopBean>) object;

				if (infoList != null && infoList.size() > 0) {

					Bundle bundle = new Bundle();
					bundle.putString(TakeAwaySearchResultActivity.SEARCH_KEY_WORD,
							searchWord);
					bundle.putSerializable(TakeAwaySearchResultActivity.SEARCH_DATA_KEY,
							(Serializable) infoList);
					showActivity(this, TakeAwaySearchResultActivity.class,
							bundle);
				} else {
					ViewInject.toast("抱歉,没有搜索到相关数据!");
				}
			} else {
				ViewInject.toast("抱歉,没有搜索到相关数据!");
			}

			break;
		case 5635:
			if (code.equals("500")) {
				List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) object;

				if (list != null && list.size() > 0) {

					// Hot keywords are appended to the list the grid adapter holds, so
					// notifyDataSetChanged is enough to show them.
					awayHotBeanList.addAll(list);
					mSearchHostAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void initWidget() {
		// 热门搜索
		awayHotBeanList = new ArrayList<TakeAwayHotSerachBean>();
		mSearchHostAdapter = new HotSearchAdapter(this, awayHotBeanList);
		hostSearchGv.setAdapter(mSearchHostAdapter);
		hostSearchGv.setOnItemClickListener(new SearchGridItemClickListener(
				this));

		// 历史搜索
		searchHistoryList = new ArrayList<TakeAwayHotSerachBean>();
		List<TakeAwayHotSerachBean> list = TakeSearchHistoryDB.getInstance(
				this).queryAll();
		if (list != null && list.size() > 0) {
			searchHistoryList.clear();
			searchHistoryList.addAll(list);
		}

		// 清空历史搜索的底部按钮
		clearHistoryTv = new TextView(this);
		clearHistoryTv.setText("清空搜索记录");
		clearHistoryTv.setGravity(Gravity.CENTER);
		clearHistoryTv.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		clearHistoryTv.setTextColor(getResources().getColor(R.color.gray_c6));
		int padding = DensityUtils.dip2px(mContext, 10.0f);
		clearHistoryTv.setPadding(padding, padding, padding, padding);
		// The footer is added before setAdapter, because before API 19 ListView accepts footers
		// only ahead of its adapter; it stays hidden while there is no history.
		hostSearchLv.addFooterView(clearHistoryTv);
		if (searchHistoryList.size() == 0) {
			clearHistoryTv.setVisibility(View.GONE);
		}

		mSearchHistoryAdapter = new SearchHistoryAdapter(this, searchHistoryList);
		hostSearchLv.setAdapter(mSearchHistoryAdapter);
		clearHistoryTv.setOnClickListener(new ClearHistoryClickListener(this));

		hostSearchLv
				.setOnItemClickListener(new SearchHistoryItemClickListener(
						this));

		// Hot keywords are requested last, once the grid adapter exists to receive them.
		getHostSearchThread();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_search_main);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:

			finish();
			break;
		case R.id.tv_search_name:

			String keyWord = searchEt.getText().toString().trim();

			// An empty or all-blank entry does nothing once trimmed.
			if (!TextUtils.isEmpty(keyWord)) {
				searchWord = keyWord;
				showProgressDialog("正在努力的搜索中...");
				// 搜索
				searchInfoThread();

				// 数据库存储搜索记录
				TakeAwayHotSerachBean bean = new TakeAwayHotSerachBean();
				bean.keyword = keyWord;
				TakeSearchHistoryDB.getInstance(this).save(bean);
				// The keyword goes into the history whatever the search returns, and the in-memory
				// list gets a new row even for a keyword it already shows.
				searchHistoryList.add(bean);
				mSearchHistoryAdapter.notifyDataSetChanged();
				// Shows again the clear footer that initWidget hid when the history was empty.
				clearHistoryTv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

}
