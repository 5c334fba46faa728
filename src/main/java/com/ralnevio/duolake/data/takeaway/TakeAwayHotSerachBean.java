package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;

/**
 * A takeaway search word: a hot word from the server or a saved history entry.
 */
public class TakeAwayHotSerachBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only field; hot words and history entries differ in source, not in shape.
     */
    public String keyword;
}
