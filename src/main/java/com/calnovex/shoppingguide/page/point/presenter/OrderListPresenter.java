/*
 * Contract for the order list presenters: call initAdapter once, then loadData for each load.
 */
package com.calnovex.shoppingguide.page.point.presenter;

public interface OrderListPresenter {

    void initAdapter();

    /**
     * @param type 70004 first load (shows the loading view), 70001 pull-to-refresh
     */
    void loadData(int type);
}
