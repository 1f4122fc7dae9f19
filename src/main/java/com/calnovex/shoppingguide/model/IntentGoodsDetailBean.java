/*
 * Serializable goods summary that FavoriteGoodsAdapter builds through setters and
 * GoodsDetailActivity reads back from the "intent_goods" extra.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The goods-name accessors read and write the field title, so the name travels under title
     * when serialized.
     */
    public String getGoodsName() {
        return title;
    }

    public void setGoodsName(String title) {
        this.title = title;
    }
}
