/*
 * Static factories that configure and build a TitleBarBuilder for each screen's header. Most
 * methods pick a title from string resources or from fixed text and delegate to a few base
 * builders. createTextOnlyTitleBar gives a back arrow plus centred text. createLayoutTitleBarBase
 * gives the same look bound to a caller-supplied RelativeLayout. createTitleBarFull and
 * createDefaultLayoutTitleBar add right-hand operator text, and createTitleBarWithIcon adds a
 * right-hand image. Every setter chain ends in build(), and a few callers then change the returned
 * builder, such as hiding the right side or setting a right word. The class holds no fields, so no
 * state is kept between calls.
 */
package com.ralnevio.duolake.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.RelativeLayout;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder.ShowCenter;
import com.ralnevio.duolake.view.titlebar.TitleBarBuilder.ShowLeft;

/**
 * Suppresses the ResourceAsColor lint check for every method here; R.color ids such as the
 * operator text selectors are passed around as plain int arguments.
 */
@SuppressLint("ResourceAsColor")
public class TitleBars {
    
    /**
     * Each text-only factory like this one creates a new builder on every call. The title comes
     * from the activity's string resources, so it follows the current locale.
     */
    public static TitleBarBuilder createMyForumIndexTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_my_forum_index));
    }

    public static TitleBarBuilder createMyForumReplyTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_my_forum_reply_forum));
    }

    public static TitleBarBuilder createMyForumCollectTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_my_forum_collect));
    }

    /**
     * Adds right-hand operator text in the shared operator colour selector.
     * createDefaultLayoutTitleBar passes a null layout, so this bar is built with the
     * activity-only constructor.
     */
    public static TitleBarBuilder createAdminForumTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_admin_forum),
                activity.getString(R.string.opeartor_record_manager), R.color.csc_public_title_operator_text_selector);
    }

    /**
     * Same shape as createAdminForumTitleBar, with the register operator string as the right-hand
     * text.
     */
    public static TitleBarBuilder createLoginTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_login),
                activity.getString(R.string.opeartor_register), R.color.csc_public_title_operator_text_selector);
    }

    public static TitleBarBuilder createRegisterTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_register));
    }

    /**
     * The forgot-password screens both carry right-hand text: the OK operator on the change screen
     * and the forget operator string on this one.
     */
    public static TitleBarBuilder createForgetChangeTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_forget_change),
                activity.getString(R.string.opeartor_ok), R.color.csc_public_title_operator_text_selector);
    }

    public static TitleBarBuilder createForgetTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_forget),
                activity.getString(R.string.opeartor_forget), R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createMoreTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_more));
    }
    
    public static TitleBarBuilder createMineCollectTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_mine_collect));
    }
    
    public static TitleBarBuilder createOrderRecordTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.oneshop_order_record_title));
    }
    
    /**
     * Runs the same setter chain as createTitleBarWithIcon with cs_about_intent as the icon, so
     * the two give identical configurations.
     */
    public static TitleBarBuilder createLocationTitleBar(Activity activity) {
        TitleBarBuilder t = new TitleBarBuilder(activity);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
                .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
                .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
                .setTitle(activity.getString(R.string.title_location)).setRightVisible(true)
                .setRightContentVisible(true).setRightImage(R.drawable.cs_about_intent).build();
        return t;
    }
    
    public static TitleBarBuilder createSelLocationTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_sellocation));
    }
    
    public static TitleBarBuilder createMoreNotificationTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_more_notification));
    }

    public static TitleBarBuilder createNewsIndexTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_news_index));
    }
    
    public static TitleBarBuilder createAboutUsTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_about_us));
    }
    
    public static TitleBarBuilder createPanicBuyProductTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_panic_byuy_product));
    }
    
    public static TitleBarBuilder createRecommendShopTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_recommend_shop));
    }
    
    public static TitleBarBuilder createAddressManagerTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, activity.getString(R.string.title_address_manager));
    }
    
    /**
     * Starts from the icon layout with css_submit_btn and then sets the submit operator string as
     * the right word on the returned builder. That call comes after build() has already run.
     */
    public static TitleBarBuilder createReportTitleBar(Activity activity) {
    	return createTitleBarWithIcon(activity,
    			activity.getString(R.string.title_report), R.drawable.css_submit_btn)
    			.setRightWord(activity.getString(R.string.opeartor_submit));
    }
    
    public static TitleBarBuilder createFeedbackTitleBar(Activity activity) {
        return createTitleBarWithIcon(activity,
                activity.getString(R.string.title_feedback), R.drawable.css_submit_btn);
    }
    
    /**
     * Person info and address add both use the save operator string on the right.
     */
    public static TitleBarBuilder createPersonInfoTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_person_info),
                activity.getString(R.string.opeartor_save), R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createAddressAddTitleBar(Activity activity) {
        return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_address_add),
                activity.getString(R.string.opeartor_save), R.color.csc_public_title_operator_text_selector);
    }
    
    /**
     * Configured with an OK operator, then setRightVisible(false) is applied to the built builder,
     * so the right side starts out invisible for this screen.
     */
    public static TitleBarBuilder createPersonSignTitleBar(Activity activity) {
        TitleBarBuilder t = createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_person_sign),
                activity.getString(R.string.opeartor_ok), R.color.csc_public_title_operator_text_selector);
        t.setRightVisible(false);
        return t;
    }
    
    public static TitleBarBuilder createPersonBirthdayTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_person_birthday));
    }
    
    public static TitleBarBuilder createPersonSexTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_person_sex));
    }
    
    /**
     * Equivalent to createTextOnlyTitleBar. It reads the title through getResources().getString,
     * which returns the same string as activity.getString.
     */
    public static TitleBarBuilder createMenuListTitleBar(Activity activity) {
        TitleBarBuilder t = new TitleBarBuilder(activity);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
                .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
                .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
                .setTitle(activity.getResources().getString(R.string.title_menu_list)).build();
        return t;
    }
    
    /**
     * The only factory here that turns search on and uses the SHOW_SEARCH_TEXT centre. The left
     * side shows the scan image and scan word on a selector background, the right side shows the
     * message image, and the builder wraps the caller's titleBar layout.
     */
    public static TitleBarBuilder createIndexHomeTitleBar(Activity activity,
            RelativeLayout titleBar) {
        TitleBarBuilder t = new TitleBarBuilder(activity, titleBar);
        t.setLeftImageVisible(true).setLeftVisible(true)
                .setLeftImage(R.drawable.cs_pub_title_scann)
                .setLeftWord(activity.getString(R.string.title_index_home_scan))
                .setLeftBackground(R.drawable.public_color_black_green_selector)
                .setShowLeft(ShowLeft.SHOW_LEFT_IMAGE).setSearchVisible(true).setCenterVisible(true)
                .setShowCenter(ShowCenter.SHOW_SEARCH_TEXT)
                .setTitle(activity.getString(R.string.title_index_home))
                .setRightVisible(true).setRightContentVisible(true).setRightImage(R.drawable.cs_pub_title_msg).build();
        return t;
    }

    /**
     * Alias of createLayoutTitleBarBase. createNamedLayoutTitleBar, createLayoutTextTitleBar and
     * createLayoutSimpleTitleBar forward the same three arguments unchanged.
     */
    public static TitleBarBuilder createLayoutTitleBar(Activity activity, RelativeLayout titleBar, String title) {
        return createLayoutTitleBarBase(activity, titleBar, title);
    }
    
    /**
     * A null or empty text, as judged by StringUtils.isNullOrEmpty, falls back to the
     * picture-select title with no operator, and operatorText is then ignored. Otherwise the bar
     * shows text plus operatorText in the shared selector colour.
     */
    public static TitleBarBuilder createTitleBarWithOperator(Activity activity, RelativeLayout titleBar,
            String text, String operatorText) {
        if (StringUtils.isNullOrEmpty(text)) {
            //创建一个选择标题
            return createLayoutTitleBarBase(activity, titleBar, activity.getString(R.string.title_pic_select));
        } else {
            //创建带操作文字的title
            return createTitleBarFull(activity, titleBar, text, operatorText, R.color.csc_public_title_operator_text_selector);
        }
    }
    
    /**
     * A null titleBar selects the activity-only constructor; otherwise the builder wraps the given
     * layout. createDefaultLayoutTitleBar always passes null, while createTitleBarWithOperator
     * forwards the caller's layout.
     */
    public static TitleBarBuilder createTitleBarFull(Activity activity, RelativeLayout titleBar,
            String text, String operatorText, int operatorTextSelector) {
        
        TitleBarBuilder t;
        if (titleBar == null) {
           t = new TitleBarBuilder(activity);
        } else {
            t = new TitleBarBuilder(activity, titleBar);
        }
        
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
        .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
        .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
        .setTitle(text).setRightVisible(true).setRightContentVisible(true).setRightText(operatorText)
        .setRightTextColor(operatorTextSelector).build();
        return t;
    }
    
    /**
     * Like createPersonSignTitleBar but with caller-supplied text: the OK operator is configured,
     * then the right side is set invisible after building.
     */
    public static TitleBarBuilder createTitleBarWithOkOperator(Activity activity, String text) {
        TitleBarBuilder t = createDefaultLayoutTitleBar(activity, text,
                activity.getString(R.string.opeartor_ok), R.color.csc_public_title_operator_text_selector);
        t.setRightVisible(false);
        return t;
    }
    
    /**
     * Uses only the activity-only constructor, so icon bars made here are not bound to a caller's
     * layout. iconResId must be a drawable id, because it goes straight to setRightImage.
     */
    public static TitleBarBuilder createTitleBarWithIcon(Activity activity, String text, int iconResId) {
        TitleBarBuilder t = new TitleBarBuilder(activity);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
        .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
        .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
        .setTitle(text).setRightVisible(true).setRightContentVisible(true).setRightImage(iconResId).build();
        return t;
    }
    
    /**
     * Passes null as the layout, which createTitleBarFull treats as the cue to use the
     * activity-only constructor.
     */
    public static TitleBarBuilder createDefaultLayoutTitleBar(Activity activity, String text,
            String operatorText, int operatorTextSelector) {
        return createTitleBarFull(activity, null, text, operatorText, operatorTextSelector);
    }

    public static TitleBarBuilder createPwdUpdateTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity,
                activity.getString(R.string.title_person_pwd_update));
    }

    public static TitleBarBuilder createCouponTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_mine_coupon));
    }

    /**
     * The yellow page index puts the cs_yellowpage_item drawable in the right slot.
     */
    public static TitleBarBuilder createYellowPageIndexTitleBar(Activity activity) {
        return createTitleBarWithIcon(activity, activity.getString(R.string.title_yellow_page_index),
                R.drawable.cs_yellowpage_item);
    }

    public static TitleBarBuilder createYellowPageCommentsTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_yellow_page_all_comments));
    }

    public static TitleBarBuilder createShopCartTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_shop_cart));
    }

    public static TitleBarBuilder createGoodDetailTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_good_detail));
    }

    public static TitleBarBuilder createQrCodeTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_qrcord_bar));
    }

    public static TitleBarBuilder createProdGraphicDetailsTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.title_prod_graphic_details));
    }

    /**
     * Some titles from here on are fixed literals rather than string resources, so they do not
     * change with the app's locale.
     */
    public static TitleBarBuilder createAllCommentsTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, "全部评论");
    }
    
    /**
     * The title is AppConfig.prefix joined to a fixed suffix, so changing prefix renames this
     * bar.
     */
    public static TitleBarBuilder createShopCityTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, AppConfig.prefix+"商城");
    }

    
    public static TitleBarBuilder createOrderTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, "订单");
    }
    
    public static TitleBarBuilder createOneShopMineTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.oneshop_in_mine_title_bart));
    }
    
    public static TitleBarBuilder createIssueTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, activity.getString(R.string.fragment_mine_issuce_str));
    }
    
    /**
     * The right icon is the search button drawable, but the centre stays plain text because
     * createTitleBarWithIcon turns search off.
     */
    public static TitleBarBuilder createTakeawayHomeTitleBar(Activity activity) {
    	return createTitleBarWithIcon(activity, activity.getString(R.string.takeaway_title_home),
    			R.drawable.cs_btn_search);
    }
    
    /**
     * Produces the same bar, with the same literal title, as createOrderTitleBar.
     */
    public static TitleBarBuilder createOrderPageTitleBar(Activity activity){
    	return createTextOnlyTitleBar(activity, "订单");
    }
    
    public static TitleBarBuilder createDeliveryAddressTitleBar(Activity activity) {
    	return createDefaultLayoutTitleBar(activity, "配送地址", "保存", R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createEvaluatePublishTitleBar(Activity activity) {
    	// The title comes from a resource while the operator text is a literal.
    	return createDefaultLayoutTitleBar(activity, activity.getString(R.string.my_order_evaluate_titel_bar),
    			"发表", R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createSearchResultTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "搜索结果");
    }
    
    public static TitleBarBuilder createTakeawayOrderTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "外卖订单");
    }
    
    public static TitleBarBuilder createLatestExposeTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "最新揭晓");
    }
    
    /**
     * Wraps the caller's layout, puts the slide-menu image in the left slot where other bars show
     * the back arrow, and sets an empty title string.
     */
    public static TitleBarBuilder createSlideMenuTitleBar(Activity activity,
            RelativeLayout titleBar) {
        TitleBarBuilder t = new TitleBarBuilder(activity, titleBar);
        t.setLeftVisible(true).setCenterVisible(true)
                .setShowLeft(ShowLeft.SHOW_LEFT_IMAGE).setLeftImageVisible(true)
                .setLeftImage(R.drawable.cs_forum_slidemenu).setSearchVisible(false).setCenterVisible(true)
                .setShowCenter(ShowCenter.ONLY_TEXT).setTitle("").build();
        return t;
    }
    
    
    public static TitleBarBuilder createNamedLayoutTitleBar(Activity activity, RelativeLayout titleBar, String title) {
        return createLayoutTitleBarBase(activity, titleBar, title);
    }

    public static TitleBarBuilder createTextTitleBar(Activity activity, String title) {
        return createTextOnlyTitleBar(activity, title);
    }
    
    public static TitleBarBuilder createPastExposeTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity,"往期揭晓");
    }
    
    /**
     * Screens that already have a title layout, such as news detail, recharge, payment detail,
     * takeaway detail and submit order, go through createLayoutTitleBarBase so the builder is
     * constructed around that layout.
     */
    public static TitleBarBuilder createNewsDetailTitleBar(Activity activity, RelativeLayout titleBar) {
        return createLayoutTitleBarBase(activity, titleBar,
                activity.getString(R.string.title_news_detail));
    }
    
    public static TitleBarBuilder createLayoutTextTitleBar(Activity activity, RelativeLayout titleBar, String title) {
        return createLayoutTitleBarBase(activity, titleBar, title);
    }
    
    /**
     * Alias of createTextOnlyTitleBar, as is createTextTitleBar; both take the title from the
     * caller.
     */
    public static TitleBarBuilder createSimpleTitleBar(Activity activity, String title) {
        return createTextOnlyTitleBar(activity, title);
    }
    
    /**
     * 中奖记录
     * @param activity
     * @return
     */
    public static TitleBarBuilder createWinRecordTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity,"中奖记录");
    }
    /**
     * 我的余额->充值
     * @param activity
     * 
     */
    public static TitleBarBuilder createRechargeTitleBar(Activity activity,RelativeLayout titleBar) {
    	return createLayoutTitleBarBase(activity, titleBar, activity.getString(R.string.my_money_tite_chongzhi));
    }
    
    public static TitleBarBuilder createLayoutSimpleTitleBar(Activity activity, RelativeLayout titleBar,
            String title) {
        return createLayoutTitleBarBase(activity, titleBar, title);
    }
    
    /**
     * Same chain as createTitleBarWithIcon with the cs_yellowpage_share image, and the title comes
     * from the caller.
     */
    public static TitleBarBuilder createShareTitleBar(Activity activity, String text) {
        TitleBarBuilder t = new TitleBarBuilder(activity);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
                .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
                .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
                .setTitle(text).setRightVisible(true).setRightContentVisible(true)
                .setRightImage(R.drawable.cs_yellowpage_share).build();
        return t;
    }
    
    /**
     * Produces the same bar, with the same literal title, as createSearchResultTitleBar.
     */
    public static TitleBarBuilder createDefaultSearchTitleBar(Activity activity) {
        return createTextOnlyTitleBar(activity, "搜索结果");
    }
    
    public static TitleBarBuilder createPaymentDetailTitleBar(Activity activity, RelativeLayout titleBar) {
    	return createLayoutTitleBarBase(activity, titleBar, "支付详情");
    }
    
    /**
     * Builds the back-arrow, text-only configuration around the given titleBar. titleBar goes to
     * the two-argument constructor as given, with no null branch like the one in
     * createTitleBarFull.
     */
    public static TitleBarBuilder createLayoutTitleBarBase(Activity activity, RelativeLayout titleBar, String title) {
        TitleBarBuilder t = new TitleBarBuilder(activity, titleBar);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
                .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
                .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
                .setTitle(title).build();
        return t;
    }

    /**
     * Base for the plain screen factories: a new activity-only builder with the back image on the
     * left, search off, an ONLY_TEXT centre and no right-side setters.
     */
    public static TitleBarBuilder createTextOnlyTitleBar(Activity activity, String text) {
        TitleBarBuilder t = new TitleBarBuilder(activity);
        t.setLeftVisible(true).setCenterVisible(true).setShowLeft(ShowLeft.SHOW_LEFT_IMAGE)
                .setLeftImageVisible(true).setLeftImage(R.drawable.cs_pub_base_back).setSearchVisible(false)
                .setCenterVisible(true).setShowCenter(ShowCenter.ONLY_TEXT)
                .setTitle(text).build();
        return t;
    }
    
    
    public static TitleBarBuilder createShowOrderTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "往期晒单");
    }
    
    public static TitleBarBuilder createTakeawayDetailTitleBar(Activity activity, RelativeLayout titleBar) {
    	return createLayoutTitleBarBase(activity, titleBar, activity.getString(R.string.takeaway_order_details_title));
    }
    public static TitleBarBuilder createShowRecordTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "晒单记录");
    }
    
    public static TitleBarBuilder createSubmitOrderTitleBar(Activity activity, RelativeLayout titleBar) {
    	return createLayoutTitleBarBase(activity, titleBar, "提交订单");
    }
    
    public static TitleBarBuilder createPrizeDetailTitleBar(Activity activity) {
    	// Like createReportTitleBar, it starts from an icon bar, here with the shopping cart icon,
    	// then sets the shop-cart title string as the right word after build().
    	return createTitleBarWithIcon(activity, "奖品详情", R.drawable.one_shopping_cart_icon)
    			.setRightWord(activity.getString(R.string.title_shop_cart));
    }
    
    public static TitleBarBuilder createShowDetailTitleBar(Activity activity) {
    	return createTitleBarWithIcon(activity, "晒单详情", R.drawable.one_shopping_detail_share);
    }

    public static TitleBarBuilder createMySecondHandTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "我的二手");
    }
    
    /**
     *  同城淘宝
     * @param activity
     * @return
     */
    
    public static TitleBarBuilder createMarketTitleBar(Activity activity) {
    	// An appType of exactly 61 selects the first literal title and any other value selects the
    	// second. Both branches use the cs_forum_sort_publish icon.
    	if(AppConfig.appType==61){
    		return createTitleBarWithIcon(activity, "同城淘宝", R.drawable.cs_forum_sort_publish);
    	}else{
    		return createTitleBarWithIcon(activity, "二手市场", R.drawable.cs_forum_sort_publish);
    	}
    }
    
    public static TitleBarBuilder createSecondHandDetailTitleBar(Activity activity) {
    	// Detail screens in this group put a share-style drawable on the right:
    	// cs_forum_detail_share here and one_shopping_detail_share in createShowDetailTitleBar.
    	return createTitleBarWithIcon(activity, "二手详情", R.drawable.cs_forum_detail_share);
    }
    
    /**
     * 区县选择
     * @param activity
     * @return
     */
    public static TitleBarBuilder createAreaSelectTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "区县选择");
    }
    
    /**
     * The selection screens (area, degree, type, structure and category) all use plain back-arrow
     * bars with literal titles.
     */
    public static TitleBarBuilder createOldNewDegreeTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "新旧程度");
    }
    
    public static TitleBarBuilder createTypeSelectTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "类型选择");
    }
    
    public static TitleBarBuilder createStructureTypeTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "结构类型");
    }
    
    public static TitleBarBuilder createCategorySelectTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "分类选择");
    }
    
    /*
     * 周边租房
     */
    
    public static TitleBarBuilder createMyRentalTitleBar(Activity activity) {
    	// Among the rental screens, only rental info adds an icon and only info publish adds an
    	// operator; the rest are plain text bars.
    	return createTextOnlyTitleBar(activity, "我的租房");
    }
    
    public static TitleBarBuilder createRentalInfoTitleBar(Activity activity) {
    	return createTitleBarWithIcon(activity, "租房信息", R.drawable.cs_forum_sort_publish);
    }
    
    public static TitleBarBuilder createInfoPublishTitleBar(Activity activity) {
    	// An operator bar whose right text is a literal rather than a resource, as also in
    	// createPostContentTitleBar and createShowPublishTitleBar.
    	return createDefaultLayoutTitleBar(activity, "信息发布", "发布", R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createCommunityTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "小区");
    }
    
    public static TitleBarBuilder createOrientationTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "朝向");
    }
    
    public static TitleBarBuilder createDecorationTitleBar(Activity activity) {
    	return createTextOnlyTitleBar(activity, "装修类型");
    }
    
    public static TitleBarBuilder createPostContentTitleBar(Activity activity) {
    	return createDefaultLayoutTitleBar(activity, "发帖内容", "确定", R.color.csc_public_title_operator_text_selector);
    }
    
    public static TitleBarBuilder createShowPublishTitleBar(Activity activity) {
    	return createDefaultLayoutTitleBar(activity, "晒单发表", "确定", R.color.csc_public_title_operator_text_selector);
    }
    
    /**
     * The only factory that passes csc_forum_text_selector rather than the shared
     * csc_public_title_operator_text_selector as the operator colour.
     */
    public static TitleBarBuilder createForumApplyTitleBar(Activity activity) {
    	return createDefaultLayoutTitleBar(activity, activity.getString(R.string.title_forum_apply),
    			activity.getString(R.string.opeartor_save), R.color.csc_forum_text_selector);
    }
}
