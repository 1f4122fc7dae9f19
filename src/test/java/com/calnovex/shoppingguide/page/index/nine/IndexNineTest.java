/*
 * Robolectric tests cover tab 1 of IndexActivity: the navigation row, the category pager with
 * goods pages, pull-to-refresh gated by the app bar offset, release of static views when the tab
 * is left early, and the error screen with reload and a pushed target. open() starts the index
 * through TestSupport and can take the server down before the tab is shown, so only this tab's
 * load fails. tearDown brings the server up after every test, even one that failed while it was
 * down.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineTest {
    private IndexActivity activity;

    @After
    public void tearDown() {
        TestSupport.serverUp();
    }

    private IndexNineNewFragment open(boolean serverDown) {
        activity = TestSupport.startIndex();
        // The server goes down after the index has loaded but before tab 1 is shown, so only the
        // nine tab's request fails.
        if (serverDown) TestSupport.serverDown();
        activity.showTab(1);
        return (IndexNineNewFragment) activity.getTab(1);
    }

    /**
     * The visible goods page is the child NineGoodsListFragment whose user-visible hint is true;
     * this returns null until the pager has created its pages.
     */
    private NineGoodsListFragment shownPage() {
        for (Fragment f : activity.getTab(1).getChildFragmentManager().getFragments()) {
            if (f instanceof NineGoodsListFragment && f.getUserVisibleHint()) return (NineGoodsListFragment) f;
        }
        return null;
    }

    /**
     * Each lookup is repeated inside the lambda because the shown page and its adapter appear
     * asynchronously; the wait ends only at the exact count.
     */
    private void waitGoods(int count) {
        TestSupport.waitUntil(() -> shownPage() != null && shownPage().getRecyclerGoodsList().getAdapter() != null
                && shownPage().getRecyclerGoodsList().getAdapter().getItemCount() == count);
    }

    @Test
    public void showsNavigationCategoriesAndGoodsThenOpensAnEntry() {
        IndexNineNewFragment fragment = open(false);
        waitGoods(3);
        assertEquals(5, fragment.getRecyclerNavigation().getAdapter().getItemCount());
        assertEquals(3, fragment.getViewPager().getAdapter().getCount());
        assertEquals("超值好物", fragment.getViewPager().getAdapter().getPageTitle(1));
        // The tab strip's first child holds one view per tab, so its three children match the
        // three pager pages.
        assertEquals(3, ((ViewGroup) fragment.getTabLayout().getChildAt(0)).getChildCount());
        // A navigation entry opens the gather list, passing its title and tag from the data.
        fragment.getRecyclerNavigation().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("零食", next.getStringExtra("intent_title"));
        assertEquals("sub-snack", next.getStringExtra("intent_tag"));
    }

    @Test
    public void refreshesOnlyAtTheTopAndReloads() throws Exception {
        IndexNineNewFragment fragment = open(false);
        waitGoods(3);
        // dispatchOffsetUpdates is not public, so it is called by reflection to fake scrolling: at
        // offset -40 the app bar is not at the top and refresh is turned off; at 0 it is turned
        // back on.
        Method offset = AppBarLayout.class.getDeclaredMethod("dispatchOffsetUpdates", int.class);
        offset.setAccessible(true);
        offset.invoke(fragment.getAppBarLayout(), -40);
        assertFalse(fragment.getSwipeToLoadLayout().isRefreshEnabled());
        offset.invoke(fragment.getAppBarLayout(), 0);
        assertTrue(fragment.getSwipeToLoadLayout().isRefreshEnabled());
        JsonArray nav = TestSupport.startServer().data().getAsJsonObject("nine").getAsJsonArray("navigation");
        // A copy of the first navigation entry is appended so that six entries after refresh prove
        // the data was reloaded; finally removes it again.
        nav.add(nav.get(0));
        try {
            fragment.getSwipeToLoadLayout().setRefreshing(true);
            TestSupport.waitUntil(() -> !fragment.getSwipeToLoadLayout().isRefreshing());
            assertEquals(6, fragment.getRecyclerNavigation().getAdapter().getItemCount());
        } finally {
            nav.remove(nav.size() - 1);
        }
    }

    @Test
    public void leavingBeforeTheAnswerKeepsTheAppRunningAndReleasesTheViews() {
        // Once the tab is left before its response arrives, the test must finish without a crash
        // and the static view references must be cleared to null.
        TestSupport.leaveTabBeforeItsAnswers(1);
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }

    @Test
    public void showsErrorThenReloadsAndOpensThePushedPage() {
        IndexNineNewFragment fragment = open(true);
        TestSupport.waitUntil(() -> fragment.getLinearErrorReload().getVisibility() == View.VISIBLE);
        // The push arrives while the error is shown; after a successful reload, its tag selects
        // pager page 2.
        fragment.onNewIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new IntentDataBean(1, "http://m.example/nine?tag=nine-3")));
        TestSupport.serverUp();
        fragment.getBtnErrorReload().performClick();
        waitGoods(3);
        assertEquals(2, fragment.getViewPager().getCurrentItem());
        assertEquals(View.GONE, fragment.getLinearErrorReload().getVisibility());
    }
}
