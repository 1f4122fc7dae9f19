package com.calnovex.shoppingguide.model;

import java.util.List;

public class GoodsPage {
    private int total;
    private int page;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
