/*
 * Read-only record of one order with no setters. MyOrderListLocalPresenter writes and reads it
 * with Gson under these field names, so renaming a field drops that value from orders already
 * saved on the device.
 */
package com.calnovex.shoppingguide.page.point.bean;

public class OrderBean {
    private String order_no;
    private String title;
    private String pic;
    private double amount;
    private int points;
    private String status_name;
    private String time;

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getAmount() {
        return amount;
    }

    public int getPoints() {
        return points;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTime() {
        return time;
    }
}
