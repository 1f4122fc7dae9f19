/*
 * Contract for the order search presenter; initAdapter wires the search screen.
 */
package com.calnovex.shoppingguide.page.point.presenter;

public interface OrderSearchPresenter {

    void initAdapter();
}
