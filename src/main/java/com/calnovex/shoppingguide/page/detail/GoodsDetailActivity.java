/*
 * Builds the detail screen in code. BaseActivity inflates the plain layout, then initView reads
 * the IntentGoodsDetailBean extra and adds a square picture, the name and an "ID: " line to the
 * content column, in that order.
 */
package com.calnovex.shoppingguide.page.detail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.util.common.DensityUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

/**
 * The goods detail: shows the id, picture and short title it was handed.
 */
public class GoodsDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PlainScreen.init(this, "商品详情");
        // intent is a BaseActivity field; callers must store the bean under this exact key.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) intent.getSerializableExtra("intent_goods");
        LinearLayout content = (LinearLayout) findViewById(R.id.linear_plain_content);
        ImageView pic = new ImageView(this);
        // dip2px converts 200dp to pixels for the screen density, so the picture is the same
        // physical size on every device.
        content.addView(pic, new LinearLayout.LayoutParams(DensityUtil.dip2px(200.0), DensityUtil.dip2px(200.0)));
        PicLoader.loadImage(this, goods.getImage(), pic);
        TextView title = new TextView(this);
        title.setText(goods.getGoodsName());
        content.addView(title);
        TextView id = new TextView(this);
        id.setText("ID: " + goods.getId());
        content.addView(id);
    }
}
