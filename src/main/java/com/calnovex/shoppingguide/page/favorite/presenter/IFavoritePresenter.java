/*
 * Declares a presenter: one-time init, then data loading chosen by integer type.
 */
package com.calnovex.shoppingguide.page.favorite.presenter;

public interface IFavoritePresenter {
    void init();

    void loadData(int type);
}
