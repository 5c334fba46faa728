/*
 * Binds one row of a chat conversation list: the sender name, message content, formatted time, a
 * sender-type badge, an unread count and an avatar. The sender type drives both the badge and the
 * avatar. Platform and system messages keep the badge and a fixed icon. Any other sender hides the
 * badge and loads its icon from the sender's address with a default placeholder. Row views come
 * from the ViewHolder supplied by BaseListAdapter, so every state that can change is set on each
 * call.
 */
package com.ralnevio.duolake.adapter.im;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.core.adapter.BaseListAdapter;
import com.ralnevio.duolake.core.adapter.ViewHolder;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.util.DateFormatUtils;
import com.ralnevio.duolake.data.im.ChatGroupMsgEntity;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.ralnevio.duolake.view.pic.RectangleImageView;

import java.util.List;

public class ChatGroupMsgAdapter extends BaseListAdapter<ChatGroupMsgEntity> {

    /**
     * One loader is shared by all rows of this adapter.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    public ChatGroupMsgAdapter(AbsListView lv, List<ChatGroupMsgEntity> dataList) {
        // Every row inflates the same item layout.
        super(lv, dataList, R.layout.csl_activity_im_chatmsglist_item);
    }

    @Override
    public void convert(ViewHolder holder, ChatGroupMsgEntity data, boolean isScrolling) {
        RectangleImageView iv_chatmsg_headiocn = holder
                .getView(R.id.chatmsg_headiocn);
        TextView tv_chatmsg_title = holder.getView(R.id.chatmsg_title);
        TextView tv_chatmsg_content = holder.getView(R.id.chatmsg_content);
        TextView tv_chatmsg_time = holder.getView(R.id.chatmsg_time);
        TextView tv_chatmsg_type = holder.getView(R.id.chatmsg_type);
        TextView tv_chatmsg_unreadcount = holder.getView(R.id.chatmsg_unreadcount);
        tv_chatmsg_title.setText(data.getSenderName());
        tv_chatmsg_content.setText(data.getContent());
        tv_chatmsg_time.setText(String.valueOf(data.getTime()));
        // The badge is shown by default and hidden only in the branch for other senders, so a
        // recycled row gets it back for platform and system messages.
        tv_chatmsg_type.setVisibility(View.VISIBLE);
        IMMsgFromType fromType = IMMsgFromType.fromValue(data
                .getSenderType());
        // A sender type that IMMsgFromType does not recognise sets no label or color.
        if (fromType != null) {
            tv_chatmsg_type.setText(fromType.getLabel());
            // Type的背景颜色由IMMsgFromType里定义的颜色决定
            tv_chatmsg_type.setBackgroundColor(context.getResources().getColor(
                    fromType.getColorRes()));
        }
        tv_chatmsg_time.setText(DateFormatUtils.formatTime(data.getTime()));
        // The unread badge appears only for a positive count. A count of 0 hides it, as does any
        // negative count.
        if (data.getUnreadMsgCount() > 0) {
            tv_chatmsg_unreadcount.setVisibility(View.VISIBLE);
            tv_chatmsg_unreadcount.setText(String.valueOf(data
                    .getUnreadMsgCount()));
        } else {
            tv_chatmsg_unreadcount.setVisibility(View.GONE);
        }
        // 设置头像，平台和系统消息使用固定头像
        iv_chatmsg_headiocn.setImageResource(R.drawable.cs_pub_default_pic);
        // 1,平台发送的消息
        if (data
                .getSenderType() == IMMsgFromType.Platform.getValue()) {
            // A platform sender replaces the default picture set just above with the platform
            // icon.
            iv_chatmsg_headiocn.setImageResource(R.drawable.cs_im_type_paltform);
        }
        // 2，系统发送的消息
        else if (data
                .getSenderType() == IMMsgFromType.SYSTEM.getValue()) {
            // A system sender replaces the default picture with the system icon.
            iv_chatmsg_headiocn.setImageResource(R.drawable.cs_im_type_system);
        }
        // 3，其他发送者的消息
        else {
            // Messages from other senders carry no type badge.
            tv_chatmsg_type.setVisibility(View.GONE);
            // The icon loads the same way whether or not the list is scrolling.
            if (isScrolling) {
                imageLoader.display(
                        iv_chatmsg_headiocn,
                        String.valueOf(data.getSenderIcon()),
                        R.drawable.cs_pub_default_pic);
            } else {
                imageLoader.display(
                        iv_chatmsg_headiocn,
                        String.valueOf(data.getSenderIcon()),
                        R.drawable.cs_pub_default_pic);
            }
        }
    }
}
