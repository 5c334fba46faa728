/*
 * Captures the generic type List<ProdDetailsCommentEntity> for Gson, which needs a TypeToken
 * subclass because the element type is erased at runtime.
 */
package com.ralnevio.duolake.activity;

import com.ralnevio.duolake.data.find.ProdDetailsCommentEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProdDetailsCommentTypeToken extends TypeToken<List<ProdDetailsCommentEntity>> {
    final ProdDetailsCommentActivity activity;

    ProdDetailsCommentTypeToken(ProdDetailsCommentActivity activity) {
        super();
        this.activity = activity;
    }
}
