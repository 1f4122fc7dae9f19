/*
 * Page holder for a ConvenientBanner. Each page is one horizontal LinearLayout filled with a card
 * for every BrandHotPushBean in the list given for that page. createView must run before UpdateUI,
 * which relies on the page field it sets. Taps go to the listener from setOnItemClickListener,
 * read at click time, so it may be set after binding.
 */
package com.calnovex.shoppingguide.page.brand.adapter.vh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.calnovex.shoppingguide.page.brand.bean.BrandHotPushBean;
import com.calnovex.shoppingguide.util.number.NumberUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.List;

public class BrandHotPushBannerHolder implements Holder<List<BrandHotPushBean>> {
    private LinearLayout page;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, BrandHotPushBean data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        page = new LinearLayout(context);
        // Weight sum 3, so a child with layout weight 1 takes a third of the row's width.
        page.setWeightSum(3);
        return page;
    }

    @Override
    public void UpdateUI(Context context, int position, List<BrandHotPushBean> data) {
        // Clears the cards from a previous bind, since a holder is reused for other pages.
        page.removeAllViews();
        for (BrandHotPushBean g : data) {
            View v = LayoutInflater.from(context).inflate(R.layout.brand_item_hot_push, page, false);
            PicLoader.loadImage(context, g.getPic(), (ImageView) v.findViewById(R.id.img_brand_hot_push_pic));
            ((TextView) v.findViewById(R.id.tv_brand_hot_push_title)).setText(g.getDtitle());
            TextView sellPoint = v.findViewById(R.id.tv_brand_hot_push_sell_point);
            sellPoint.setText(g.getSellDear());
            // The sell-point line shows only when showSellPoint is true; the flag never comes from
            // JSON, so it stays hidden unless setShowSellPoint was called.
            sellPoint.setVisibility(g.isShowSellPoint() ? View.VISIBLE : View.GONE);
            ((TextView) v.findViewById(R.id.tv_brand_hot_push_price))
                    .setText("¥" + NumberUtil.formatNumber("" + g.getPrice()));
            // The anonymous class captures this iteration's g, so each card reports its own goods.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, g);
                    }
                }
            });
            page.addView(v);
        }
    }
}
