/*
 * Single entry point that starts loading the rush-buy rounds into the view.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void initData();
}
