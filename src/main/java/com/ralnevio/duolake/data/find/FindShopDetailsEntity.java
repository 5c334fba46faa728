package com.ralnevio.duolake.data.find;

import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;

import java.util.List;

/**
 * A shop and the products it sells, as the shop detail screen shows them.
 */
public class FindShopDetailsEntity extends AppRecommendedShopEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The shop's products. The shop's own fields come from AppRecommendedShopEntity.
     */
    public List<AppRecommendProductEntity> products;
}
