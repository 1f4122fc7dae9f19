/*
 * Title and subtitle pair. It is the base of BrandListResult, so Gson fills both from the same
 * reply.
 */
package com.calnovex.shoppingguide.page.brand.item;

public class BrandTwoInfo {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
