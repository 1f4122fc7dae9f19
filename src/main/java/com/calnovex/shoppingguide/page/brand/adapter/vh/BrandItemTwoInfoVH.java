/*
 * Fills a two-line text row of the brand list, a title and a subtitle, from the BrandTwoInfo
 * carried by a BrandListItem. The constructor binds both text views through ButterKnife. bind
 * stores the item, reads its BrandTwoInfo into twoInfo and calls bindInfo to write the two
 * strings.
 */
package com.calnovex.shoppingguide.page.brand.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.page.brand.item.BrandListItem;
import com.calnovex.shoppingguide.page.brand.item.BrandTwoInfo;

/**
 * One instance serves many rows as the RecyclerView recycles it, so each bind must set both texts.
 */
public final class BrandItemTwoInfoVH extends RecyclerView.ViewHolder {

    /*RecyclerView Item 属性*/
    private BrandListItem item;
    /**
     * Set only in bind and read by bindInfo, which relies on bind's null check having run first.
     */
    private BrandTwoInfo twoInfo;

    @Bind(R.id.tv_brand_item_info_two_sub_title)
    TextView tv_brand_item_info_two_sub_title;
    @Bind(R.id.tv_brand_item_info_two_title)
    TextView tv_brand_item_info_two_title;

    /*上下文*/
    private Context context;
    private Activity activity;

    /**
     * The Activity must be non-null because its application context is read here, and the binder
     * must find both text views in itemView.
     */
    public BrandItemTwoInfoVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * 填充标题与副标题
     */
    private void bindInfo() {
        String title = twoInfo.getTitle();
        // An empty title or subtitle clears the text view, so a reused row keeps nothing of the last item.
        if (!TextUtils.isEmpty(title)) {
            tv_brand_item_info_two_title.setText(title);
        } else {
            tv_brand_item_info_two_title.setText("");
        }
        String subTitle = twoInfo.getSubTitle();
        if (!TextUtils.isEmpty(subTitle)) {
            tv_brand_item_info_two_sub_title.setText(subTitle);
        } else {
            tv_brand_item_info_two_sub_title.setText("");
        }
    }

    /**
     * 绑定数据
     */
    public void bind(BrandListItem item) {
        this.item = item;
        // A null item skips filling entirely; a null BrandTwoInfo clears both texts.
        if (this.item != null) {
            twoInfo = this.item.getTwoInfo();
            if (twoInfo != null) {
                bindInfo();
            } else {
                tv_brand_item_info_two_title.setText("");
                tv_brand_item_info_two_sub_title.setText("");
            }
        }
    }

}
