/*
 * Captures List<RedPlannedEntity> as a Gson TypeToken, so the erased element type is available
 * when parsing JSON arrays.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.red.RedPlannedEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RedPacketPlannedTypeToken extends TypeToken<List<RedPlannedEntity>> {
    final RedPacketMainActivity activity;

    RedPacketPlannedTypeToken(RedPacketMainActivity activity) {
        super();
        this.activity = activity;
    }
}
