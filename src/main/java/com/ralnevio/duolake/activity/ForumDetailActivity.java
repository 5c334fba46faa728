/*
 * Shows one forum post with its author, images and paged comments, and lets the user comment,
 * collect, share, report and delete replies. initData picks the post id from the intent, then
 * initWidget sizes the images and wires the title bar, the comment list and the pull-to-refresh
 * view before starting the detail load. Network replies arrive in dispatchNetResponse, keyed by
 * request id, which update mCommentList, page, lastPageSize and the collection state and then
 * redraw through displayData or showCommentData. The comment editor is a full-screen PopupWindow
 * held in mPopupWindow, and helper objects built with this activity call back into its
 * package-visible methods.
 */
package com.ralnevio.duolake.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ForumCommentAdapter;
import com.ralnevio.duolake.adapter.ForumServiceAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.find.CommentEntity;
import com.ralnevio.duolake.data.forum.ForumDetailEntity;
import com.ralnevio.duolake.data.helper.CommonRequestHelper;
import com.ralnevio.duolake.data.helper.MineRemoteRequestHelper;
import com.ralnevio.duolake.enums.ReportFromType;
import com.ralnevio.duolake.utils.DateTextFormatter;
import com.ralnevio.duolake.utils.DateUtils;
import com.ralnevio.duolake.utils.DialogHelper;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.UrlBuilder;
import com.ralnevio.duolake.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛详情
 */
public class ForumDetailActivity extends BaseActivity {

    /**
     * Intent extra key read in initData for the post id; a non-empty "intent.detailId" extra
     * overrides it.
     */
    public static final String KEY_ID = "forumId";
    public static final int MOVE_TO_UP = 100;
    @BindView(id = R.id.forum_detail_name)
    private TextView name;// 用户姓名
    @BindView(id = R.id.forum_detail_sort_icon)
    private ImageView sort_icon;// 头像
    @BindView(id = R.id.forum_detail_sex)
    private ImageView sex;// 性别
    @BindView(click = true, id = R.id.forum_detail_report)
    private TextView forum_detail_report;// 举报
    @BindView(id = R.id.forum_detail_title)
    private TextView title;// 标题
    @BindView(id = R.id.forum_detail_city)
    private TextView city;// 城市
    @BindView(id = R.id.forum_detail_from)
    private TextView from;// 来源
    @BindView(id = R.id.forum_detail_content)
    private TextView content;// 内容
    @BindView(id = R.id.forum_detail_gridview)
    private GridView gridview;// gridview
    @BindView(id = R.id.forum_detail_scan_count)
    private TextView scan_count;// 浏览次数
    @BindView(id = R.id.forum_detail_comment_count)
    private TextView comment_count;// 评论次数
    @BindView(click = true, id = R.id.forum_detail_no_comment_ll)
    private LinearLayout no_comment_ll;// 无评论布局
    @BindView(click = true, id = R.id.forum_detail_comment_ll)
    private LinearLayout forum_detail_comment_ll;// 评论布局
    /**
     * Outer comment container, used only as the scroll target after a submitted comment;
     * has_comment_ll below is the part whose visibility is toggled.
     */
    @BindView(id = R.id.forum_detail_has_comment_parent_ll)
    private LinearLayout has_comment_parent_ll;// 有评论内容布局
    @BindView(id = R.id.forum_detail_has_comment_ll)
    private LinearLayout has_comment_ll;// 有评论内容布局
    @BindView(id = R.id.forum_detail_comment_listview)
    private ListView comment_listview;// 评论列表
    @BindView(id = R.id.forum_detail_scrollview)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(click = true, id = R.id.forum_detail_share_ll)
    private LinearLayout forum_detail_share_ll;// 分享布局
    @BindView(click = true, id = R.id.forum_detail_collection_ll)
    private LinearLayout forum_detail_collection_ll;// 收藏布局
    @BindView(id = R.id.forum_detail_collection_img)
    private ImageView forum_detail_collection_img;// 收藏图标
    @BindView(id = R.id.forum_detail_collection_tv)
    private TextView forum_detail_collection_tv;// 收藏文字
    @BindView(id = R.id.forum_detail_publish_time)
    private TextView publish_time;// 发表时间
    @BindView(id = R.id.body_lay)
    private RelativeLayout mBodyLay;
    @BindView(id = R.id.empty_layout)
    private EmptyLayout mEmptyLayout;
    /**
     * Made INVISIBLE when the comment popup opens, so the bottom action bar does not sit under the
     * editor.
     */
    @BindView(id = R.id.forum_detail_bottom_ll)
    LinearLayout forum_detail_bottom_ll;
    /**
     * Handled in widgetClick before the network check, so scrolling back to the top also works
     * offline.
     */
    @BindView(click = true, id = R.id.forum_detail_up)
    ImageView forum_detail_up;
    /**
     * Built in initParams and handed to ForumServiceAdapter as the size for the post's images.
     */
    private BitmapSize imageSize;
    private ForumCommentAdapter commentAdapter;
    /**
     * Null until the detail reply arrives, which is why the collection and share handlers test it
     * before use.
     */
    protected ForumDetailEntity forumDetail;
    String forumId;
    private List<String> images;
    /**
     * At 0, the next comment-list reply clears mCommentList before appending, so the list is
     * replaced instead of extended.
     */
    int page = 0;// 页数
    /**
     * Size of the most recent batch; below 10, pull-up loading is switched off because no further
     * page is expected.
     */
    int lastPageSize = 0;// 每页加载条数
    /**
     * The same list instance is given to ForumCommentAdapter and passed again by showCommentData,
     * so in-place edits here are what the list displays.
     */
    List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
    /**
     * Set after a successful comment so that the following showCommentData scrolls down to the
     * comment area.
     */
    boolean isSubmitRefresh = false;
    /**
     * Taken from the "intent.jumptoback" extra; only when true does setIntentResult return result
     * data to the caller.
     */
    private boolean backType = false;
    /**
     * Counts comments posted during this visit; returned as "commentsAddCount".
     */
    private int mCurrentAddCommentsCount = 0;
    boolean iskeydownHidden = false;
    View view;
    EditText et_content;
    /**
     * Index removed from mCommentList when a delete reply succeeds, so it has to be set before the
     * delete request is sent.
     */
    int delPosition;
    ScrollView mScrollView;
    PopupWindow mPopupWindow;
    int scrollViewY, screenHeight;
    /**
     * Refreshed by each isLogined call; the collection and share handlers read its id straight
     * after that check.
     */
    LoginBean mLoginBean;
    Handler mHandler = new ForumDetailHandler(this);

    /**
     * Takes the window token from getCurrentFocus(), so a view must hold focus when this runs.
     */
    private void closeKeyBoard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Toggles the keyboard only when the popup's input mode is INPUT_METHOD_FROM_FOCUSABLE; it
     * reads mPopupWindow without a null check, so a popup must exist.
     */
    private void closePopupKeyBoard() {
        if (mPopupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_FROM_FOCUSABLE) {
            toggleKeyboard();// 已弹出 则隐藏
        }
    }

    /**
     * Does nothing when no popup exists or it is not showing; the flag is raised before dismiss()
     * so it is already set when the dismiss listener runs.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            iskeydownHidden = true;
            mPopupWindow.dismiss();
            // Clearing the reference means closePopupKeyBoard and later checks see that there is no
            // popup.
            mPopupWindow = null;
        }
    }

    /**
     * Loads the author's avatar into sort_icon in displayData.
     */
    private final ImageLoader bitmapManager = new ImageLoader();

    /**
     * Fills the header from forumDetail and so must run only after the detail reply has set it; it
     * ends in showCommentData, which overwrites the comment count set here with the loaded list
     * size.
     */
    private void displayData() {
        name.setText(NickNameFormatter.format(forumDetail.getNickname()));
        title.setText(forumDetail.getTitle());
        city.setText(forumDetail.getCity());
        // Sex 1 and 2 pick the man and woman badges; any other value hides the badge.
        if (forumDetail.getSex() == 1) {// 性别
            sex.setBackgroundResource(R.drawable.cs_forum_detail_man);
        } else if (forumDetail.getSex() == 2) {
            sex.setBackgroundResource(R.drawable.cs_forum_detail_woman);
        } else {
            sex.setVisibility(View.GONE);
        }
        // A flag ending in "1" switches to the collected icon and text; otherwise the layout's
        // default uncollected look stays.
        if (forumDetail.getCollect_flag().endsWith("1")) {
            forum_detail_collection_img.setImageResource(R.drawable.cs_forum_detail_collection_collected);
            forum_detail_collection_tv.setText(getString(R.string.collected_str));
        }
        // 时间
        String timeText = DateTextFormatter.getFriendlyText(DateUtils.parse(forumDetail.getCreation_time(), "yyyy-MM-dd HH:mm:ss"));
        // creation_time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" before being turned into
        // friendly text, so a server time in another format would not parse as intended.
        publish_time.setText(timeText);
        // 来源
        from.setText(forumDetail.getType_name());
        // 内容
        content.setText(forumDetail.getContent());
        // 浏览量
        scan_count.setText(forumDetail.getClick_count());
        // 评论量
        comment_count.setText(forumDetail.getComment_count());
        bitmapManager.display(sort_icon, forumDetail.getHeadimage());
        // The grid gets an adapter only when there is at least one image; with none it is left as
        // laid out.
        if (forumDetail.getImages() != null && forumDetail.getImages().size() > 0) {
            ForumServiceAdapter adapter = new ForumServiceAdapter(this, forumDetail.getImages(), true, imageSize);
            adapter.setData(forumDetail.getImages());
            gridview.setAdapter(adapter);
        }
        showCommentData();
    }

    /**
     * Posting to a new Handler made on this thread runs the loader on the same looper, after the
     * current callback has returned.
     */
    final void getCommentListData() {
        new Handler().post(new ForumDetailCommentLoader(this));
    }

    /**
     * Deferred in the same way as getCommentListData, so initScrollView's progress dialog is shown
     * before the load starts.
     */
    final void getForumDetail() {
        new Handler().post(new ForumDetailLoader(this));
    }

    /**
     * The adapter wraps mCommentList; the item click and long-click helpers get this activity to
     * act on the tapped comment.
     */
    private void initListView() {
        commentAdapter = new ForumCommentAdapter(this, mCommentList);
        comment_listview.setAdapter(commentAdapter);
        comment_listview.setOnItemClickListener(new ForumDetailCommentClick(this));
        comment_listview.setOnItemLongClickListener(new ForumDetailCommentLongClick(this));
    }

    /**
     * Image width is the screen width minus 20dp, and height is 13/20 of it; at 1080px wide and
     * density 3, 1080 − 60 = 1020 and 1020 × 13 / 20 = 663 with integer division.
     */
    private void initParams() {
        screenHeight = DensityUtils.getScreenHeight(this);// 屏幕高度
        // 屏幕宽度
        int listwidth = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0F);
        int listheight = listwidth * 13 / 20;
        imageSize = new BitmapSize(listwidth, listheight);
    }

    /**
     * Only pulling from the end is enabled, so the gesture loads more comments at the bottom; the
     * progress dialog opened here is closed by dispatchNetResponse.
     */
    private void initScrollView() {
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new ForumDetailPullListener(this));
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setOnTouchListener(new ForumDetailTouchListener(this));
        showProgressDialog();
        getForumDetail();
    }

    private void initTitleBar() {
        TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_forum_details)).setTitleBarListener(new ForumDetailTitleBarClick(this));
    }

    /**
     * The list adapter has to exist before initScrollView starts the load, because the detail
     * reply calls showCommentData, which uses commentAdapter.
     */
    private void initViews() {
        initTitleBar();
        initListView();
        initScrollView();
    }

    /**
     * Reads the stored user; when none is stored it opens LoginActivity and returns false, so
     * callers skip the action.
     */
    final boolean isLogined() {
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    // 获取焦点 打开键盘
    private void openKeyBoard() {
        // The 200 ms delay leaves time for the popup and its edit field to be laid out before the
        // keyboard is requested.
        new Handler().postDelayed(new ForumDetailShowKeyboard(this), 200);
    }

    private void sendForumCommentBroadcast() {
        Intent intent = new Intent();
        sendBroadcast(intent);
    }

    /**
     * Returns data only when backType is set and the detail has loaded; the counts are sent as
     * strings, e.g. 12 comments with 2 added give "12" and "2". finish() is called in every case.
     */
    final void setIntentResult() {
        if (backType && mCommentList != null && forumDetail != null) {
            Intent data = new Intent();
            data.putExtra("commentsCount", mCommentList.size() + "");
            data.putExtra("forumId", forumDetail.getId());
            data.putExtra("commentsAddCount", mCurrentAddCommentsCount + "");
            data.putExtra("watchedCount", scan_count.getText().toString());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Shows either the comment block or the empty prompt, then rebinds the adapter; the count text
     * is taken from the loaded list, not from the server's comment_count.
     */
    private void showCommentData() {
        if (mCommentList == null || mCommentList.isEmpty()) {
            has_comment_ll.setVisibility(View.GONE);
            no_comment_ll.setVisibility(View.VISIBLE);
        } else {
            has_comment_ll.setVisibility(View.VISIBLE);
            no_comment_ll.setVisibility(View.GONE);
        }
        commentAdapter.setData(mCommentList);
        comment_count.setText(String.valueOf(mCommentList.size()));

        if (isSubmitRefresh) { // 如果是提交评论的刷新，自动滚动到评论区域
            mScrollView.smoothScrollTo(0, has_comment_parent_ll.getTop());
        }
    }

    /**
     * Hides the bottom bar and opens a focusable full-screen popup that asks for the soft keyboard
     * to stay visible and resizes for it; it is anchored at the bottom of sort_icon's window.
     */
    private void showCommentEditPop() {
        forum_detail_bottom_ll.setVisibility(View.INVISIBLE);
        // 加载popwindow布局
        view = LayoutInflater.from(ForumDetailActivity.this).inflate(R.layout.csl_forum_detail_edit_pop, null);
        // 加载popwindow
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        mPopupWindow.showAtLocation(sort_icon, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The root view must be focusable in touch mode for its key listener to receive key
        // events, such as Back, while the popup is open.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new PopupKeyListener(this));
        view.setOnTouchListener(new PopupTouchListener(this));
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.forum_detail_comment_pop_dismisslayout);
        et_content = (EditText) view.findViewById(R.id.forum_detail_comment_et);
        // Focus is placed on the edit field so typed input goes into the comment.
        et_content.requestFocus();
        TextView textview = (TextView) view.findViewById(R.id.forum_detail_comment_submit);
        // The dismiss area and the submit button share one listener, which tells them apart
        // itself.
        layout.setOnClickListener(popOnClickListener);
        textview.setOnClickListener(popOnClickListener);
    }

    /**
     * Built by a field initializer, so it exists before any click can reach showCommentEditPop.
     */
    private View.OnClickListener popOnClickListener = new PopupClickListener(this);

    /**
     * Opens a confirmation dialog; ForumDetailDeleteConfirm receives the row position and whether
     * the delete is done as moderator.
     */
    final void showDelDialog(int position, boolean asModerator) {
        DialogHelper.deleteForumReplyDialog(mContext, new ForumDetailDeleteConfirm(this, asModerator, position));
    }

    /**
     * toggleSoftInput hides the keyboard when it is shown and shows it when hidden, so callers
     * must know its current state.
     */
    final void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The progress dialog is closed first for every reply; in each case only a "500" response code
     * is treated as success.
     */
    @Override
    protected void dispatchNetResponse(String responseCode, int requestId, String result, Object obj) {
        cancelProgressDialog();
        switch (requestId) {
            // 论坛的评论或回复
            case 7:
                // On success the popup closes, page is reset to 0 so the reload replaces the list,
                // the added count grows and isSubmitRefresh makes the redraw scroll to the
                // comments.
                if ("500".equals(responseCode)) {
                    if (obj != null) {
                        dismissPopupWindow();// 关闭评论弹窗
                        ViewInject.toast(getString(R.string.toast_comment_success));
                        page = 0;
                        mCurrentAddCommentsCount++;
                        isSubmitRefresh = true;
                        getCommentListData();
                    }
                } else {
                    ViewInject.toast(obj.toString());
                }
                break;
            //论坛详情页面
            case 16387:
                // The comments inside the detail reply replace the list; below 10 of them pull-up
                // is disabled, otherwise PULL_FROM_END from initScrollView stays.
                if ("500".equals(responseCode)) {
                    if (obj != null) {
                        forumDetail = (ForumDetailEntity) obj;
                        mCommentList.clear();
                        mCommentList.addAll(forumDetail.getComments());
                        lastPageSize = mCommentList.size();
                        if (lastPageSize < 10) {
                            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (forumDetail != null) {
                            displayData();
                        }
                    }
                }
                break;

            // 评论列表
            case 8:
                // The refresh indicator is stopped before the code check so it never stays
                // spinning on a failed reply.
                mPullToRefreshScrollView.onRefreshComplete();
                if ("500".equals(responseCode)) {
                    if (obj != null) {
                        if (page == 0) {
                            mCommentList.clear();
                        }
                        mCommentList.addAll((List<CommentEntity>) obj);
                        lastPageSize = ((List<CommentEntity>) obj).size();
                        // A full page keeps loading on; e.g. 10 comments keep PULL_FROM_END, while
                        // 4 switch it to DISABLED.
                        if (lastPageSize < 10) {
                            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        showCommentData();
                    }
                }
                break;

            // 删除评论
            case 262160:
            // Both ids delete a reply and share one handler that removes the row at delPosition.
            case 16391:
                if ("500".equals(responseCode)) {
                    mCommentList.remove(delPosition);
                    showCommentData();
                    ViewInject.toast(getString(R.string.toast_delete_success));
                } else {
                    ViewInject.toast(obj.toString());
                }
                break;
            // 收藏接口
            case 1795:
                // Setting the flag to "1" makes the next collection tap send the remove request.
                if ("500".equals(responseCode)) {
                    ViewInject.toast(getString(R.string.toast_collect_success));
                    forumDetail.setCollect_flag("1");
                    forum_detail_collection_img.setImageResource(R.drawable.cs_forum_detail_collection_collected);
                    forum_detail_collection_tv.setText(getString(R.string.collected_str));
                } else {
                    ViewInject.toast(obj.toString());
                }
                break;
            //取消收藏
            case 1794:
                cancelProgressDialog();
                if ("500".equals(responseCode)) {
                    ViewInject.toast("取消收藏成功");
                    // Flag "0" makes the next tap collect again.
                    forumDetail.setCollect_flag("0");
                    forum_detail_collection_img.setImageResource(R.drawable.cs_forum_detail_collection);
                    forum_detail_collection_tv.setText("收藏");
                } else {
                    if (obj != null) {
                        ViewInject.toast(obj.toString());
                    } else {
                        ViewInject.toast("取消收藏失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The "intent.detailId" extra wins over KEY_ID when it is non-empty; backType defaults to
     * false.
     */
    @Override
    public void initData() {
        super.initData();
        forumId = getIntent().getStringExtra(KEY_ID);
        String detailId = getIntent().getStringExtra("intent.detailId");
        if (!StringUtils.isEmpty(detailId)) {
            forumId = detailId;
        }
        backType = getIntent().getBooleanExtra("intent.jumptoback", false);
    }

    @Override
    public void initDataFromThread() {
        super.initDataFromThread();
    }

    /**
     * Without a network the body is hidden and the empty layout shows error type 1, yet the views
     * are still initialised and the detail load still begins.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initParams();
        if (!enableNetwork()) {
            mBodyLay.setVisibility(View.GONE);
            mEmptyLayout.setErrorType(1);
        }
        initViews();
    }

    /**
     * setIntentResult already calls finish(); the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setIntentResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_forum_detail);
    }

    /**
     * The up button is handled before the network check; every other click is ignored offline.
     */
    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.forum_detail_up) {
            mScrollView.smoothScrollTo(0, 0);
            forum_detail_up.setVisibility(View.GONE);
        }
        if (!enableNetwork()) {
            return;
        }
        super.widgetClick(v);
        switch (v.getId()) {
            // 收藏
            case R.id.forum_detail_collection_ll:
                // Login is checked before forumDetail, so the login screen can open even while the
                // detail is still loading; the flag decides between removing and adding the
                // collection.
                if (isLogined()) {
                    if (forumDetail != null && forumDetail.getCollect_flag().equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(this, 5, forumDetail.getId() + "", mLoginBean.id);
                    } else if (forumDetail != null) {
                        CommonRequestHelper.collection(this, forumDetail.getId(), 5, mLoginBean.id);
                    }
                }
                break;
            // 举报
            case R.id.forum_detail_report:
                // Uses forumId from the intent, so reporting works before the detail has loaded.
                ReportActivity.launcher(this, forumId, ReportFromType.FORUM.getValue());
                break;
            // 评论
            case R.id.forum_detail_comment_ll:
            // Both the comment bar and the empty-comment prompt open the same editor.
            case R.id.forum_detail_no_comment_ll:
                showCommentEditPop();
                break;
            // 分享
            case R.id.forum_detail_share_ll:
                // forumDetail is tested first, so no login screen opens while the detail is
                // missing.
                if (forumDetail != null && isLogined()) {
                    String url = UrlBuilder.getShareUrl(forumDetail.getId() + "", mLoginBean.id);
                    ShareHelper.getInstance().showShareDialogWithImages(this, forumDetail.getTitle(), forumDetail.getContent(), forumDetail.getImages(), 5, mLoginBean.id,
                            "" + forumDetail.getId(), url);
                }
                break;
            default:
                break;
        }
    }
}
