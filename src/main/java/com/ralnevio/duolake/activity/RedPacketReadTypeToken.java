/*
 * TypeToken subclass that keeps List<RedReadEntity> at runtime, so Gson can build typed lists from
 * JSON.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.red.RedReadEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedPacketReadTypeToken extends TypeToken<List<RedReadEntity>> {
    final RedPacketMainActivity activity;

    RedPacketReadTypeToken(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }
}
