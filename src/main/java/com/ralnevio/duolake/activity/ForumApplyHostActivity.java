/*
 * Collects an application to moderate a forum category: a name, a phone, a category picked from a
 * bottom popup grid, and a declaration message. initData reads the category list from the
 * application's home result, along with a flag saying whether an earlier application failed.
 * initViews shows the failure reason and fills the phone from the stored login. submitForumApply
 * checks login, then checks each field in turn, then sends the request. On a 500 reply the stored
 * login bean is updated, a local broadcast goes out, and the screen closes. The popup listeners
 * are built with this activity and reach it through the package-visible members selectedPos,
 * forumSort, dismissPopupWindow and submitForumApply.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ForumSortChooseAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.ForumRequestHelper;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.List;

/**
 * 申请成为圈子管理员
 */
public class ForumApplyHostActivity extends BaseActivity {

    /**
     * Rebuilt on each showChooseSortPop and set back to null by dismissPopupWindow.
     */
    private PopupWindow mPopupWindow;
    @BindView(id = R.id.forum_apply_host_choose_type, click = true)
    private TextView tv_choose_type;
    @BindView(id = R.id.forum_apply_host_name)
    private EditText et_name;
    @BindView(id = R.id.forum_apply_host_tel)
    private EditText et_telephone;
    @BindView(id = R.id.forum_apply_host_type)
    TextView tv_type;
    @BindView(id = R.id.forum_apply_host_msg)
    private EditText et_msg;
    @BindView(id = R.id.forum_apply_host_topbg)
    private ImageView topbg_img;

    @BindView(id = R.id.fail_result_layout)
    private LinearLayout failResultLayout;
    @BindView(id = R.id.forum_fail_info)
    private TextView forumFailInfo;

    /**
     * Read only when the IS_APPLY_FLAG extra is false.
     */
    private String failApplyTxt;//申请管理圈 申请失败原因
    private LoginBean mLoginBean;
    /**
     * -1 means no category has been chosen yet. The value is handed to the adapter, so reopening
     * the grid highlights the earlier pick.
     */
    int selectedPos = -1;
    /**
     * Must be non-null for submitForumApply to pass validation; its id is sent as the category.
     */
    AppForumCategoryEntity forumSort;
    List<AppForumCategoryEntity> forumSorts;
    public static final String IS_APPLY_FLAG = "is_apply";

    /**
     * Defaults to true, so without the flag the failure layout stays hidden.
     */
    private boolean isApplySucced = true;
    private final static int MAX_COUNT = 300;

    private String trueName;
    private String telephone;
    private String message;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_forum_apply_host);
    }

    @Override
    public void initData() {
        forumSorts = BaseApplication.getInstance().getHomeResultBean().getmForumCategory();
        // The activity must be started with extras, because getExtras() is dereferenced directly.
        isApplySucced = getIntent().getExtras().getBoolean(IS_APPLY_FLAG, true);
        if (!isApplySucced) {
            failApplyTxt = getIntent().getExtras().getString("failResult");
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        TitleBars.createForumApplyTitleBar(mActivity).setTitleBarListener(new ForumApplyTitleListener(this));
    }

    private void initViews() {
        int windowWidth = DensityUtils.getScreenWidth(mContext);
        // Both dp conversions scale by the same density, so the ratio stays about 235/640. At
        // density 3 on a 1080 px screen this gives 705*1080/1920 = 396. Multiplying before
        // dividing keeps the integer result from collapsing to zero.
        int topbgHeight = DensityUtils.dipToPx(mContext, 235) * windowWidth / DensityUtils.dipToPx(mContext, 640);
        topbg_img.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, topbgHeight));
        if (!isApplySucced) {
            failResultLayout.setVisibility(View.VISIBLE);
            forumFailInfo.setText(failApplyTxt);
        }

        //当用户登录后会自动填写手机号
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null && StringUtils.isNotEmpty(mLoginBean.mobile)) {
            et_telephone.setText(mLoginBean.mobile);
        }
        et_msg.addTextChangedListener(new MessageTextWatcher(this));

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.forum_apply_host_choose_type:
                // The popup opens only when categories exist; with a null or empty list the tap
                // does nothing.
                if (forumSorts != null && forumSorts.size() > 0) {
                    closeKeyBoard();
                    showChooseSortPop();
                }
                break;
            default:
                break;
        }
    }

    private boolean isLogined() {
        // Reads the login again on each submit, so a login completed after the screen opened is
        // picked up. With no login it opens LoginActivity and returns false, and the pending
        // submission is dropped.
        mLoginBean = mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(ForumApplyHostActivity.this, LoginActivity.class);
            return false;
        }
        return true;
    }



    /**
     * Requires mPopupWindow to be assigned already. It shows the popup at the bottom of the window
     * through the token of topbg_img, then slides the panel up from one own-height below over 300
     * ms. fillAfter keeps the panel at its end position.
     */
    private void setPopupwindParams(LinearLayout layout) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        mPopupWindow.showAtLocation(topbg_img, Gravity.BOTTOM, 0, 0);

        TranslateAnimation transla = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        transla.setDuration(300);
        transla.setFillAfter(true);
        layout.startAnimation(transla);
    }


    /**
     * One listener instance serves both the dismiss area and the cancel button.
     */
    private View.OnClickListener popOnclickListener = new SortPopClickListener(this);

    private void showChooseSortPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.csl_publish_choose_sort_pop, null);
        // The popup fills the whole window in both directions.
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout ll_pop = (LinearLayout) popView.findViewById(R.id.forum_publish_choose_sort_pop_ll);
        setPopupwindParams(ll_pop);
        popView.findViewById(R.id.forum_publish_choose_sort_dismiss_ll).setOnClickListener(popOnclickListener);
        popView.findViewById(R.id.forum_publish_choose_sort_cancel).setOnClickListener(popOnclickListener);
        GridView gv = (GridView) popView.findViewById(R.id.forum_publish_choose_sort_pop_gv);
        ForumSortChooseAdapter adapter = new ForumSortChooseAdapter(this, forumSorts);
        adapter.setSelectedIndex(selectedPos);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new SortItemClickListener(this));
    }

    /**
     * getCurrentFocus() can be null when no view has focus. The catch absorbs that and any other
     * failure, leaving the keyboard as it was.
     */
    private void closeKeyBoard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Nulling the reference after dismissal means the next open builds a fresh popup and adapter.
      */
     final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }



    /**
     * Checks run in this order: name, empty phone, phone format, category, message. Only the first
     * failure is toasted, and nothing is sent until all pass.
     */
    final void submitForumApply() {
        if (!isLogined()) {
            return;
        }
        trueName = et_name.getText().toString();
        telephone = et_telephone.getText().toString();
        message = et_msg.getText().toString();

        if(StringUtils.isEmpty( trueName)){
            ViewInject.toast(mContext, getString(R.string.toast_forum_apply_name_null));
        }else if(StringUtils.isEmpty( telephone)){
            ViewInject.toast(mContext, getString(R.string.toast_forum_apply_phone_null));
        }else if(!NickNameFormatter.isPhoneNumber(telephone)){
            ViewInject.toast(mContext, getString(R.string.toast_forum_apply_phone_error));
        }else if(forumSort==null){
            ViewInject.toast(mContext, getString(R.string.toast_forum_apply_category_null));
        }else if(StringUtils.isEmpty( message)){
            ViewInject.toast(mContext, getString(R.string.toast_forum_apply_declaration_null));
        }else{
            closeKeyBoard();
            showProgressDialog();
            // The category id is converted to a string, and the user id comes from the bean that
            // isLogined has just loaded.
            ForumRequestHelper.applyForumAdmin(ForumApplyHostActivity.this,
                    String.valueOf(forumSort.getId()),
                    mLoginBean.id,
                    trueName,
                    telephone,
                    message);
        }
    }


    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        switch (requestId) {
            // moderator application answered
            case 16392:
            // The progress dialog is cancelled only for this request id.
            cancelProgressDialog();
                if ("500".equals(code)) {
                    ViewInject.toast(getString(R.string.toast_forum_apply_response_success));
                    // The same bean is written both to preferences and to the application, so
                    // later reads from either source see the new moderator_status.
                    mLoginBean.moderator_status = 0;
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginBean(mLoginBean);
                    //广播用户信息
                    Intent intent = new Intent();
                    // Receivers must register this exact action string through
                    // LocalBroadcastManager to get the update.
                    intent.setAction("csl.loginchangstate.broadcast");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    finish();
                } else {
                    // On failure, ext is expected to hold the server's message; a null
                    // here would throw.
                    ViewInject.toast(ext.toString());
                }
                break;

        }
        // The super call runs for every request id, including 16392, after the local handling.
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
