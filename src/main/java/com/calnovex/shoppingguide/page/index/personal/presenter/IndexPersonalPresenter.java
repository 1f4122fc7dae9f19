/*
 * Contract for the personal tab: wire clicks once, then load each section.
 */
package com.calnovex.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalPresenter {

    void init();

    void loadUserInfo();

    void loadPointInfo();

    void loadTools();
}
