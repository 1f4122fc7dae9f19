/*
 * Tests the orders screen reached from the personal tab: lists by status, order search, the
 * on-device list of searched orders, blank and unknown numbers, and error with reload. openOrders
 * signs in u1, opens the screen from the started intent and waits until five tabs exist. page()
 * and rows() select a pager page, find its fragment and count rows after loading ends. Search
 * screens type a number, press search and wait until loading is hidden.
 */
package com.calnovex.shoppingguide.page.point;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.dataoke.shoppingguide.app807218.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserts the target of the my-order link before building it, so a wrong link fails here
     * instead of later.
     */
    private MyOrderActivity openOrders() {
        TestSupport.signIn(context, "u1", "Alice");
        IndexActivity index = TestSupport.startIndex();
        index.showTab(5);
        index.findViewById(R.id.linear_to_my_order).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tab_my_order);
        TestSupport.waitUntil(() -> tabs.getTabCount() == 5);
        return orders;
    }

    /**
     * The page is selected first so its fragment exists, then it is matched by a tab status equal
     * to the position; if no fragment matches, this throws AssertionError.
     */
    private static MyOrderListFragment page(MyOrderActivity orders, int position) {
        ((ViewPager) orders.findViewById(R.id.pager_my_order)).setCurrentItem(position);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && ((MyOrderListFragment) f).getOrderTab().getStatus() == position) {
                return (MyOrderListFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Accepts any OrderListView, so it serves both the server-backed list and the local list; the
     * count is read only after loading is hidden.
     */
    private static int rows(OrderListView page) {
        TestSupport.waitUntil(() -> page.getLoadingLayout().getVisibility() == View.GONE);
        return page.getRecyclerView().getAdapter().getItemCount();
    }

    /**
     * Uses an empty intent for a search screen that is not opened from the orders screen.
     */
    private static MyOrderSearchActivity search(String no) {
        return search(new Intent(), no);
    }

    private static MyOrderSearchActivity search(Intent intent, String no) {
        MyOrderSearchActivity s = Robolectric.buildActivity(MyOrderSearchActivity.class, intent).setup().get();
        s.getSearchInput().setText(no);
        s.getSearchButtonLayout().performClick();
        TestSupport.waitUntil(() -> s.getLoadingLayout().getVisibility() == View.GONE);
        return s;
    }

    private static String remind(MyOrderSearchActivity s) {
        return ((TextView) s.findViewById(R.id.tv_order_search_remind)).getText().toString();
    }

    @Test
    public void listsOrdersByStatusThroughPersonalTab() {
        MyOrderActivity orders = openOrders();
        // Status 0 lists all 4 orders, status 1 lists 2 and status 2 lists 1; only the first word
        // of the status text is compared.
        assertEquals(4, rows(page(orders, 0)));
        assertEquals(2, rows(page(orders, 1)));
        MyOrderListFragment settled = page(orders, 2);
        assertEquals(1, rows(settled));
        assertEquals("已结算", ((TextView) settled.getRecyclerView().findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_order_status)).getText().toString().split(" ")[0]);
    }

    @Test
    public void searchShowsOrderAndKeepsItOnDevice() {
        MyOrderActivity orders = openOrders();
        orders.findViewById(R.id.tv_my_order_search).performClick();
        // A found order is also kept on the device, so the local list on tab 4 then shows it.
        MyOrderSearchActivity s = search(shadowOf(orders).getNextStartedActivity(), "2026120510005");
        assertEquals(1, ((android.support.v7.widget.RecyclerView) s.findViewById(R.id.recycler_order_search)).getAdapter().getItemCount());
        ((ViewPager) orders.findViewById(R.id.pager_my_order)).setCurrentItem(4);
        MyOrderListLocalFragment local = null;
        // Takes the last local fragment found, since the pager has just been moved to it.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListLocalFragment) local = (MyOrderListLocalFragment) f;
        }
        assertEquals(1, rows(local));
    }

    @Test
    public void emptyNumberAsksNothing() {
        TestSupport.startServer();
        // With the server down, a blank number still shows the empty-number message and no network
        // error, so no request is made.
        TestSupport.serverDown();
        try {
            MyOrderSearchActivity s = search("  ");
            assertEquals(context.getString(R.string.order_search_empty), remind(s));
            assertEquals(View.GONE, s.findViewById(R.id.linear_net_error_reload).getVisibility());
        } finally {
            TestSupport.serverUp();
        }
    }

    @Test
    public void unknownNumberSaysNoneFound() {
        TestSupport.startServer();
        // An unknown number is echoed in the not-found message.
        assertEquals(context.getString(R.string.order_search_none, "42"), remind(search("42")));
    }

    @Test
    public void failedRefreshShowsErrorAndReloads() {
        MyOrderListFragment all = page(openOrders(), 0);
        assertEquals(4, rows(all));
        TestSupport.serverDown();
        try {
            // onRefresh is called while the server is down to force the error layout; the server
            // comes back in finally, before reload.
            all.onRefresh();
            TestSupport.waitUntil(() -> all.getErrorLayout().getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.serverUp();
        }
        all.getReloadButton().performClick();
        // Reload is done only when the error and loading layouts are both hidden; the count then
        // returns to 4.
        TestSupport.waitUntil(() -> all.getErrorLayout().getVisibility() == View.GONE && all.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(4, rows(all));
    }
}
