/*
 * Shows one show-order passed whole as the serializable "KEY_OBJ" extra: the author and time, the
 * term with its product and winner, the text, and one screen-wide image per picture URL. No
 * request is made; every view is filled from the bean read in initData. The title bar gets a
 * ShareTitleBarListener, and share builds the share dialog from the bean's first picture and the
 * stored login.
 */
package com.ralnevio.duolake.activity.oneshopping;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.duolake.utils.NickNameFormatter;
import com.ralnevio.duolake.utils.ShareHelper;
import com.ralnevio.duolake.utils.StringFormatter;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.UrlBuilder;

/**
 * One show-order ("KEY_OBJ"): the winner, the won term, the text and the pictures; the title
 * bar shares it.
 */
public class OneShoppingCommentDetailActivity extends BaseActivity {

    @BindView(id = R.id.oneshop_comment_detail_scroll)
    ScrollView mainScrollView;

    @BindView(id = R.id.oneshop_comment_detail_pictures)
    private LinearLayout pictures;

    @BindView(id = R.id.oneshop_comment_detail_user)
    private TextView user;

    @BindView(id = R.id.oneshop_comment_detail_term)
    private TextView term;

    @BindView(id = R.id.oneshop_comment_detail_content)
    private TextView content;

    /**
     * Set in initData and read by initWidget. initWidget therefore depends on the extra having
     * been present.
     */
    OneShoppingCommentBean bean;

    @Override
    public void setRootView() {
        setContentView(R.layout.oneshop_comment_detail_activity);
    }

    @Override
    public void initData() {
        bean = (OneShoppingCommentBean) getIntent().getSerializableExtra("KEY_OBJ");
    }

    @Override
    public void initWidget() {
        TitleBars.createShowDetailTitleBar(mActivity).setTitleBarListener(new ShareTitleBarListener(this));
        // Author nickname, formatted, then two spaces and the time.
        user.setText(NickNameFormatter.format(bean.getNickname()) + "  " + bean.getTime());
        // Two lines of text. The first is the term-number string, a space and the product name;
        // the second is the winner string filled with the nickname and the open number.
        term.setText(StringFormatter.format(mContext, R.string.oneshop_term_no, bean.getTerm_no()) + " "
                + bean.getProd_name() + "\n" + StringFormatter.format(mContext, R.string.oneshop_term_winner,
                        bean.getNickname(), bean.getOpen_number()));
        content.setText(bean.getContent());
        // With a null picture list no images are added; an empty list adds none either.
        if (bean.getPictures() != null) {
            ImageLoader loader = new ImageLoader();
            // Each image takes the full screen width. Its height follows from WRAP_CONTENT, and
            // adjustViewBounds keeps the picture's aspect ratio.
            int width = DensityUtils.getScreenWidth(this);
            for (String url : bean.getPictures()) {
                ImageView image = new ImageView(this);
                // The placeholder shows until the loader puts the downloaded picture in its place.
                image.setImageResource(R.drawable.oneshop_image_placeholder);
                image.setAdjustViewBounds(true);
                pictures.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                loader.display(image, url);
            }
        }
        // Posted to the scroll view's queue, so it runs after the images added above have been
        // laid out.
        mainScrollView.post(new ScrollToTopRunnable(this));
    }

    void share(OneShoppingCommentBean comment) {
        // Takes the first picture URL, or null when the list is null or empty.
        String image = comment.getPictures() != null && !comment.getPictures().isEmpty() ? comment.getPictures().get(0)
                : null;
        // With no stored user, userId stays null, and null is what goes to the dialog and into the
        // product URL.
        LoginBean login = mUserPreference.getObject("APP_USER_KEY");
        String userId = login == null ? null : login.id;
        ShareHelper.getInstance().showShareDialog(this, comment.getProd_name(), comment.getContent(), image, 10,
                userId, comment.getProd_id(),
                UrlBuilder.getProductDetailUrl(comment.getProd_id(), comment.getTerm_id(), userId));
    }
}
