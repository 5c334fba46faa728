/*
 * Shows the shop results of a keyword search and loads further pages when the user pulls up from
 * the end of the list. initWidget takes the first results and the keyword from the intent. Each
 * pull-up asks TakeAwayRequestHelper for the next page, and dispatchNetResponse appends the reply
 * to the same shopList the adapter shows. Pulling is allowed only while the last batch held a full
 * page of 10.
 */
package com.ralnevio.duolake.activity.takeaway;

import android.widget.ListView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.takeaway.TakeAwayShopAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.helper.TakeAwayRequestHelper;
import com.ralnevio.duolake.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.duolake.utils.TitleBars;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 外卖-- 选择商家 -- 搜索结果页面
 */
public class TakeAwaySearchResultActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 搜索结果 */
	public static final String SEARCH_DATA_KEY = "search_info";
	public static final String SEARCH_KEY_WORD = "key_word";
	/**
	 * Shared with mTakeAwayAdapter; new pages appear by appending to this list and calling
	 * notifyDataSetChanged.
	 */
	List<TakeAwayOutShopBean> shopList;
	private TakeAwayShopAdapter mTakeAwayAdapter;
	@BindView(id = R.id.lsv_takeaway_info)
	private PullToRefreshListView takeawayInfoLv;
	private ListView mListView;
	private String searchKeyWord;
	
	/**
	 * 搜索
	 */
	private void searchInfoThread() {

		// Asks for the page after the rows already shown, 10 to a page.
		TakeAwayRequestHelper.setOutShopList(this, "113.912613", "22.555470",
				searchKeyWord, shopList.size() / 10);

	}
	/**
	 * 设置上下拉刷新标签
	 */
	private void setPullToRefreshLable(){
		// PullToRefreshListView上拉下拉刷新设置
				ILoadingLayout proxyHeader = takeawayInfoLv
						.getLoadingLayoutProxy(true, false);
				proxyHeader.setPullLabel("下拉刷新");
				proxyHeader.setRefreshingLabel("正在刷新中...");
				proxyHeader.setReleaseLabel("释放即可刷新");

				ILoadingLayout proxyFooter = takeawayInfoLv
						.getLoadingLayoutProxy(false, true);
				proxyFooter.setPullLabel("上拉加载更多");
				proxyFooter.setRefreshingLabel("拼命加载中...");
				proxyFooter.setReleaseLabel("释放即可加载更多");
	}
	@Override
	protected void dispatchNetResponse(String code, int requestId, String msg,
			Object object) {
		switch (requestId) {
		// 5634 is the reply to setOutShopList, the same id TakeAwaySearchActivity handles for the
		// first page.
		case 5634:
			// The refresh indicator is stopped on every reply, so a failed or empty load does not
			// leave it spinning.
			takeawayInfoLv.onRefreshComplete();
			if (code.equals("500")) {
				List<TakeAwayOutShopBean> infoList = (List<TakeAwayOutShopBean>) object;

				if (infoList != null && infoList.size() > 0) {

					// A reply of fewer than 10 rows counts as the last page and turns pulling off;
					// an empty reply leaves the mode as it was, so the user can pull again.
					if (infoList.size() >= 10) {
						takeawayInfoLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						takeawayInfoLv.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					// Each load asks for the next page, so its rows are appended.
					shopList.addAll(infoList);
					mTakeAwayAdapter.notifyDataSetChanged();
				} 
			} 

			break;

		default:
			break;
		}
	}

	@Override
	public void initWidget() {
		shopList = (List<TakeAwayOutShopBean>) getIntent()
				.getExtras().getSerializable(SEARCH_DATA_KEY);
		searchKeyWord = getIntent().getExtras().getString(SEARCH_KEY_WORD);
		TitleBars.createSearchResultTitleBar(this);
		mListView = takeawayInfoLv.getRefreshableView();

		mTakeAwayAdapter = new TakeAwayShopAdapter(this, mListView,
				shopList);
		mListView.setAdapter(mTakeAwayAdapter);

		// 设置上下拉说明文字
		setPullToRefreshLable();
		// Same rule as for later pages: for example, 7 first results turn pulling off, while 10 or
		// more allow pulling from the end.
		if (shopList.size() >= 10) {
			takeawayInfoLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			takeawayInfoLv.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		takeawayInfoLv.setOnRefreshListener(this);
		mListView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_searchresult_main);
	}



	/**
	 * Pull-down never reloads; the modes set here only ever allow pulling from the end, and this
	 * just ends any refresh state.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.onRefreshComplete();
	}

	/**
	 * For example, after a first page of 10 rows sent as page 0, a pull-up asks for page 10 / 10 =
	 * 1, and after 20 rows it asks for page 2.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        
		//加载更多
		searchInfoThread();
	}

}
