/*
 * One favorite from favoriteList, filled by Gson. valid false shows the invalid label, counts
 * toward the invalid row and blocks opening the detail.
 */
package com.calnovex.shoppingguide.page.favorite.bean;

public class FavoriteGoods {
    private String id;
    private String title;
    private String pic;
    private double price;
    private boolean valid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }
}
