/*
 * Declares list setup, typed data requests and last-visible-position tracking.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void initList();

    void requestData(int type);

    void setCurrentPosition(int lastVisible);
}
