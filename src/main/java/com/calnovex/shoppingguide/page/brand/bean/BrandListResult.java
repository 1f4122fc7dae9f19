/*
 * Brand list payload: it inherits title and subTitle from BrandTwoInfo and adds the brands, so one
 * object can serve as the header row's data.
 */
package com.calnovex.shoppingguide.page.brand.bean;

import com.calnovex.shoppingguide.page.brand.item.BrandTwoInfo;

import java.util.List;

public class BrandListResult extends BrandTwoInfo {
    private List<BrandListItemData> list;

    public List<BrandListItemData> getList() {
        return list;
    }
}
