/*
 * Robolectric tests for the pages inside the home tab: the pick page and the first category page.
 * The helpers find the child page of IndexHomeNewFragment that is user-visible and switch pages
 * through its static viewPager. awaitList polls a goods list while scrolling to its end so that
 * later pages load, until its ids equal a list built from the server data. The tests check pick
 * paging, the floating counter and to-top button and where they sit, refresh and detail click,
 * sorting the category page by sales and by price both ways, and an error followed by reload.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.model.GoodsBean;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * Only children of IndexHomeNewFragment are searched. A page counts as shown when its
     * user-visible hint is set, which the support pager adapter does for the current page. Returns
     * null until such a page exists.
     */
    private static <T extends Fragment> T shown(IndexActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof IndexHomeNewFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c) && c.getUserVisibleHint()) return type.cast(c);
            }
        }
        return null;
    }

    private static HomeCategoryNewFragment category(IndexActivity a) {
        TestSupport.waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        // Pager item 1 is taken as the category page, and smooth scrolling is off so the switch
        // happens at once.
        IndexHomeNewFragment.viewPager.setCurrentItem(1, false);
        TestSupport.waitUntil(() -> shown(a, HomeCategoryNewFragment.class) != null);
        return shown(a, HomeCategoryNewFragment.class);
    }

    private static Rect box(ViewGroup root, int id) {
        View v = root.findViewById(id);
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        // Converts the view's own bounds into root coordinates, so boxes of views with different
        // parents can be compared.
        root.offsetDescendantRectToMyCoords(v, r);
        return r;
    }

    // Scrolls to the end as the pages come in, until the list holds exactly these goods in this order.
    private static void awaitList(RecyclerView rv, List<String> ids) {
        TestSupport.waitUntil(() -> {
            GoodsListAdapter adapter = (GoodsListAdapter) rv.getAdapter();
            if (adapter == null) return false;
            // Scrolling to the last item on every poll lets the list request its next page. The
            // check passes only when the whole id list matches in order, so a missing or extra
            // page keeps it waiting.
            rv.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().stream().map(GoodsBean::getId).collect(Collectors.toList()).equals(ids);
        });
    }

    /**
     * Keeps the server's goods whose cid matches, in server order, then sorts them when a
     * comparator is given. Null keeps server order, which is used for the default sort.
     */
    private static List<String> serverGoods(String cid, Comparator<JsonObject> order) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : TestSupport.startServer().data().getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(cid)) goods.add(e.getAsJsonObject());
        }
        if (order != null) goods.sort(order);
        return goods.stream().map(g -> g.get("id").getAsString()).collect(Collectors.toList());
    }

    private static void sortBy(HomeCategoryNewFragment page, int sortIndex, Comparator<JsonObject> order) {
        // Clicks the sort control at sortIndex in orderView, then waits until the list shows
        // category "1" goods in that order.
        page.orderView.getChildAt(sortIndex).performClick();
        awaitList(page.recyclerGoodsList, serverGoods("1", order));
    }

    @Test
    public void pickPageListsPickGoodsPagedAndOpensDetail() {
        IndexActivity a = TestSupport.startIndex();
        TestSupport.waitUntil(() -> shown(a, HomePickNewFragment.class) != null);
        HomePickNewFragment pick = shown(a, HomePickNewFragment.class);
        List<String> expected = new ArrayList<>();
        for (JsonElement id : TestSupport.startServer().data().getAsJsonArray("home_pick")) expected.add(id.getAsString());
        // The expected list is the home_pick id list in server order.
        awaitList(pick.recyclerNewsArrival, expected);

        assertEquals(View.VISIBLE, IndexHomeNewFragment.getFloatNumLayout().getVisibility());
        // Once every page is in, the floating counter shows the number of pick goods.
        assertEquals(String.valueOf(expected.size()), IndexHomeNewFragment.getFloatNumTotalView().getText().toString());
        ViewGroup home = (ViewGroup) a.getTab(0).getView();
        // Measures and lays out the home view at 480 by 800 so its views get real bounds. The
        // float button must then sit in the bottom-right quarter (left >= 240 and top >= 400) and
        // must not overlap linear_index_home_pick_fixation_base.
        home.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 480, 800);
        Rect button = box(home, R.id.relative_float_btn);
        assertTrue(button.left >= 240 && button.top >= 400);
        assertFalse(Rect.intersects(button, box(home, R.id.linear_index_home_pick_fixation_base)));
        IndexHomeNewFragment.getFloatToTopLayout().performClick();
        // Once the to-top button has acted, the list can no longer scroll up.
        TestSupport.waitUntil(() -> !pick.recyclerNewsArrival.canScrollVertically(-1));

        pick.mSwipeToLoadLayout.setRefreshing(true);
        TestSupport.waitUntil(() -> !pick.mSwipeToLoadLayout.isRefreshing());
        // After the refresh the list is expected to hold four items.
        assertEquals(4, pick.recyclerNewsArrival.getAdapter().getItemCount());

        pick.recyclerNewsArrival.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.get(0), ((IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods")).getId());
    }

    @Test
    public void categoryPageListsItsGoodsPagedAndSortsThem() {
        HomeCategoryNewFragment page = category(TestSupport.startIndex());
        assertEquals("1", page.getCategoryId());
        awaitList(page.recyclerGoodsList, serverGoods("1", null));
        // Sort index 1 orders by sales from high to low. Clicking index 2 once gives price from
        // low to high, and clicking it again gives high to low. Index 0 brings back server order.
        sortBy(page, 1, Comparator.comparingInt((JsonObject g) -> -g.get("sales").getAsInt()));
        sortBy(page, 2, Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()));
        sortBy(page, 2, Comparator.comparingDouble((JsonObject g) -> -g.get("price").getAsDouble()));
        sortBy(page, 0, null);
    }

    @Test
    public void categoryPageShowsErrorAndReloads() {
        IndexActivity a = TestSupport.startIndex();
        // Waits for the home tab to load first, so only the category page's request meets the
        // failure.
        TestSupport.waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        TestSupport.serverDown();
        HomeCategoryNewFragment page = category(a);
        TestSupport.waitUntil(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.linearLoading.getVisibility());
        // No adapter is set while the page's load has failed, and reload must set one and hide the
        // error panel.
        assertNull(page.recyclerGoodsList.getAdapter());
        TestSupport.serverUp();
        page.btnErrorReload.performClick();
        TestSupport.waitUntil(() -> page.recyclerGoodsList.getAdapter() != null);
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());
    }
}
