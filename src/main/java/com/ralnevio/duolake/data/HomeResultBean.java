/*
 * Bundles several lists and single objects into one Serializable value; only getters exist, so it
 * keeps whatever was put into its fields when built. Each getter returns the held object itself,
 * not a copy, so callers that change a returned list change the bean.
 */
package com.ralnevio.duolake.data;

import com.ralnevio.duolake.data.home.AppAboutEntity;
import com.ralnevio.duolake.data.home.AppAdvEntity;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.data.home.AppNewsCategotyEntity;
import com.ralnevio.duolake.data.home.AppPaymentEntity;
import com.ralnevio.duolake.data.home.AppRecommendProductEntity;
import com.ralnevio.duolake.data.home.AppRecommendedShopEntity;
import com.ralnevio.duolake.data.home.AppServiceEntity;
import com.ralnevio.duolake.data.home.AppShortcutEntity;
import com.ralnevio.duolake.data.home.AppUsedDistrictEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The home data the app loads at start: forum boards and template, ways to pay, about, news
 * categories, districts, and the home page's shortcuts, ads, services, products and shops.
 */
public class HomeResultBean implements Serializable {

    /**
     * Every element type inside the lists, and Template, must also be Serializable for Java
     * serialization of this bean to succeed; Template declares it itself.
     */
    private static final long serialVersionUID = 1L;

    private List<AppForumCategoryEntity> mForumCategory;
    /**
     * Template is a nested type rather than a list, so the bean carries one template set.
     */
    private Template mTemplate;
    private List<AppPaymentEntity> mPaymentList;
    private AppAboutEntity about;
    private List<AppNewsCategotyEntity> mNewsCategotyList;
    private List<AppUsedDistrictEntity> districtList;
    private List<AppShortcutEntity> shortcuts;
    private List<AppAdvEntity> advs;
    private List<AppServiceEntity> services;
    private List<AppRecommendProductEntity> recommendProducts;
    /**
     * panicBuyProducts uses the same entity type as recommendProducts; only which field holds a
     * list tells the two apart.
     */
    private List<AppRecommendProductEntity> panicBuyProducts;
    private List<AppRecommendedShopEntity> recommendShops;

    /**
     * Getter names keep the m prefix of their fields, as in getmForumCategory and getmTemplate.
     */
    public List<AppForumCategoryEntity> getmForumCategory() {
        return mForumCategory;
    }

    public Template getmTemplate() {
        return mTemplate;
    }

    public List<AppPaymentEntity> getmPaymentList() {
        return mPaymentList;
    }

    public AppAboutEntity getAbout() {
        return about;
    }

    public List<AppNewsCategotyEntity> getmNewsCategotyList() {
        return mNewsCategotyList;
    }

    public List<AppUsedDistrictEntity> getDistrictList() {
        return districtList;
    }

    public List<AppShortcutEntity> getShortcuts() {
        return shortcuts;
    }

    public List<AppAdvEntity> getAdvs() {
        return advs;
    }

    public List<AppServiceEntity> getServices() {
        return services;
    }

    public List<AppRecommendProductEntity> getRecommendProducts() {
        return recommendProducts;
    }

    public List<AppRecommendProductEntity> getPanicBuyProducts() {
        return panicBuyProducts;
    }

    public List<AppRecommendedShopEntity> getRecommendShops() {
        return recommendShops;
    }

    /**
     * Page templates; temp5 is the forum tab's (2: six boards in two columns).
     */
    public static class Template implements Serializable {

        /**
         * Own version id, since Template is serialized as part of the outer bean.
         */
        private static final long serialVersionUID = 1L;

        private int temp5;

        public int getTemp5() {
            return temp5;
        }
    }
}
