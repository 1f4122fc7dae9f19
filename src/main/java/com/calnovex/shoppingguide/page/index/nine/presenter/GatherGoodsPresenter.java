/*
 * Contract for a paged goods list: prepare the list once, then load pages by type.
 */
package com.calnovex.shoppingguide.page.index.nine.presenter;

public interface GatherGoodsPresenter {
    void prepareList();

    void loadData(int type);
}
