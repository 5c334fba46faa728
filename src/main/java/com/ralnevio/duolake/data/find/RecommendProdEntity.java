package com.ralnevio.duolake.data.find;

import java.io.Serializable;

/**
 * A recommended item: type 0 opens its mapping (1 product, 2 shop), type 1 its url.
 */
public class RecommendProdEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public Mapping mapping;
    public String url;
    public String name;

    public static class Mapping implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * This type picks product (1) or shop (2). The outer type picks mapping (0) or url (1).
         */
        public int type;
        public int id;
        public int[] parent_id;
    }
}
