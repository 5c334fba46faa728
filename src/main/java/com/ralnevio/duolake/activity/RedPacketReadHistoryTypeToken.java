/*
 * Gives Gson the full generic type List<RedReadEntity>, which a plain class literal cannot express
 * after erasure.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.red.RedReadEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedPacketReadHistoryTypeToken extends TypeToken<List<RedReadEntity>> {
    final RedPacketMainActivity activity;

    RedPacketReadHistoryTypeToken(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }
}
