/*
 * Contract for a category goods page: setup, loading by type, and the scroll position.
 */
package com.calnovex.shoppingguide.page.index.home1.presenter;

public interface CategoryPresenter {
    void updatePosition(int position);

    void initView();

    void initData();

    void loadGoods(int type);
}
