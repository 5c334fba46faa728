/*
 * Collects everything the product detail screen needs in one object: the product, its shop and
 * seller, prices, stock counts, images, attribute tree, first comments and score counts. Only
 * collect_flag has a setter, so it is the one field the screen can change in place. CommentScores
 * is a static nested class, so it can be serialized on its own.
 */
package com.ralnevio.duolake.data.find;

import com.ralnevio.duolake.data.ImageDescBean;

import java.io.Serializable;
import java.util.List;

/**
 * A product's details as the detail screen shows them: prices of the three modes, stock, images,
 * spec tree, first comments, score block and its shop. cart and collect_flag are the user's own.
 */
public class FindProdShopDetailsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int here, while shopid and userid are strings, so the two kinds of ids are compared
     * differently.
     */
    private int id;
    private String name;
    private String shopid;
    private String shopname;
    private String userid;
    private String nickname;
    private String headimage;
    private String description;
    private String small_image;
    private String address;
    private String longitude;
    private String latitude;
    private String collect_flag;
    /**
     * Each price is kept as text; compare or add them only after parsing.
     */
    private String jfcount;
    private String panic_buy_price;
    private String discount_price;
    private String price;
    /**
     * Normal stock and flash-sale stock are counted separately; a buy of one mode should check its
     * own count.
     */
    private int onhand;
    private int panic_onhand;
    private int panic_saled_count;
    private int jfbuy_type;
    private int cart;
    private int recommended;
    private int send_type;
    /**
     * Boxed Double, so it is null when absent, while the int fields below fall back to 0.
     */
    private Double shipping_fee;
    private int sale_count;
    private int comment_count;
    private String com_quality_score;
    private String com_logistics_score;
    private String com_service_score;
    /**
     * Image URLs of the gallery; null if none were sent.
     */
    private String[] images;
    private List<ImageDescBean> image_desc;
    private List<AttrNodeEntity> attrs;
    private List<ProdDetailsCommentEntity> comments;
    private CommentScores comment_scores;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getDescription() {
        return description;
    }

    public String getSmall_image() {
        return small_image;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCollect_flag() {
        return collect_flag;
    }

    /**
     * Lets the screen record a collect or uncollect locally without reloading the details.
     */
    public void setCollect_flag(String collect_flag) {
        this.collect_flag = collect_flag;
    }

    public String getJfcount() {
        return jfcount;
    }

    public String getPanic_buy_price() {
        return panic_buy_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getPrice() {
        return price;
    }

    public int getOnhand() {
        return onhand;
    }

    public int getPanic_onhand() {
        return panic_onhand;
    }

    public int getPanic_saled_count() {
        return panic_saled_count;
    }

    public int getJfbuy_type() {
        return jfbuy_type;
    }

    public int getCart() {
        return cart;
    }

    public int getRecommended() {
        return recommended;
    }

    public int getSend_type() {
        return send_type;
    }

    /**
     * Unboxing this into a double throws NullPointerException when the fee is absent.
     */
    public Double getShipping_fee() {
        return shipping_fee;
    }

    public int getSale_count() {
        return sale_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCom_quality_score() {
        return com_quality_score;
    }

    public String getCom_logistics_score() {
        return com_logistics_score;
    }

    public String getCom_service_score() {
        return com_service_score;
    }

    /**
     * Returns the array itself, so a caller changing its elements changes this entity too.
     */
    public String[] getImages() {
        return images;
    }

    public List<ImageDescBean> getImage_desc() {
        return image_desc;
    }

    public List<AttrNodeEntity> getAttrs() {
        return attrs;
    }

    public List<ProdDetailsCommentEntity> getComments() {
        return comments;
    }

    public CommentScores getComment_scores() {
        return comment_scores;
    }

    /** How many comments praised each quality. */
    public static class CommentScores implements Serializable {

        /**
         * The counts default to 0 when a quality is missing from the reply.
         */
        private static final long serialVersionUID = 1L;

        private int quality;
        private int service;
        private int performance;
        private int logistics;

        public int getQuality() {
            return quality;
        }

        public int getService() {
            return service;
        }

        public int getPerformance() {
            return performance;
        }

        public int getLogistics() {
            return logistics;
        }
    }
}
