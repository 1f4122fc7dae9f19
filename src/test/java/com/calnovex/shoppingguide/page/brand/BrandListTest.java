/*
 * Checks the brand list screen against the shared server's brand data. Position 0 holds a title
 * row and each brand card follows it, so brand n sits at adapter position n + 1. open starts the
 * screen and waits until all four rows are laid out. Most tests then rebind existing holders to
 * other positions to prove that a reused row shows only the new item's data and nothing left from
 * the old one.
 */
package com.calnovex.shoppingguide.page.brand;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.brand.adapter.vh.BrandItemTwoInfoVH;
import com.calnovex.shoppingguide.page.brand.item.BrandListItem;
import com.calnovex.shoppingguide.page.brand.item.BrandTwoInfo;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.calnovex.shoppingguide.util.common.DensityUtil;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * h2000dp makes the window tall enough for the title row and all three cards to be laid out at
 * once, which open relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BrandListTest {
    private BrandListActivity activity;

    private void open(Intent intent) {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(BrandListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_brand_list);
        // Four children means the title row plus three brand cards.
        TestSupport.waitUntil(() -> list.getChildCount() == 4);
    }

    private View card(int brand) {
        RecyclerView list = activity.findViewById(R.id.recycler_brand_list);
        // Offset by one because position 0 is the title row; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, which the tall window avoids.
        return list.findViewHolderForAdapterPosition(brand + 1).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void personalToolOpensBrandCards() {
        IndexActivity index = TestSupport.startIndex();
        // Tab 5 is the index screen's personal centre, whose first tool opens the brand list.
        index.showTab(5);
        MyGridView tools = index.findViewById(R.id.grid_personal_center_tools);
        TestSupport.waitUntil(() -> tools.getAdapter() != null && tools.getAdapter().getCount() > 0);
        // A null view and id 0 are enough for performItemClick to call the grid's item listener
        // for position 0.
        tools.performItemClick(null, 0, 0);
        // The intent the tool started is used to open the screen, so any extras it carries reach
        // the activity.
        open(shadowOf(index).getNextStartedActivity());
        assertEquals("品牌特卖", text(activity.getWindow().getDecorView(), R.id.tv_top_title));
        // Searching the whole list finds the title row's views first, since that row is at
        // position 0.
        View header = activity.findViewById(R.id.recycler_brand_list);
        assertEquals("品牌特卖", text(header, R.id.tv_brand_item_info_two_title));
        assertEquals("大牌好货 每日上新", text(header, R.id.tv_brand_item_info_two_sub_title));
        View card = card(0);
        assertEquals("优衣良品", text(card, R.id.tv_brand_recommend_title));
        assertEquals("领券最高立减50", text(card, R.id.tv_brand_recommend_left_words));
        assertEquals("单品低至3.5折", text(card, R.id.tv_brand_recommend_right_words));
        // The sale count uses the 万 form for large numbers.
        assertEquals("已售12.3万件", text(card, R.id.tv_brand_recommend_sale_num));
        card.findViewById(R.id.linear_brand_recommend_info_base).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), jump.getComponent().getClassName());
        // The brand's tag goes under intent_tag, the same key GlobalIntent uses for goods-list
        // jumps.
        assertEquals("sub-coat", jump.getStringExtra("intent_tag"));
        ((View) card.findViewById(R.id.tv_brand_hot_push_title).getParent()).performClick();
        // The click above, on the hot goods item that is the parent of its title view, must open
        // that goods' detail screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Read back from the intent_goods extra that GoodsDetailIntent writes.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods");
        assertEquals("g5", goods.getId());
        assertEquals("外套5", goods.getGoodsName());
    }

    @Test
    public void reusedTitleRowKeepsNoTextOfTheLastItem() {
        open(new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_brand_list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((BrandItemTwoInfoVH) row).bind(new BrandListItem(new Gson().fromJson("{\"title\":\"新品\"}", BrandTwoInfo.class), null));
        // The title row's holder was bound above to an item that has only a title.
        assertEquals("新品", text(row.itemView, R.id.tv_brand_item_info_two_title));
        // The subtitle missing from the item must come out empty rather than keep the earlier
        // text.
        assertEquals("", text(row.itemView, R.id.tv_brand_item_info_two_sub_title));
        // Binding the next position into the same holder must clear the title as well.
        list.getAdapter().onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.tv_brand_item_info_two_title));
    }

    @Test
    public void emptyLabelIsInvisible() {
        open(new Intent());
        // Brand 0 has a label, so its tag background shows along with the name.
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.linear_brand_recommend_tag_bac).getVisibility());
        assertEquals("官方旗舰", text(card(0), R.id.tv_brand_recommend_tag_name));
        // Brand 1 has an empty label; INVISIBLE hides the tag while it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, card(1).findViewById(R.id.linear_brand_recommend_tag_bac).getVisibility());
    }

    @Test
    public void dotsOnlyForSeveralPagesAndFollowThePage() {
        open(new Intent());
        // Brand 2 has a single banner page, so it shows no dots at all.
        assertEquals(View.GONE, card(2).findViewById(R.id.linear_brand_banner_indicator_base).getVisibility());
        ViewGroup dots = card(0).findViewById(R.id.linear_brand_banner_indicator_base);
        assertEquals(View.VISIBLE, dots.getVisibility());
        // Brand 0 has one dot per page.
        assertEquals(2, dots.getChildCount());
        int wide = DensityUtil.dip2px(9.0);
        // The current page's dot is 9 dp wide and the other dots are 3 dp.
        assertEquals(wide, dots.getChildAt(0).getLayoutParams().width);
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) card(0).findViewById(R.id.banner_brand_recommend_goods)).getChildAt(0);
        // Without smooth scrolling, the page change and the dot update both happen within this
        // call.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(wide, dots.getChildAt(1).getLayoutParams().width);
        assertEquals(DensityUtil.dip2px(3.0), dots.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void sellPointsShowOnlyWhenEveryGoodsHasOne() {
        open(new Intent());
        TextView sellPoint = card(0).findViewById(R.id.tv_brand_hot_push_sell_point);
        // Every goods item of brand 0 has a sell point, so it is shown.
        assertEquals(View.VISIBLE, sellPoint.getVisibility());
        assertEquals("轻薄保暖", sellPoint.getText().toString());
        // Brand 1's sell points are hidden because not every one of its goods has one.
        assertEquals(View.GONE, card(1).findViewById(R.id.tv_brand_hot_push_sell_point).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recycler_brand_list);
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(2);
        // Rebinds brand 1's holder with brand 0; the banner height must follow the bound brand and
        // match card 0's, not keep brand 1's height.
        list.getAdapter().onBindViewHolder(recycled, 1);
        assertEquals(card(0).findViewById(R.id.banner_brand_recommend_goods).getLayoutParams().height,
                recycled.itemView.findViewById(R.id.banner_brand_recommend_goods).getLayoutParams().height);
    }

    @Test
    public void reusedCardForBrandWithoutGoodsOrPicturesShowsNone() {
        // This is the server's live data, so changing it changes what the next request returns.
        JsonArray brands = TestSupport.startServer().data().getAsJsonObject("brand").getAsJsonArray("list");
        // saved holds the original object, which is put back in finally so other tests in the JVM
        // see unchanged data.
        JsonObject bare = brands.get(2).getAsJsonObject().deepCopy(), saved = brands.get(2).getAsJsonObject();
        // Brand 2, at adapter position 3, gets no hot goods, no logo and no background.
        bare.add("hotPush", new JsonArray());
        bare.addProperty("brandLogo", "");
        bare.addProperty("backgroundImg", "");
        brands.set(2, bare);
        try {
            open(new Intent());
        } finally {
            brands.set(2, saved);
        }
        RecyclerView list = activity.findViewById(R.id.recycler_brand_list);
        // card(0) is the holder at position 1, the same holder that is rebound below.
        ImageView logo = card(0).findViewById(R.id.img_brand_recommend_icon);
        // Waits for the asynchronous image load, so the later null check proves that the drawable
        // was cleared.
        TestSupport.waitUntil(() -> logo.getDrawable() != null);
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        // Binds the bare brand into the card that showed brand 0.
        list.getAdapter().onBindViewHolder(reused, 3);
        assertFalse(reused.itemView.findViewById(R.id.banner_brand_recommend_goods).isShown());
        assertFalse(reused.itemView.findViewById(R.id.linear_brand_banner_indicator_base).isShown());
        // The logo loaded for brand 0 must be cleared.
        assertNull(logo.getDrawable());
        // The background view's tag must be cleared as well.
        assertNull(reused.itemView.findViewById(R.id.img_brand_recommend_info_bac).getTag());
        list.getAdapter().onBindViewHolder(reused, 1);
        // Binding brand 0 again must show its dots once more, so hiding them is not permanent.
        assertTrue(reused.itemView.findViewById(R.id.linear_brand_banner_indicator_base).isShown());
    }
}
