/*
 * One brand list row. BrandListActivity always sets one field and leaves the other null, and
 * BrandListAdapter treats a non-null twoInfo as the header.
 */
package com.calnovex.shoppingguide.page.brand.item;

import com.calnovex.shoppingguide.page.brand.bean.BrandListItemData;

public class BrandListItem {
    private final BrandTwoInfo twoInfo;
    private final BrandListItemData itemData;

    public BrandListItem(BrandTwoInfo twoInfo, BrandListItemData itemData) {
        this.twoInfo = twoInfo;
        this.itemData = itemData;
    }

    public BrandTwoInfo getTwoInfo() {
        return twoInfo;
    }

    public BrandListItemData getItemData() {
        return itemData;
    }
}
