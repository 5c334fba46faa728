/*
 * Builds the forum home screen: a paged grid of forum categories, a pull-to-refresh list of
 * recommended posts, and a side menu that shows the stored login's profile and moderator state.
 * getSortTemp (run from initData) reads the categories and layout template from the application's
 * home result and creates the page map, which initViewpager, run from initWidget, fills. Network
 * replies come back through dispatchNetResponse by request id: one branch replaces the post list,
 * the other updates and saves the login's moderator fields. A local login-change broadcast
 * rebuilds the menu, and a detail screen opened for result writes its counts back into the tapped
 * row.
 */
package com.ralnevio.duolake.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.activity.ForumApplyHostActivity;
import com.ralnevio.duolake.activity.ForumDetailActivity;
import com.ralnevio.duolake.activity.ForumSortActivity;
import com.ralnevio.duolake.activity.ForumSortListActivity;
import com.ralnevio.duolake.activity.LoginActivity;
import com.ralnevio.duolake.activity.MineSelfSettingActivity;
import com.ralnevio.duolake.activity.MyForumActivity;
import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.adapter.ForumListAdapter;
import com.ralnevio.duolake.adapter.ForumSortGridAdapter;
import com.ralnevio.duolake.adapter.ForumViewpagerAdapter;
import com.ralnevio.duolake.base.BaseFragment;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.LogUtils;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.HomeResultBean;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.data.forum.PointIndcation;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.ImageUtils;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.IGridView;
import com.ralnevio.duolake.view.IViewPager;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexForumFragment extends BaseFragment {

    /**
     * Wait in milliseconds used by the side-menu handlers to postpone either the menu toggle or
     * the start of the next screen after a tap.
     */
    private static final long DELAY_MILLIS = 300;
    /**
     * Rows shown by mForumListAdapter. A list reply replaces this field with the reply's own list
     * rather than filling it, then hands it to the adapter with setForums. Taps and
     * onActivityResult index into it by position.
     */
    List<ForumBean> forumListItems = new ArrayList<ForumBean>();
    /**
     * Reloaded from the user preference by initSlideMenu and isLogined, and null when nobody is
     * logged in. The moderator reply edits it in place and saves it back.
     */
    LoginBean mLoginBean;
    ScrollView mScrollView;
    /**
     * Row index of the last list tap. Starts at 0 before any tap.
     */
    int mCurrentSelectedPosition;
    /**
     * Created only when the category pager has two pages, so the page listener null-checks it.
     */
    PointIndcation pointIndcation;
    /**
     * Kept as floats so the division in initViewpager is not integer division: 5 categories / 4f =
     * 1.25, ceil gives 2 pages, where 5 / 4 in ints would give 1.
     */
    private static float SORT_PAGE_SIZE_FOUR = 4;
    private static float SORT_PAGE_SIZE_SIX = 6;
    private static final int INTENT_COMMENT = 100;
    private List<AppForumCategoryEntity> forumSort = new ArrayList<AppForumCategoryEntity>();
    /**
     * Starts at 1 and is replaced by temp5 in getSortTemp or isTempChange. Only the value 2
     * selects the single six-item page; every other value uses four per page.
     */
    private int template = 1;
    /**
     * Holds only the adapter of the last page built by initViewpager.
     */
    private ForumSortGridAdapter gridViewAdapter;
    private ForumListAdapter mForumListAdapter;
    /**
     * Loaded by initbitmap, recycled and set to null in onStop, and loaded again in onStart.
     */
    private Bitmap slideMemuBgBitmap;// 侧滑菜单的背景图
    private ImageLoader bitmapManager = new ImageLoader();
    private LocalBroadcastManager mBroadcastManager;
    /**
     * Registered in registerBroadcast and removed in unRegisterBroadcast.
     */
    private BroadcastReceiver loginstateReceiver = new LoginStateReceiver();

    /**
     * Page index to grid view. getSortTemp creates it, so initViewpager needs getSortTemp to have
     * run first or its put calls fail on null.
     */
    private Map<Integer, IGridView> map;

    @BindView(id = R.id.forum_slidemenu_host_tv)
    private TextView forum_slidemenu_host_tv;

    @BindView(id = R.id.forum_slidemenu_city)
    private TextView forum_slidemenu_city;

    @BindView(id = R.id.forum_slidemenu_name)
    private TextView forum_slidemenu_name;

    @BindView(id = R.id.forum_slidemenu_sex)
    private ImageView forum_slidemenu_sex;

    /**
     * The fields marked click = true are exactly the views whose ids widgetClick handles.
     */
    @BindView(click = true, id = R.id.forum_slidemenu_headimage)
    private ImageView forum_slidemenu_headimage;

    @BindView(id = R.id.forum_level_img)
    private ImageView forum_level_img;

    @BindView(id = R.id.forum_viewpager)
    private IViewPager mViewPager;// 论坛板块滑动查看

    /**
     * Hidden whenever the pager has only one page.
     */
    @BindView(id = R.id.viewGroup)
    private ViewGroup mViewGroup;// 数据指示器

    @BindView(id = R.id.forum_scrollview)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    @BindView(id = R.id.forum_listview)
    private ListView forum_listview;

    @BindView(click = true, id = R.id.forum_up)
    private ImageView forum_up;
    @BindView(click = true, id = R.id.forum_all)
    private TextView forum_all;
    @BindView(click = true, id = R.id.forum_slidemenu_myforum_ll)
    private LinearLayout forum_slidemenu_myforum_ll;
    @BindView(click = true, id = R.id.forum_slidemenu_myreply_ll)
    private LinearLayout forum_slidemenu_myreply_ll;
    @BindView(click = true, id = R.id.forum_slidemenu_mycollection_ll)
    private LinearLayout forum_slidemenu_mycollection_ll;
    // 版主相关操作的点击
    @BindView(click = true, id = R.id.forum_slidemenu_host_ll)
    private LinearLayout forum_slidemenu_host_ll;
    // 换一批
    @BindView(click = true, id = R.id.forum_change_gorup)
    private TextView forum_change_gorup;

    /**
     * 侧滑菜单背景
     */
    @BindView(id = R.id.forum_slidemenu_mainimg)
    private ImageView forumSlidemenuMainImg;
    /**
     * 侧滑
     */
    @BindView(id = R.id.forum_slideholder)
    MenuDrawer menuDrawer;

    @BindView(id = R.id.public_title_bar)
    private RelativeLayout mTitleLay;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code the list's item click listener uses when it opens the detail
        // screen.
        if (requestCode == 900) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                // Both counts arrive as strings and are set on the bean unchanged; a missing extra
                // sets null.
                String commentNum = data.getStringExtra("commentsCount");
                String watchedCount = data.getStringExtra("watchedCount");
                // mCurrentSelectedPosition is set on each list tap. The list may have been reloaded
                // or shrunk since, so the row is written only while it still holds the returned post.
                if (mCurrentSelectedPosition > -1 && mCurrentSelectedPosition < forumListItems.size()
                        && String.valueOf(data.getIntExtra("forumId", -1)).equals(forumListItems.get(mCurrentSelectedPosition).getId())) {
                    String tapId = forumListItems.get(mCurrentSelectedPosition).getId();
                    forumListItems.get(mCurrentSelectedPosition).setClick_count(watchedCount);
                    forumListItems.get(mCurrentSelectedPosition).setComment_count(commentNum);
                    // Redraws only the row with this id, so the list keeps its scroll place.
                    mForumListAdapter.refreshItem(forum_listview, String.valueOf(tapId));
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void registerBroadcast() {
        // The same action string is checked again in LoginStateReceiver, so both must change
        // together.
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.loginchangstate.broadcast");
        mBroadcastManager.registerReceiver(loginstateReceiver, intentFilter);
    }

    @Override
    protected void unRegisterBroadcast() {
        // Uses the manager saved by registerBroadcast, so that must have run first.
        mBroadcastManager.unregisterReceiver(loginstateReceiver);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.app_index_fragment_forum, null);
    }

    @Override
    protected void initData() {
        // Categories and template are read before the background bitmap, since initViewpager later
        // depends on them and on map.
        super.initData();
        getSortTemp();

        initbitmap();
    }

    @Override
    protected void initDataFromThread() {
        super.initDataFromThread();
    }

    /**
     * initbitmap loads only when the field is null, which after an onStop means the bitmap was
     * recycled; it is then shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        initbitmap();
        if (forumSlidemenuMainImg != null) {
            forumSlidemenuMainImg.setImageBitmap(slideMemuBgBitmap);
        }
    }


    /**
     * The bitmap is detached from the view before recycling so the view never draws a recycled
     * bitmap. Recycling happens only when the view is bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (forumSlidemenuMainImg != null) {
            forumSlidemenuMainImg.setImageBitmap(null);
            if (slideMemuBgBitmap != null && !slideMemuBgBitmap.isRecycled()) {
                slideMemuBgBitmap.recycle();
                slideMemuBgBitmap = null;
            }
        }
    }

    /**
     * 获取论坛首页各栏目板块 和切换的模板
     */
    private void getSortTemp() {
        HomeResultBean homeResultBean = mAppcation.getHomeResultBean();
        if (homeResultBean != null)
            forumSort = homeResultBean.getmForumCategory();
        map = new HashMap<Integer, IGridView>();
        if (homeResultBean != null && homeResultBean.getmTemplate() != null) {
            template = homeResultBean.getmTemplate().getTemp5();
        }
    }

    /**
     * 加载论坛列表的数据
     */
    private void initListView() {
        // The adapter receives the current list reference; later replies swap the field and push
        // the new list through setForums.
        mForumListAdapter = new ForumListAdapter(mContext, forum_listview, forumListItems);
        forum_listview.setAdapter(mForumListAdapter);
        forum_listview.setOnItemClickListener(new ForumItemClickListener());
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The dialog opened here is closed by cancelProgressDialog in the list-reply branch,
        // whatever code that reply carries.
        showProgressDialog();
        initTitleBar();
        initViewpager();
        initListView();
        initScrollView();
        initSlideMenu();
    }

    /**
     * The first recommend request is sent before the refresh listener is set; the reply is handled
     * later in dispatchNetResponse. PULL_FROM_START allows refreshing only by pulling down from
     * the top.
     */
    private void initScrollView() {
        // 获取推荐数据
        getRecommendForum();
        // 下拉刷新推荐数据
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.smoothScrollTo(0, 0);
        mPullToRefreshScrollView.setOnRefreshListener(new ForumRefreshListener());
    }

    private void initTitleBar() {
        // the bar's left image is the menu button, so its click comes to the listener
        TitleBars.createSlideMenuTitleBar(mActivity, mTitleLay).setTitleBarListener(new TitleBarActionListener() {
            @Override
            public void onTitleBarClick(View v, Object... params) {
                if (v.getId() == R.id.title_bar_left) {
                    menuDrawer.toggleMenu();
                }
            }
        });
    }


    /**
     * <p>
     * 论坛板块要根据后台返回的数据显示多少行的板块列表
     */
    final void initViewpager() {
        int pageSize = (int) SORT_PAGE_SIZE_FOUR;// 每页显示多少个
        int numColumns = (int) SORT_PAGE_SIZE_FOUR;// 每行显示多少个
        int pageCount;// 页数
        if (template == 2) {// 一页显示6个，只有一页
            pageSize = (int) SORT_PAGE_SIZE_SIX;
            numColumns = 2;
            pageCount = 1;
            mViewGroup.setVisibility(View.GONE);
        } else {// 每页显示4个，最多两页
            pageCount = (int) Math.ceil(forumSort.size() / SORT_PAGE_SIZE_FOUR);
            if (pageCount > 2)// 最多两页
                pageCount = 2;
            mViewGroup.setVisibility(View.VISIBLE);
            if (pageCount <= 1) {
                mViewGroup.setVisibility(View.GONE);

            } else {
                // Sized to pageCount, which is always 2 when this line is reached.
                pointIndcation = new PointIndcation(mContext, (LinearLayout) mViewGroup, pageCount);
            }
        }

        // Each page gets its own adapter, told its page index and page size, and that adapter also
        // acts as the grid's item click listener.
        for (int i = 0; i < pageCount; i++) {
            gridViewAdapter = new ForumSortGridAdapter(mContext, forumSort, i, pageSize, template);
            IGridView gridView = new IGridView(mContext);
            gridView.setNumColumns(numColumns);
            gridView.setCacheColorHint(android.R.color.transparent);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(gridViewAdapter);
            map.put(i, gridView);
        }
        ForumViewpagerAdapter forumViewpagerAdapter = new ForumViewpagerAdapter(mContext, map);
        mViewPager.setAdapter(forumViewpagerAdapter);
        mViewPager.setOnPageChangeListener(new ForumPageChangeListener());
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.forum_all: {
                // 跳转到板块列表页面
                Intent intent = new Intent(mContext, ForumSortListActivity.class);
                // The category list goes as a Serializable extra, so its runtime list must be
                // serializable.
                intent.putExtra("forumSortEntity", (Serializable) forumSort);
                startActivity(intent);
                break;
            }
            case R.id.forum_up:
                mScrollView.smoothScrollTo(0, 0);
                break;
            // Fetches a new recommended list; the dialog stays up until the list reply arrives.
            case R.id.forum_change_gorup:
                showProgressDialog();
                getRecommendForum();
                break;
            case R.id.forum_slidemenu_headimage://点击头像 进入个人信息设置
                // The menu closes first. When logged out, isLogined opens the login screen instead
                // of settings.
                menuDrawer.toggleMenu();
                if (isLogined()) {
                    showActivity(MineSelfSettingActivity.class);
                }

                break;
            case R.id.forum_slidemenu_myforum_ll://我的论坛
                // Opens at once with type "1". The braced block after the if runs whether or not
                // the user is logged in, so the menu always closes after DELAY_MILLIS.
                if (isLogined()) {
                    Intent intent = new Intent(mContext, MyForumActivity.class);
                    intent.putExtra(MyForumActivity.KEY_TYPE, "1");
                    startActivity(intent);
                }

            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        menuDrawer.toggleMenu();
                    }
                }, DELAY_MILLIS);
            }
            break;
            case R.id.forum_slidemenu_myreply_ll://我的回复
                // Unlike the my-forum case, the menu closes at once and the screen with type "2"
                // starts after the delay.
                menuDrawer.toggleMenu();
                if (isLogined()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mContext, MyForumActivity.class);
                            intent.putExtra(MyForumActivity.KEY_TYPE, "2");
                            mContext.startActivity(intent);
                        }
                    }, DELAY_MILLIS);
                }
                break;
            case R.id.forum_slidemenu_mycollection_ll://我的收藏
                menuDrawer.toggleMenu();
                if (isLogined()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // no type: MyForumActivity shows the collection
                            Intent intent = new Intent(mContext, MyForumActivity.class);
                            mContext.startActivity(intent);
                        }
                    }, DELAY_MILLIS);
                }
                break;
            // When logged out, isLogined has already opened the login screen.
            case R.id.forum_slidemenu_host_ll://版主申请 或 判断版主的权限
                menuDrawer.toggleMenu();
                if (isLogined()) {
                    Bundle bundle = new Bundle();
                    LogUtils.debug("TAG", "dd: " + mLoginBean.moderator_status);
                    // Status -1 opens the apply form in apply mode; 0 does nothing; 1 opens the
                    // category screen for bbs_type_id in admin mode; 2 opens the form in failed
                    // mode with the rejection remark. Any other value does nothing.
                    if (mLoginBean.moderator_status == -1) {
                        // 提交申请
                        bundle.putBoolean(ForumApplyHostActivity.IS_APPLY_FLAG, true);
                        showActivity(ForumApplyHostActivity.class, bundle);
                    } else if (mLoginBean.moderator_status == 0) {
                        // 审核中
                    } else if (mLoginBean.moderator_status == 1) {
                        // 管理版块的操作
                        Intent intent = new Intent(mContext, ForumSortActivity.class);
                        intent.putExtra("forumSortId", String.valueOf(mLoginBean.bbs_type_id));
                        intent.putExtra("isAdmin", 1);
                        startActivity(intent);
                    } else if (mLoginBean.moderator_status == 2) {
                        // 申请失败
                        bundle.putBoolean(ForumApplyHostActivity.IS_APPLY_FLAG, false);
                        bundle.putString("failResult", mLoginBean.moderator_remark);
                        showActivity(ForumApplyHostActivity.class, bundle);
                    }
                }

                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object obj) {
        // Request ids are matched as plain numbers; any other id is ignored.
        switch (requestId) {
            case 16385: {
                // The dialog and the pull-refresh spinner are closed for every reply to this
                // request, whatever its code.
                cancelProgressDialog();
                mPullToRefreshScrollView.onRefreshComplete();
                if ("500".equals(code)) {
                    if (obj != null) {
                        // The old list is emptied before the field is pointed at the reply's list,
                        // which the adapter then receives.
                        forumListItems.clear();
                        @SuppressWarnings("unchecked")
                        List<ForumBean> forumsBeans = (List<ForumBean>) obj;
                        forumListItems = forumsBeans;
                        if (forumListItems != null)
                            mForumListAdapter.setForums(forumListItems);

                    }
                    // Code "500" reports the network as up and "-2" as down; any other code shows
                    // obj's text as a toast when obj is present.
                    ShortcutNavigator.broadcastNetworkState(mContext, true);
                } else {
                    if (code.equals("-2")) {
                        ShortcutNavigator.broadcastNetworkState(mContext, false);
                    } else {
                        if (obj != null)
                            ViewInject.toast(obj.toString());
                    }
                }
            }
            break;

            case 16393: {
                if ("500".equals(code)) {
                    try {
                        // The body's "msg" field is itself a JSON string, so it is parsed twice.
                        // Example: {"msg":"{\"status\":1,\"remark\":\"ok\"}"} sets moderator_type
                        // to 1, status to 1 and remark to "ok".
                        JSONObject jsonObject = new JSONObject(body);
                        String msg = jsonObject.getString("msg");
                        jsonObject = new JSONObject(msg);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            mLoginBean.moderator_type = 1;
                        }
                        mLoginBean.moderator_status = status;
                        mLoginBean.moderator_remark = jsonObject.getString("remark");
                        // Saving under the same key that initSlideMenu and isLogined read keeps
                        // later reads in step; the menu text is refreshed right after.
                        mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                        setMenueInfoText();

                    } catch (JSONException e) {
                        // A missing field ends parsing here; if only the remark is missing, the
                        // new status stays in memory but is not saved.
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

    }

    // 加载论坛数据
    final void getRecommendForum() {
        // The fragment itself is handed over as the receiver of the reply.
        ForumRequestHelper.getRecommendForum(this);
    }

    /**
     * 初始化侧滑菜单
     */
    final void initSlideMenu() {
        setSlideMenuStyle();
        // 获取用户登陆信息
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            forum_level_img.setVisibility(View.VISIBLE);
            bitmapManager.display(forum_level_img, mLoginBean.level_pic);
            bitmapManager.display(forum_slidemenu_headimage, mLoginBean.headimage);
            forum_slidemenu_name.setText(mLoginBean.nickname);
            // A null or empty city shows the placeholder string instead.
            if (mLoginBean.city == null || mLoginBean.city.isEmpty()) {
                forum_slidemenu_city.setText(getString(R.string.forum_menu_city_null_str));
            } else {
                forum_slidemenu_city.setText(mLoginBean.city);
            }
            forum_slidemenu_sex.setVisibility(View.VISIBLE);
            // Sex 1 shows the man icon, 2 the woman icon, and any other value hides the icon.
            if (mLoginBean.sex == 1) {
                forum_slidemenu_sex.setImageResource(R.drawable.cs_forum_detail_man);
            } else if (mLoginBean.sex == 2) {
                forum_slidemenu_sex.setImageResource(R.drawable.cs_forum_detail_woman);
            } else {
                forum_slidemenu_sex.setVisibility(View.GONE);
            }
            // Shows the cached moderator state first, then asks for a fresh one in the background.
            setMenueInfoText();
            queryModeratorThread();
            // Bezel mode lets a logged-in user open the menu by swiping from the edge; NONE in the
            // logged-out branch leaves only the title-bar button.
            menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
        } else {
            // 未登录
            forum_level_img.setVisibility(View.INVISIBLE);
            forum_slidemenu_headimage.setImageResource(R.drawable.cs_pub_default_pic);
            forum_slidemenu_name.setText("");
            forum_slidemenu_city.setText(getString(R.string.forum_menu_city_null_str));
            forum_slidemenu_sex.setImageResource(R.drawable.cs_forum_detail_man);
            forum_slidemenu_host_tv.setText(getString(R.string.forum_menu_city_moderator_apply_str));
            menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        }
    }

    /**
     * 判断论坛板块或模板是否有变化
     */
    final boolean isTempChange() {
        // Compares the application's current categories and template with the ones this fragment
        // was built from.
        boolean changed = false;
        List<AppForumCategoryEntity> categories = mAppcation.getHomeResultBean().getmForumCategory();
        for (int i = 0; i < categories.size(); i++) {
            // A different count or a different category at any index is a change; only equal
            // lists reach the template check.
            if (categories.size() != forumSort.size()) {
                changed = true;
                return changed;
            }
            if (!categories.get(i).equals(forumSort.get(i))) {
                changed = true;
                return changed;
            }
        }
        HomeResultBean homeResultBean = mAppcation.getHomeResultBean();
        int newTemp;
        // Example: template 1 with a new temp5 of 2 returns true and leaves template at 2; a temp5
        // of 0 returns false and leaves template unchanged.
        if (homeResultBean != null && homeResultBean.getmTemplate() != null && homeResultBean.getmTemplate().getTemp5() > 0) {
            newTemp = homeResultBean.getmTemplate().getTemp5();
        } else {
            newTemp = -1;
        }
        // A missing template, or a temp5 of zero or less, maps to -1 and never counts as a change.
        // A valid new value is stored in template as a side effect of this check.
        if (newTemp != -1 && newTemp != template) {
            template = newTemp;
            changed = true;
        }
        return changed;
    }

    /**
     * 查询是否是版主
     */
    final void queryModeratorThread() {
        // The request is sent from a new thread. The login and its id are checked again when the
        // thread runs, not when it is created.
        new Thread(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                if (mLoginBean != null && mLoginBean.id != null) {
                    ForumRequestHelper.forumPersonalModerator(mLoginBean.id, IndexForumFragment.this);
                }
            }
        }).start();
    }

    /**
     * 设置版主状态文字
     */
    private void setMenueInfoText() {
        /**
         * 版主信息显示
         */
        // moderator_type 1为版主 0---无权限
        // moderator_status -1---未申请 0---申请中 1---已通过 2---失败
        if (mLoginBean.moderator_status == -1) {
            // 申请
            forum_slidemenu_host_tv.setText(getString(R.string.forum_menu_city_moderator_apply_str));
        } else if (mLoginBean.moderator_status == 0) {
            // 在申请
            forum_slidemenu_host_tv.setText(getString(R.string.forum_menu_city_moderator_audit_str));
        } else if (mLoginBean.moderator_status == 1) {
            // 已经审核通过
            forum_slidemenu_host_tv.setText(getString(R.string.forum_menu_city_moderator_manage_str));
        } else if (mLoginBean.moderator_status == 2) {
            // 申请失败
            forum_slidemenu_host_tv.setText(getString(R.string.forum_menu_city_moderator_apply_fail_str));
        }

    }

    /**
     * Loads only when the field is null, decoded to the full screen size in pixels.
     */
    private void initbitmap() {
        if (slideMemuBgBitmap == null) {
            int width = DensityUtils.getDisplayMetrics(mContext).widthPixels;
            int height = DensityUtils.getDisplayMetrics(mContext).heightPixels;
            slideMemuBgBitmap = ImageUtils.loadBitmap(
                    mContext, R.drawable.cs_forum_slidemenu_bg,
                    new BitmapSize(width, height));
        }
    }

    /**
     * Refreshes mLoginBean from storage on each call, so a true result means mLoginBean is
     * non-null for the caller. A false result has already opened the login screen.
     */
    final boolean isLogined() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(LoginActivity.class);
            return false;
        }
        return true;
    }

    private void setSlideMenuStyle() {
        // 触摸效果
        menuDrawer.setDropShadowSize(0);
    }

    private void showActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * The bundle's values are copied into the intent's extras.
     */
    private void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Empties the list and the adapter at once, so old posts disappear while the new request runs.
     * The list reply calls onRefreshComplete to end the pull.
     */
    private class ForumRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            forum_listview.clearFocus();
            forum_listview.setFocusable(false);
            forumListItems.clear();
            mForumListAdapter.setForums(forumListItems);
            getRecommendForum();
        }
    }

    /**
     * Forwards scroll and selection to the page indicator, which exists only when there are two
     * pages.
     */
    @SuppressWarnings("deprecation")
    private class ForumPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pointIndcation != null)
                pointIndcation.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int index) {
            if (pointIndcation != null)
                pointIndcation.onPageSelected(index);
        }
    }

    /**
     * Position is saved before any branch, so an ad tap also changes mCurrentSelectedPosition.
     */
    private class ForumItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ForumBean sForumBean = forumListItems.get(position);
            String url = sForumBean.getArticle();
            Intent intent;
            mCurrentSelectedPosition = position;
            // Ad rows of type "2" never open the detail screen: a link starting with "http" opens
            // as a web page, and any other link does nothing.
            if(sForumBean != null && sForumBean.getAd_type() != null && sForumBean.getAd_type().equals("2")){
                if(url != null && url.startsWith("http")){
                    ShortcutNavigator.openWebPage(mContext, sForumBean.getArticle(), null);
                }
                return;
            }

            if (url == null || url.trim().length() == 0) {
                // 没有链接时打开帖子详情
                intent = new Intent(mContext, ForumDetailActivity.class);
                intent.putExtra(ForumDetailActivity.KEY_ID, sForumBean.getId());
                intent.putExtra("intent.jumptoback", true);
                startActivityForResult(intent, 900);
            } else if (!url.toLowerCase().startsWith("intent") && !url.toLowerCase().startsWith("http://")) {
                // 处理其它url的webview打开方式
                ShortcutNavigator.openWebPage(mContext, url, null);
            }
        }
    }

    private class LoginStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the side menu from the stored login whenever the login-change action
            // arrives.
            if ("csl.loginchangstate.broadcast".equals(intent.getAction())) {
                initSlideMenu();
            }
        }
    }
}
