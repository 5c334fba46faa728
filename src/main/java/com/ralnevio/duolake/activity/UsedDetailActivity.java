/*
 * Fetches one used-goods post by its id and fills the title, price, date, text, contact and image
 * from the reply. initDataFromThread opens the progress dialog and sends the request.
 * dispatchNetResponse fills the views only for request 589826 with status "500", shows the bean's
 * text for any other status of that request, and then passes every response on to the base class.
 */
package com.ralnevio.duolake.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.helper.UsedRequestHelper;
import com.ralnevio.duolake.data.used.UsedListItemBean;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * One used-goods post, loaded by the "intent.detailId" extra.
 */
public class UsedDetailActivity extends BaseActivity {

    @BindView(id = R.id.used_img)
    private ImageView mImage;
    @BindView(id = R.id.used_title_tv)
    private TextView mTitleTv;
    @BindView(id = R.id.used_price_tv)
    private TextView mPriceTv;
    @BindView(id = R.id.used_date_tv)
    private TextView mDateTv;
    @BindView(id = R.id.used_content_tv)
    private TextView mContentTv;
    @BindView(id = R.id.used_contact_tv)
    private TextView mContactTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_used_detail);
    }

    @Override
    public void initWidget() {
        // Sharing a used post is not offered, so the bar's share image stays hidden.
        TitleBars.createSecondHandDetailTitleBar(mActivity).setRightVisible(false);
    }

    @Override
    public void initDataFromThread() {
        showProgressDialog();
        // A missing extra is sent as null; the reply, not this call, fills the screen.
        UsedRequestHelper.getUsedDetail(this, getIntent().getStringExtra("intent.detailId"));
    }

    @Override
    protected void dispatchNetResponse(String flag, int operaId, String messageJson, Object bean) {
        if (operaId == 589826) {
            if ("500".equals(flag)) {
                UsedListItemBean used = (UsedListItemBean) bean;
                mTitleTv.setText(used.getTitle());
                // Price and contact go through format strings; the contact string takes the name
                // and then the mobile number.
                mPriceTv.setText(getString(R.string.used_price, used.getPrice()));
                mDateTv.setText(used.getDate());
                mContentTv.setText(used.getContent());
                mContactTv.setText(getString(R.string.used_contact, used.getContact(), used.getMobile()));
                // A default drawable is passed to the loader along with the image URL.
                new ImageLoader().display(mImage, used.getImage(), R.drawable.cs_pub_default_pic);
            } else {
                // For any other status the bean's text is shown as a toast.
                ViewInject.toast(bean.toString());
            }
        }
        // Runs after the handling above for every request id, so the base class sees each
        // response.
        super.dispatchNetResponse(flag, operaId, messageJson, bean);
    }
}
