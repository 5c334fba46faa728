/*
 * Binds one row of a chat window. Each row layout holds a left section for others' messages, a
 * right section for the user's own messages and a text-image card, and convert first hides all of
 * them. It then shows the one section chosen by the message's content type and flag. The user's
 * own text messages also show a send status: a spinning indicator while the message is sending, or
 * a failure icon whose tap reaches onClick. resendMessage then marks the message as sending in
 * memory and in ChatMsgDB, and sends it again through ImConnection. The logged-in user read from
 * preferences supplies the avatar on the right side.
 */
package com.ralnevio.duolake.adapter.im;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.im.ImConnection;
import com.ralnevio.duolake.core.im.SendMsgReq;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.util.DateFormatUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.database.ChatMsgDB;
import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.enums.IMMsgContentType;
import com.ralnevio.duolake.enums.IMMsgFlag;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.ralnevio.duolake.enums.IMMsgSendStatus;
import com.ralnevio.duolake.view.CircleImageView;
import com.ralnevio.duolake.view.pic.RectangleImageView;

import java.util.List;

public class ChatMsgAdapter extends BaseListAdapter<ChatMsgEntity> implements
        View.OnClickListener {

    /**
     * Taken from the list view. ChatMsgClickListener also reads it for navigation.
     */
    Context context;

    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * A single Animation instance is loaded once and shared by every sending indicator.
     */
    private Animation loadingAnimation;

    /**
     * Read once at construction. Every bind uses its headimage for the right-side avatar.
     */
    private LoginBean loginBean;

    public ChatMsgAdapter(AbsListView lv, List<ChatMsgEntity> dataList) {
        super(lv, dataList, R.layout.csl_activity_im_chatwindowlist_item);
        this.context = lv.getContext();
        loadingAnimation = AnimationUtils.loadAnimation(lv.getContext(),
                R.anim.loading_animation);
        loginBean = BaseApplication.getInstance().getUserPreference().getObject(
                "APP_USER_KEY");
    }

    private void startLoadingAnim(final ImageView iv_status) {
        // The shared animation restarts on this view.
        iv_status.startAnimation(loadingAnimation);
    }

    /**
     * Does nothing unless the connection is up, so a failed message keeps its failure icon while
     * offline. When connected, the status is set to SENDING on the entity first, and
     * notifyDataSetChanged redraws the row with the spinner. The same status is then stored by the
     * message key, and only after that is the request sent.
     */
    private void resendMessage(final ChatMsgEntity chatMsgEntity) {
        if (ImConnection.getInstance().isConnected()) {
            chatMsgEntity.setMsgSendStatus(IMMsgSendStatus.SENDING.getValue());
            notifyDataSetChanged();
            ChatMsgDB.getInstance(context).updateSendStatusByMsgKey(chatMsgEntity.getMsgKey(), IMMsgSendStatus.SENDING);
            SendMsgReq sendMsgReq = new SendMsgReq();
            sendMsgReq.setMessage(chatMsgEntity);
            ImConnection.getInstance().send(sendMsgReq);
        }

    }

    private void stopLoadingAnim(final ImageView iv_status) {
        // Clears the spinner's animation so a recycled or finished row stops spinning.
        iv_status.clearAnimation();
    }

    @Override
    public void convert(ViewHolder holder, ChatMsgEntity data, boolean isScrolling) {
        // ==============================Left===============================
        TextView tv_sendtime = holder.getView(R.id.tv_sendtime);
        TextView tv_chatcontent = holder.getView(R.id.tv_chatcontent);
        CircleImageView iv_userhead = holder.getView(R.id.iv_userhead);
        RectangleImageView imageimg = holder.getView(R.id.imag);
        ImageView iv_imagrc = holder.getView(R.id.iv_imagrc);
        RelativeLayout reLayout = holder
                .getView(R.id.retext_or_photo);
        View imag_ly = holder.getView(R.id.imag_ly);
        // ==============================Right===============================
        TextView tv_chatcontent_right = holder
                .getView(R.id.tv_chatcontent_right);
        CircleImageView iv_userhead_right = holder
                .getView(R.id.iv_userhead_right);
        RectangleImageView imageimg_right = holder
                .getView(R.id.imag_right);
        ImageView iv_imagrc_right = holder.getView(R.id.iv_imagrc_right);
        RelativeLayout reLayout_right = holder
                .getView(R.id.retext_or_photo_right);
        View imag_ly_right = holder.getView(R.id.imag_ly_right);
        // ==============================TextImage===============================
        LinearLayout lintext = holder.getView(R.id.lin_itext);
        TextView remind_message_title = holder.getView(R.id.title);
        TextView title_time = holder.getView(R.id.title_time);
        ImageView iv_title_icon = holder.getView(R.id.iv_title_icon);
        TextView remind_message_tetail = holder.getView(R.id.title_tetail);
        TextView smail_title = holder.getView(R.id.smail_title);
        RelativeLayout towapcontent = holder.getView(R.id.towap);
        View textimagline = holder.getView(R.id.smail_title_line);

        // Views are reused, and the system branch below hides these card parts. Making them
        // visible again here restores the default card layout for other messages.
        remind_message_title.setVisibility(View.VISIBLE);// 设置部分情况的默认TextImage的显示。
        title_time.setVisibility(View.VISIBLE);
        smail_title.setVisibility(View.VISIBLE);
        iv_title_icon.setVisibility(View.VISIBLE);
        textimagline.setVisibility(View.VISIBLE);

        tv_sendtime.setText(DateFormatUtils.formatTime(data.getTime()));
        int sendMsgStatus = data.getMsgSendStatus();
        // 隐藏所有可能显示的View
        lintext.setVisibility(View.GONE);
        reLayout.setVisibility(View.GONE);
        iv_imagrc.setVisibility(View.GONE);
        imag_ly.setVisibility(View.GONE);
        tv_chatcontent.setVisibility(View.GONE);
        reLayout_right.setVisibility(View.GONE);
        iv_imagrc_right.setVisibility(View.GONE);
        // Removing the old listener keeps a recycled row from resending a message it no longer
        // shows.
        iv_imagrc_right.setOnClickListener(null);
        imag_ly_right.setVisibility(View.GONE);
        tv_chatcontent_right.setVisibility(View.GONE);

        // 显示头像
        imageLoader.display(iv_userhead,
                String.valueOf(data.getSenderIcon()), R.drawable.cs_pub_default_pic);
        // The right side always shows the logged-in user's avatar, whatever the message.
        imageLoader.display(iv_userhead_right,
                String.valueOf(loginBean.headimage), R.drawable.cs_pub_default_pic);

        // 根据内容类型显示具体的内容
        IMMsgContentType contentType = IMMsgContentType.fromValue(data
                .getContentType());
        // 根据前端和后端协商的参数判断
        IMMsgFlag msgFlagType = IMMsgFlag.fromValue(data.getMsgFlag());

        // 设置消息
        switch (contentType) {
            // 文本消息：自己发送的消息和其他人发送的消息显示在不同的一侧，由消息标记区分
            case TEXT:
                switch (msgFlagType) {
                    case OTHER:
                        reLayout.setVisibility(View.VISIBLE);
                        tv_chatcontent.setVisibility(View.VISIBLE);
                        tv_chatcontent.setText(data.getContent());
                        break;
                    case MYSELF:
                        reLayout_right.setVisibility(View.VISIBLE);
                        tv_chatcontent_right.setVisibility(View.VISIBLE);
                        tv_chatcontent_right.setText(data.getContent());
                        // The listener returns true, so a long press is consumed and does nothing
                        // else.
                        tv_chatcontent_right
                                .setOnLongClickListener(new ChatMsgLongClickListener(this));
                        IMMsgSendStatus sendstatus = IMMsgSendStatus
                                .fromValue(sendMsgStatus);
                        // SENDING shows the spinner. SENDFAILUR shows the tappable failure icon.
                        // Any other status hides the indicator and stops its animation.
                        if (sendstatus == IMMsgSendStatus.SENDING) {
                            // 1，把发送状态控件设置成加载中
                            iv_imagrc_right.setImageResource(R.drawable.progressbar);
                            iv_imagrc_right.setVisibility(View.VISIBLE);
                            // 2，设置加载动画
                            startLoadingAnim(iv_imagrc_right);
                        } else if (sendstatus == IMMsgSendStatus.SENDFAILUR) {
                            // 1，停止加载动画
                            stopLoadingAnim(iv_imagrc_right);
                            // 2，设置消息发送失败的图片资源！
                            iv_imagrc_right
                                    .setImageResource(R.drawable.cs_msg_sendstatus_failure);
                            iv_imagrc_right.setVisibility(View.VISIBLE);
                            // 3,点击后重新发送
                            iv_imagrc_right.setTag(data);
                            iv_imagrc_right.setOnClickListener(this);
                        } else {
                            iv_imagrc_right.setVisibility(View.GONE);
                            stopLoadingAnim(iv_imagrc_right);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // 文本，图片消息
            case TEXT_IMG:
                switch (msgFlagType) {
                    case OTHER:
                        lintext.setVisibility(View.VISIBLE);
                        // System messages show only their content in the detail text and hide the
                        // title, time, small title, icon and divider.
                        if (data.getSenderType() == IMMsgFromType.SYSTEM
                                .getValue()) {
                            remind_message_title.setVisibility(View.GONE);
                            title_time.setVisibility(View.GONE);
                            smail_title.setVisibility(View.GONE);
                            remind_message_tetail.setText(data.getContent());
                            iv_title_icon.setVisibility(View.GONE);
                            textimagline.setVisibility(View.GONE);
                        } else {
                            remind_message_title.setVisibility(View.GONE);
                            title_time.setVisibility(View.GONE);
                            // Other senders get a fixed detail label, their content as the small
                            // title, and a picture loaded over the default icon.
                            remind_message_tetail.setText("查看详情");
                            smail_title.setText(data.getContent());
                            iv_title_icon
                                    .setImageResource(R.drawable.cs_pub_default_pic);
                            imageLoader.display(iv_title_icon,
                                    String.valueOf(data.getPicture()),R.drawable.cs_pub_default_pic);
                        }
                        // Tapping the card opens the message's link, or its mapping when there is
                        // no link.
                        lintext
                                .setOnClickListener(new ChatMsgClickListener(this, data));
                        break;
                    default:
                        break;
                }
                break;
            // 图片消息
            case IMG:
                // Neither flag shows any view, so an image message row shows only its send time.
                switch (msgFlagType) {
                    case OTHER:
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the failure icon registers this adapter as its listener. Its tag holds the message
        // set when the icon was shown.
        switch (view.getId()) {
            case R.id.iv_imagrc_right:
                resendMessage((ChatMsgEntity) view.getTag());
                break;
            default:
                break;
        }
    }

}
