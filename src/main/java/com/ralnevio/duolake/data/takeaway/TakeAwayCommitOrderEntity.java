package com.ralnevio.duolake.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * What the shop screen hands to the order screen: the shop and the goods chosen.
 */
public class TakeAwayCommitOrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are serialized with this object, so their types must stay Serializable.
     */
    public TakeAwayOutShopBean shopInfoBean;
    public List<TakeAwaySubEntity> buySubList;
}
