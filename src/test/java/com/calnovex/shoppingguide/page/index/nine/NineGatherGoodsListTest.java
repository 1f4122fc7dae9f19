/*
 * Tests open NineGatherGoodsListActivity directly with title and tag extras and check the tagged
 * goods, detail opening, back, paging on scroll, refresh back to the first page, and error with
 * reload. The server returns goods that match the tag, so counts follow the tags in its data.
 * tearDown always brings the server up again.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.view.View;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListTest {

    @After
    public void tearDown() {
        TestSupport.serverUp();
    }

    /**
     * setup() runs the full lifecycle, so the first goods request starts before the activity is
     * returned.
     */
    private NineGatherGoodsListActivity start(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "连衣裙").putExtra("intent_tag", tag);
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    private void waitGoods(NineGatherGoodsListActivity activity, int count) {
        TestSupport.waitUntil(() -> activity.getRecyclerGoodsList().getAdapter().getItemCount() == count);
    }

    @Test
    public void showsTheTagGoodsOpensDetailAndGoesBack() {
        TestSupport.startServer();
        NineGatherGoodsListActivity activity = start("sub-dress");
        assertEquals("连衣裙", activity.tvGoodsListTitle.getText().toString());
        waitGoods(activity, 3);
        activity.getRecyclerGoodsList().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        activity.linearLeftBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesOnScrollAndRefreshReloadsTheFirstPage() {
        JsonArray goods = TestSupport.startServer().data().getAsJsonArray("goods");
        // Copies of the first 12 goods get new ids and only the nine-test tag, so exactly 12 items
        // match; the data needs at least 12 goods.
        for (int i = 0; i < 12; i++) {
            JsonObject g = goods.get(i).getAsJsonObject().deepCopy();
            g.addProperty("id", "nine-test-" + i);
            g.add("tags", new JsonArray());
            g.getAsJsonArray("tags").add("nine-test");
            goods.add(g);
        }
        try {
            NineGatherGoodsListActivity activity = start("nine-test");
            // The first load shows 10; scrolling to position 9 loads the next page, which adds the
            // remaining 2 for a total of 12.
            waitGoods(activity, 10);
            activity.getRecyclerGoodsList().scrollToPosition(9);
            waitGoods(activity, 12);
            activity.getRecyclerGoodsList().scrollToPosition(11);
            // At the last item, the floating counter appears and shows 12 as the current position.
            TestSupport.waitUntil(() -> activity.getLinearFloatBtnNum().getVisibility() == View.VISIBLE);
            assertEquals("12", activity.getFloatBtnNumCurrent().getText().toString());
            // Refresh drops the second page and reloads only the first, so the count falls back to
            // 10 and refreshing ends.
            activity.getSwipeToLoadLayout().setRefreshing(true);
            waitGoods(activity, 10);
            assertTrue(!activity.getSwipeToLoadLayout().isRefreshing());
        } finally {
            // Removes the last 12 entries, which are the appended copies as long as nothing else
            // was appended meanwhile.
            for (int i = 0; i < 12; i++) goods.remove(goods.size() - 1);
        }
    }

    @Test
    public void showsErrorAndReloads() {
        TestSupport.startServer();
        // The server goes down before the activity starts, so the first load fails and the error
        // layout shows.
        TestSupport.serverDown();
        NineGatherGoodsListActivity activity = start("sub-dress");
        TestSupport.waitUntil(() -> activity.getLinearErrorReload().getVisibility() == View.VISIBLE);
        TestSupport.serverUp();
        activity.getBtnErrorReload().performClick();
        waitGoods(activity, 3);
        assertEquals(View.GONE, activity.getLinearErrorReload().getVisibility());
    }
}
