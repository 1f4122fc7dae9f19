/*
 * One page of goods from requestGoodsList: a total count and the goods on this page, filled by
 * Gson.
 */
package com.calnovex.shoppingguide.model;

import java.util.List;

public class GoodsPage {
    private int total;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
