/*
 * Binds the fourteen views of the brand recommendation row into the matching fields of a
 * BrandItemRecommendVH, and releases them again. bind looks up each view by its resource id in the
 * source and casts it to the field's declared type. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder's constructor drives bind, so every field is set before any fill
 * method of the holder reads it.
 */
package com.calnovex.shoppingguide.page.brand.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.ui.widget.pic.UImageView;

/**
 * The type parameter lets this binder serve BrandItemRecommendVH and its subclasses. It assigns
 * the holder's fields directly, so those fields must stay non-private for these assignments to
 * compile.
 */
public class BrandItemRecommendVH$$ViewBinder<T extends BrandItemRecommendVH> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws an exception naming the field when the id is absent from the layout,
     * and castView does the same when the view is not of the field's type. A layout change
     * therefore fails here, at bind time, instead of leaving a null field to be found later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each pair of lines below first finds a view
        // and then casts it into its field.
        View view;
        view = finder.findRequiredView(source, R.id.linear_brand_modules_recommend_base, "field 'linear_brand_modules_recommend_base'");
        target.linear_brand_modules_recommend_base = (LinearLayout) finder.castView(view, R.id.linear_brand_modules_recommend_base, "field 'linear_brand_modules_recommend_base'");
        view = finder.findRequiredView(source, R.id.linear_brand_recommend_info_base, "field 'linear_brand_recommend_info_base'");
        target.linear_brand_recommend_info_base = (LinearLayout) finder.castView(view, R.id.linear_brand_recommend_info_base, "field 'linear_brand_recommend_info_base'");
        view = finder.findRequiredView(source, R.id.img_brand_recommend_info_bac, "field 'img_brand_recommend_info_bac'");
        target.img_brand_recommend_info_bac = (ImageView) finder.castView(view, R.id.img_brand_recommend_info_bac, "field 'img_brand_recommend_info_bac'");
        view = finder.findRequiredView(source, R.id.linear_brand_recommend_title_base, "field 'linear_brand_recommend_title_base'");
        target.linear_brand_recommend_title_base = (LinearLayout) finder.castView(view, R.id.linear_brand_recommend_title_base, "field 'linear_brand_recommend_title_base'");
        view = finder.findRequiredView(source, R.id.img_brand_recommend_icon, "field 'img_brand_recommend_icon'");
        // The icon field is a UImageView, so the layout's view with this id must be a UImageView
        // or a subclass for the cast to succeed.
        target.img_brand_recommend_icon = (UImageView) finder.castView(view, R.id.img_brand_recommend_icon, "field 'img_brand_recommend_icon'");
        view = finder.findRequiredView(source, R.id.tv_brand_recommend_title, "field 'tv_brand_recommend_title'");
        target.tv_brand_recommend_title = (TextView) finder.castView(view, R.id.tv_brand_recommend_title, "field 'tv_brand_recommend_title'");
        view = finder.findRequiredView(source, R.id.linear_brand_recommend_tag_bac, "field 'linear_brand_recommend_tag_bac'");
        target.linear_brand_recommend_tag_bac = (LinearLayout) finder.castView(view, R.id.linear_brand_recommend_tag_bac, "field 'linear_brand_recommend_tag_bac'");
        view = finder.findRequiredView(source, R.id.tv_brand_recommend_tag_name, "field 'tv_brand_recommend_tag_name'");
        target.tv_brand_recommend_tag_name = (TextView) finder.castView(view, R.id.tv_brand_recommend_tag_name, "field 'tv_brand_recommend_tag_name'");
        view = finder.findRequiredView(source, R.id.tv_brand_recommend_left_words, "field 'tv_brand_recommend_left_words'");
        target.tv_brand_recommend_left_words = (TextView) finder.castView(view, R.id.tv_brand_recommend_left_words, "field 'tv_brand_recommend_left_words'");
        view = finder.findRequiredView(source, R.id.tv_brand_recommend_right_words, "field 'tv_brand_recommend_right_words'");
        target.tv_brand_recommend_right_words = (TextView) finder.castView(view, R.id.tv_brand_recommend_right_words, "field 'tv_brand_recommend_right_words'");
        view = finder.findRequiredView(source, R.id.tv_brand_recommend_sale_num, "field 'tv_brand_recommend_sale_num'");
        target.tv_brand_recommend_sale_num = (TextView) finder.castView(view, R.id.tv_brand_recommend_sale_num, "field 'tv_brand_recommend_sale_num'");
        view = finder.findRequiredView(source, R.id.linear_brand_recommend_goods_rec_base, "field 'linear_brand_recommend_goods_rec_base'");
        target.linear_brand_recommend_goods_rec_base = (LinearLayout) finder.castView(view, R.id.linear_brand_recommend_goods_rec_base, "field 'linear_brand_recommend_goods_rec_base'");
        view = finder.findRequiredView(source, R.id.banner_brand_recommend_goods, "field 'banner_brand_recommend_goods'");
        // The banner must be a ConvenientBanner in the layout, because the holder calls its paging
        // and looping methods on this field.
        target.banner_brand_recommend_goods = (ConvenientBanner) finder.castView(view, R.id.banner_brand_recommend_goods, "field 'banner_brand_recommend_goods'");
        // The indicator container is bound last; the order has no effect, since each field is set
        // independently of the others.
        view = finder.findRequiredView(source, R.id.linear_brand_banner_indicator_base, "field 'linear_brand_banner_indicator_base'");
        target.linear_brand_banner_indicator_base = (LinearLayout) finder.castView(view, R.id.linear_brand_banner_indicator_base, "field 'linear_brand_banner_indicator_base'");
    }

    /**
     * Clears exactly the set of fields that bind fills, which drops the holder's references to the
     * row's view tree. After this runs, any fill method of the holder would dereference null.
     */
    @Override
    public void unbind(T target) {
        target.linear_brand_modules_recommend_base = null;
        target.linear_brand_recommend_info_base = null;
        target.img_brand_recommend_info_bac = null;
        target.linear_brand_recommend_title_base = null;
        target.img_brand_recommend_icon = null;
        target.tv_brand_recommend_title = null;
        target.linear_brand_recommend_tag_bac = null;
        target.tv_brand_recommend_tag_name = null;
        target.tv_brand_recommend_left_words = null;
        target.tv_brand_recommend_right_words = null;
        target.tv_brand_recommend_sale_num = null;
        target.linear_brand_recommend_goods_rec_base = null;
        target.banner_brand_recommend_goods = null;
        target.linear_brand_banner_indicator_base = null;
    }
}
