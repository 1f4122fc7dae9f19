/*
 * Names one order tab and the status number that MyOrderListPresenter sends as the status
 * parameter. It is Serializable, so it can be put in a Bundle or Intent.
 */
package com.calnovex.shoppingguide.page.point.bean;

import java.io.Serializable;

/**
 * One tab of the order screen: its name and the order status it lists (0 all).
 */
public class OrderTabBean implements Serializable {
    private String tab_name;
    private int status;

    public OrderTabBean() {
    }

    public OrderTabBean(String tabName, int status) {
        this.tab_name = tabName;
        this.status = status;
    }

    public String getTabName() {
        return tab_name;
    }

    public int getStatus() {
        return status;
    }
}
