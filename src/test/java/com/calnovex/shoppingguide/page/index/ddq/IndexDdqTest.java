/*
 * Robolectric tests for the timed-sale tab, tab 2, run against the TestSupport server with
 * ddq_clock set to "10:30". The tab holds an indicator list of rounds and a pager with one
 * IndexDdqNewListFragment per entry in the server's ddq_rounds. The helpers wait for the
 * indicator, select a round by clicking its indicator row, and find a round's page by its id once
 * its goods list has loaded. The tests check the current round, its goods and detail click, moving
 * between rounds, an empty round's reminder, and errors with reload both on the whole tab and on a
 * single round's page.
 */
package com.calnovex.shoppingguide.page.index.ddq;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.ddq.adapter.vh.EmptyDdqVH;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTest {
    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    private void open() {
        // The clock is set before the activity starts, so the tab's first request already sees it.
        // At this time the test expects the round at index 2 to be current.
        TestSupport.startServer().data().addProperty("ddq_clock", "10:30");
        activity = TestSupport.startIndex();
        activity.showTab(2);
        ddq = (IndexDdqNewFragment) activity.getTab(2);
    }

    /**
     * Reads the live server data on every call, so assertions follow whatever rounds are being
     * served.
     */
    private JsonArray rounds() {
        return TestSupport.startServer().data().getAsJsonArray("ddq_rounds");
    }

    private void waitForRounds() {
        // The rounds count as ready once the pager has an adapter and the indicator has at least
        // one child.
        TestSupport.waitUntil(() -> ddq.viewpager.getAdapter() != null && ddq.recIndicator.getChildCount() > 0);
    }

    private View round(int index) {
        // Waits until the indicator row at this position is bound, because an unbound position has
        // no view holder.
        TestSupport.waitUntil(() -> ddq.recIndicator.findViewHolderForAdapterPosition(index) != null);
        return ddq.recIndicator.findViewHolderForAdapterPosition(index).itemView;
    }

    private void selectRound(int index) {
        round(index).performClick();
        assertEquals(index, ddq.viewpager.getCurrentItem());
    }

    /**
     * Looks up the round's id in the server data, then polls the tab's child fragments until the
     * page for that id has an adapter and its loading view is gone. The cast requires every child
     * fragment of the tab to be a list page.
     */
    private IndexDdqNewListFragment page(int index) {
        String id = rounds().get(index).getAsJsonObject().get("id").getAsString();
        IndexDdqNewListFragment[] found = new IndexDdqNewListFragment[1];
        TestSupport.waitUntil(() -> {
            for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
                IndexDdqNewListFragment l = (IndexDdqNewListFragment) f;
                if (l.getRoundBean().getId().equals(id) && l.recyclerGoodsList.getAdapter() != null
                        && l.linearLoading.getVisibility() == View.GONE) found[0] = l;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private View row(IndexDdqNewListFragment page, int position) {
        RecyclerView rv = page.recyclerGoodsList;
        // Waits until the row at this position is bound before returning its view.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsRoundsAndTheCurrentRoundsGoods() {
        open();
        waitForRounds();
        assertEquals(rounds().size(), ddq.viewpager.getAdapter().getCount());
        // At 10:30 the pager starts on index 2, and that round's indicator is selected and shows
        // the in-progress state text.
        assertEquals(2, ddq.viewpager.getCurrentItem());
        assertTrue(round(2).isSelected());
        assertEquals("抢购中", ((TextView) round(2).findViewById(R.id.tv_ddq_round_state)).getText().toString());

        IndexDdqNewListFragment current = page(2);
        JsonArray goods = rounds().get(2).getAsJsonObject().getAsJsonArray("goods");
        // The page has one row per goods id listed for the round.
        assertEquals(goods.size(), current.recyclerGoodsList.getAdapter().getItemCount());
        // The expected title comes from the server's goods record for the round's first goods id.
        String title = TestSupport.startServer().goods(goods.get(0).getAsString()).get("title").getAsString();
        View first = row(current, 0);
        assertEquals(title, ((TextView) first.findViewById(R.id.tv_goods_title)).getText().toString());

        // Starts a refresh and waits until the layout reports that it has finished.
        current.mSwipeToLoadLayout.setRefreshing(true);
        TestSupport.waitUntil(() -> !current.mSwipeToLoadLayout.isRefreshing());

        first.performClick();
        assertEquals(GoodsDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Moving the pager selects the matching indicator. selectRound covers the reverse, where
        // clicking an indicator moves the pager.
        ddq.viewpager.setCurrentItem(3);
        assertTrue(round(3).isSelected());
        selectRound(0);
        assertEquals(rounds().get(0).getAsJsonObject().getAsJsonArray("goods").size(),
                page(0).recyclerGoodsList.getAdapter().getItemCount());
    }

    @Test
    public void roundWithoutGoodsShowsReminder() {
        open();
        waitForRounds();
        // The test needs the last served round to have no goods. Its page then shows a single
        // EmptyDdqVH row whose reminder begins with the round's round_show text.
        int empty = rounds().size() - 1;
        selectRound(empty);
        View row = row(page(empty), 0);
        assertTrue(page(empty).recyclerGoodsList.findViewHolderForAdapterPosition(0) instanceof EmptyDdqVH);
        String show = rounds().get(empty).getAsJsonObject().get("round_show").getAsString();
        assertTrue(((TextView) row.findViewById(R.id.tv_empty_reminder)).getText().toString().startsWith(show));
    }

    @Test
    public void leavingBeforeTheAnswerKeepsTheAppRunning() {
        TestSupport.leaveTabBeforeItsAnswers(2);
    }

    @Test
    public void serverDownShowsErrorWithSettingsAndReloadRetries() {
        TestSupport.startServer().data().addProperty("ddq_clock", "10:30");
        activity = TestSupport.startIndex();
        // The server goes down after start-up, so only the tab's own request fails.
        TestSupport.serverDown();
        try {
            activity.showTab(2);
            ddq = (IndexDdqNewFragment) activity.getTab(2);
            TestSupport.waitUntil(() -> ddq.linearErrorReload.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, ddq.linearLoading.getVisibility());
            ddq.tvNetErrorGoNetSetting.performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        } finally {
            // Restored in finally so a failed assertion cannot leave the shared server down.
            TestSupport.serverUp();
        }
        // With the server back up, reload must fill the pager with every round and hide the tab's
        // error panel.
        ddq.btnErrorReload.performClick();
        waitForRounds();
        assertEquals(View.GONE, ddq.linearErrorReload.getVisibility());
        assertEquals(rounds().size(), ddq.viewpager.getAdapter().getCount());
        int last = rounds().size() - 1;
        // With the server down again, the last round's page, not loaded before, fails on its own
        // and shows its own error panel with the settings link.
        TestSupport.serverDown();
        try {
            selectRound(last);
            assertEquals(View.VISIBLE, page(last).linearErrorReload.getVisibility());
            page(last).tvNetErrorGoNetSetting.performClick();
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        } finally {
            TestSupport.serverUp();
        }
    }
}
