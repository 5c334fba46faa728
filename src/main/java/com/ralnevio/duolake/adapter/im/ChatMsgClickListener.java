/*
 * Handles taps on a text-image chat card. If the message has a URL, it opens that page through
 * ShortcutNavigator with a title built from the sender type label. Otherwise it parses the
 * message's mapping JSON with Gson and navigates by that mapping. Empty or malformed mapping text
 * leaves the tap without effect. Navigation uses the owning adapter's context.
 */
package com.ralnevio.duolake.adapter.im;

import android.view.View;

import com.ralnevio.duolake.activity.item.home.ShortcutNavigator;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.home.AppShortcutEntity;
import com.ralnevio.duolake.data.im.ChatMsgEntity;
import com.ralnevio.duolake.enums.IMMsgFromType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 图文消息的点击监听器：有链接时打开链接，否则按mapping信息跳转
 */
class ChatMsgClickListener implements View.OnClickListener {

    final ChatMsgAdapter adapter;
    /**
     * Fixed when the listener is built, so the listener always refers to the message bound at that
     * time.
     */
    final ChatMsgEntity entity;

    ChatMsgClickListener(ChatMsgAdapter adapter, ChatMsgEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtils.isEmpty(entity.getUrl())) {
            // The title stays null when the sender type is unknown. Otherwise the label gets a
            // fixed suffix appended.
            String title = null;
            IMMsgFromType fromType = IMMsgFromType.fromValue(entity.getSenderType());
            if (fromType != null) {
                title = fromType.getLabel() + "消息";
            }
            ShortcutNavigator.openWebPage(adapter.context,
                    entity.getUrl(), title);
        } else {
            String mappingStr = entity.getMapping();
            // No link and no mapping means there is nowhere to go, so the tap is ignored.
            if (StringUtils.isEmpty(mappingStr)) {
                return;
            }// 当没有链接的时候采用mapping解析
            Gson g = new Gson();
            // Malformed mapping JSON, like no mapping, leaves the click without effect.
            AppShortcutEntity.Mapping m;
            try {
                m = g.fromJson(mappingStr, AppShortcutEntity.Mapping.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            ShortcutNavigator.openShortcutMapping(adapter.context, m);
        }
    }

}
