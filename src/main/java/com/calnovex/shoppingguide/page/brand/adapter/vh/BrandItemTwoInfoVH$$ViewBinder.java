/*
 * Binds the title and subtitle text views of the two-line brand info row into a
 * BrandItemTwoInfoVH. It throws an exception naming the field if either id is missing or is not a
 * TextView, and clears both fields on unbind.
 */
package com.calnovex.shoppingguide.page.brand.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;

public class BrandItemTwoInfoVH$$ViewBinder<T extends BrandItemTwoInfoVH> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_brand_item_info_two_title, "field 'tv_brand_item_info_two_title'");
        target.tv_brand_item_info_two_title = (TextView) finder.castView(view, R.id.tv_brand_item_info_two_title, "field 'tv_brand_item_info_two_title'");
        view = finder.findRequiredView(source, R.id.tv_brand_item_info_two_sub_title, "field 'tv_brand_item_info_two_sub_title'");
        target.tv_brand_item_info_two_sub_title = (TextView) finder.castView(view, R.id.tv_brand_item_info_two_sub_title, "field 'tv_brand_item_info_two_sub_title'");
    }

    /**
     * Returns both fields to null, dropping the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.tv_brand_item_info_two_title = null;
        target.tv_brand_item_info_two_sub_title = null;
    }
}
