/*
 * Goods record that Gson fills from the list inside GoodsPage. It has getters but no setters, so
 * its values come only from deserialization.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String id;
    private String title;
    private String dtitle;
    private String pic;
    private double price;
    /**
     * Gson matches JSON keys to field names, so these snake_case and abbreviated names must stay
     * exactly as the server sends them.
     */
    private double quan_price;
    private int sales;
    private String cid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDtitle() {
        return dtitle;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getQuan_price() {
        return quan_price;
    }

    public int getSales() {
        return sales;
    }

    public String getCid() {
        return cid;
    }
}
