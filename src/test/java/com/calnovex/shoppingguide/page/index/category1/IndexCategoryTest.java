/*
 * Robolectric tests for the category tab, tab 3 of the index activity, run against the TestSupport
 * server. The helpers start the activity, switch to the tab, wait until the loading view is gone
 * and the tab strip reaches a given count, then find each second-level page by the text of its
 * first row. The tests cover the normal listing and its jumps to the goods list, goods detail and
 * search screens, an empty category answer, and an error followed by reload and pull-to-refresh.
 * Tests that change the shared server data restore it in a finally block so later tests see the
 * original categories.
 */
package com.calnovex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryTest {
    private IndexActivity activity;
    private IndexCategoryPro1Fg category;

    private void start() {
        activity = TestSupport.startIndex();
        // The home tab's pager getting an adapter is taken as the sign that the activity finished
        // its first load, and open() relies on this before switching tabs.
        TestSupport.waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
    }

    private void open() {
        // A test that must act between start-up and opening the tab calls start() first, and
        // open() then reuses that activity instead of starting a second one.
        if (activity == null) start();
        activity.showTab(3);
        category = (IndexCategoryPro1Fg) activity.getTab(3);
    }

    private void waitForTabs(int count) {
        TestSupport.waitUntil(() -> category.linearLoading.getVisibility() == View.GONE
                && category.tabLayout.getTabCount() == count);
        // Idles the main looper one more simulated second so the pager's pages are created and
        // laid out after the tabs appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checks every CategoryLevel2Fragment that has a view. It takes the view's first child as the
     * page's RecyclerView and that list's first row text as the page name, and fails the test when
     * no page matches.
     */
    private RecyclerView page(String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryLevel2Fragment && f.getView() != null) {
                RecyclerView rv = (RecyclerView) ((ViewGroup) f.getView()).getChildAt(0);
                if (((TextView) rv.getChildAt(0)).getText().toString().equals(name)) return rv;
            }
        }
        fail("no page " + name);
        return null;
    }

    /**
     * Collects the adapter's view type for every position, so a test can assert a page's row
     * layout as one list, e.g. [4, 2, 1, 1].
     */
    private List<Integer> types(RecyclerView rv) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) types.add(rv.getAdapter().getItemViewType(i));
        return types;
    }

    // A finger pulling the view down, sent to the activity's window.
    private void pull(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The gesture starts horizontally centred and a third of the way down the target, in
        // window coordinates, because the events are sent to the decor view.
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int dy = 0; dy <= 160; dy += 4) {
            // With steps of 4 the loop sends 41 events: DOWN at dy 0, MOVE from 4 to 156 and UP at
            // 160, each timed dy milliseconds after t and moved dy pixels down.
            int action = dy == 0 ? MotionEvent.ACTION_DOWN : dy == 160 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + dy, action, x, y + dy, 0));
            // No idling after the release, so the reload's answer can't land before the caller looks.
            if (action != MotionEvent.ACTION_UP) shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next started screen, or null when none is pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsCategoriesPagesAndFollowsSubClassJump() {
        open();
        // The loading view is visible straight after the tab opens, before the server's answer is
        // handled.
        assertEquals(View.VISIBLE, category.linearLoading.getVisibility());
        waitForTabs(4);
        assertEquals(View.VISIBLE, category.linearCategoryBase.getVisibility());
        assertEquals("保温杯", category.tvSearch.getText().toString());
        assertEquals("美食", ((TextView) category.tabLayout.getTabAt(1).getChildAt(0)).getText().toString());
        assertEquals(4, category.viewPager.getAdapter().getCount());
        assertTrue(category.tabLayout.getTabAt(0).isChecked());
        RecyclerView women = page("女装");
        // The first page has four rows, and the row at child index 2 is the sub-class clicked
        // below, which must start the goods list screen with its tag and title.
        assertEquals(Arrays.asList(4, 2, 1, 1), types(women));
        women.getChildAt(2).performClick();
        Intent jump = next();
        assertEquals(NineGatherGoodsListActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("sub-dress", jump.getStringExtra("intent_tag"));
        assertEquals("连衣裙", jump.getStringExtra("intent_title"));

        // A tab click must move the pager, and moving the pager must check the matching tab, so
        // both directions are covered.
        category.tabLayout.getTabAt(3).performClick();
        assertEquals(3, category.viewPager.getCurrentItem());
        category.viewPager.setCurrentItem(1);
        assertTrue(category.tabLayout.getTabAt(1).isChecked());

        // The search bar opens SearchActivity carrying the same hot word that the bar shows.
        category.linearSearchKeywordBac.performClick();
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("保温杯", search.getStringExtra("intent_hot_word"));
    }

    @Test
    public void categoryWithoutBannerShowsTitleAndGrid() {
        open();
        waitForTabs(4);
        category.tabLayout.getTabAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView digital = page("数码");
        // Unlike the first page there is no type-2 row here, and clicking the first child is
        // expected to start a jump tagged sub-phone.
        assertEquals(Arrays.asList(4, 1, 1), types(digital));
        digital.getChildAt(0).performClick();
        assertEquals("sub-phone", next().getStringExtra("intent_tag"));
    }

    @Test
    public void subClassWithGoodsJumpReachesThePageAndOpensTheGoods() {
        // Appends a sub-class with jump_type 3 to the first category in the shared server data,
        // and the finally block removes it again.
        JsonArray subs = TestSupport.startServer().data().getAsJsonArray("categories").get(0)
                .getAsJsonObject().getAsJsonArray("sub_class");
        JsonObject sub = new JsonObject();
        sub.addProperty("name", "爆款");
        sub.addProperty("jump_type", 3);
        sub.addProperty("jump_value", "g2");
        subs.add(sub);
        try {
            open();
            waitForTabs(4);
            RecyclerView women = page("女装");
            // The added sub-class becomes a fifth type-1 row at position 4, and clicking it opens
            // goods detail with jump_value "g2" as the goods id.
            assertEquals(Arrays.asList(4, 2, 1, 1, 1), types(women));
            women.getChildAt(4).performClick();
            Intent detail = next();
            assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("g2", ((IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods")).getId());
        } finally {
            subs.remove(sub);
        }
    }

    @Test
    public void emptyAnswerShowsNoTabs() {
        JsonObject data = TestSupport.startServer().data();
        // Keeps the original array for the finally block, then swaps in an empty one so the server
        // answers with no categories.
        JsonArray saved = data.getAsJsonArray("categories");
        data.add("categories", new JsonArray());
        try {
            open();
            waitForTabs(0);
            assertEquals(0, category.viewPager.getAdapter().getCount());
            // An empty answer still ends loading, leaves no pages, and does not show the error
            // panel.
            assertEquals(View.GONE, category.linearErrorReload.getVisibility());
        } finally {
            data.add("categories", saved);
        }
    }

    @Test
    public void leavingBeforeTheAnswerLeavesItUnhandled() {
        // Runs the shared TestSupport scenario for tab 3, in which the tab is left before its
        // request is answered.
        TestSupport.leaveTabBeforeItsAnswers(3);
    }

    @Test
    public void errorShowsReloadThenReloadsAndRefreshes() {
        // Starting before the server goes down lets the activity's own first load succeed, so only
        // the category tab's request meets the failure.
        start();
        TestSupport.serverDown();
        try {
            open();
            TestSupport.waitUntil(() -> category.linearErrorReload.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, category.linearLoading.getVisibility());
            category.tvNetErrorGoNetSetting.performClick();
            // The error panel's settings link must open the system wireless settings.
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
        } finally {
            // The server is brought back even if an assertion fails, because other tests share it.
            TestSupport.serverUp();
        }
        category.btnErrorReload.performClick();
        // Reload hides the error panel at once, before any answer arrives.
        assertEquals(View.GONE, category.linearErrorReload.getVisibility());
        waitForTabs(4);
        // Pulls the refresh layout around the first page. Because pull() does not idle after the
        // release, the pager is still empty (count 0) when checked, and it returns to four pages
        // once the answer is processed.
        pull((SwipeToLoadLayout) page("女装").getParent());
        assertEquals(0, category.viewPager.getAdapter().getCount());
        waitForTabs(4);
        assertEquals(4, category.viewPager.getAdapter().getCount());
    }
}
