/*
 * Robolectric tests for the favourites tab, tab 4. Views are looked up by id under that tab's
 * fragment view. signInWith stores a user's favourites in the server data under the user id, then
 * signs in with that id as the name. The tests cover listing and refresh for a signed-in user, the
 * login prompt when signed out, manage mode selecting invalid or all goods, deleting only the
 * selected goods from the server data, leaving before the answer, and an error followed by reload.
 * tearDown brings the server back up after every test, in case a failure left it down.
 */
package com.calnovex.shoppingguide.page.index.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.favorite.adapter.FavoriteGoodsAdapter;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectTest {
    /**
     * Application context passed to TestSupport's sign-in and sign-out.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private IndexActivity index;

    @After
    public void tearDown() {
        TestSupport.serverUp();
    }

    private <T extends View> T view(int id) {
        // Searches only the favourites tab's view, so ids that other tabs also use resolve to this
        // tab's views.
        return index.getTab(4).getView().findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.swipe_target);
    }

    private void open(int rows) {
        index = TestSupport.startIndex();
        index.showTab(4);
        // Waits for both the expected row count and at least one bound child, so row() can find
        // view holders straight away.
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == rows && list().getChildCount() > 0);
    }

    private FavoriteGoodsAdapter adapter() {
        return (FavoriteGoodsAdapter) list().getAdapter();
    }

    private View row(int position) {
        // Callers must only ask for bound positions, because an unbound position has no view
        // holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    private void signInWith(String user, String favorites) {
        // Gson's JsonParser.parse reads leniently, which accepts the unquoted keys and values used
        // by these tests, such as {id:g1,valid:true}.
        JsonArray list = new JsonParser().parse(favorites).getAsJsonArray();
        TestSupport.startServer().data().getAsJsonObject("favorites").add(user, list);
        TestSupport.signIn(context, user, user);
    }

    @Test
    public void signedInUserSeesFavoritesAndRefreshes() {
        TestSupport.signIn(context, "u1", "Alice");
        // User u1 is expected to have eight favourites in the server data. Row 0 hides the invalid
        // marker and row 1 shows it.
        open(8);
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
        assertEquals("女装 连衣裙 第1款", text(row(0), R.id.favorite_item_title));
        assertEquals("¥9.9", text(row(0), R.id.favorite_item_price));
        assertEquals(View.GONE, row(0).findViewById(R.id.favorite_item_invalid).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.favorite_item_invalid).getVisibility());
        SwipeToLoadLayout swipe = view(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        TestSupport.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(8, list().getAdapter().getItemCount());
        // Scrolling to the last row shows the floating counter with the total of 8, and the to-top
        // button then brings position 0 back into view.
        list().scrollToPosition(7);
        TestSupport.waitUntil(() -> view(R.id.linear_float_btn_num).getVisibility() == View.VISIBLE);
        assertEquals("8", ((TextView) view(R.id.tv_float_btn_num_total)).getText().toString());
        view(R.id.linear_float_btn_to_top).performClick();
        TestSupport.waitUntil(() -> list().findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void notSignedInShowsLoginOnce() {
        TestSupport.signOut(context);
        index = TestSupport.startIndex();
        index.showTab(4);
        // When signed out, the not-login panel shows and the login screen starts on the first
        // visit only. Coming back to the tab starts nothing, but the login button starts it again.
        assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        index.showTab(0);
        index.showTab(4);
        assertNull(shadowOf(index).getNextStartedActivity());
        view(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageModeSelectsInvalidOrAll() {
        signInWith("u3", "[{id:g1,valid:true},{id:g3,valid:false},{id:g5,valid:true},{id:g10,valid:false}]");
        open(4);
        view(R.id.tv_collect_manage).performClick();
        assertEquals(View.VISIBLE, view(R.id.linear_collect_manage).getVisibility());
        // Of the four goods, g3 and g10 are invalid, so the counters read 2 invalid and 4 in
        // total.
        assertEquals("2", ((TextView) view(R.id.tv_collect_invalid_num)).getText().toString());
        assertEquals("4", ((TextView) view(R.id.tv_collect_all_num)).getText().toString());
        view(R.id.linear_invalid_base).performClick();
        TestSupport.waitUntil(() -> true);
        assertTrue(checked(R.id.checkbox_collect_invalid));
        assertFalse(checked(R.id.checkbox_collect_all));
        // Selecting the invalid goods picks exactly g3 and g10, and row 1 (g3) shows its box
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("g3", "g10")), new HashSet<>(adapter().getSelectedIds()));
        assertTrue(((CheckBox) row(1).findViewById(R.id.favorite_item_check)).isChecked());
        // Select-all and select-invalid exclude each other, so checking all clears the invalid
        // box.
        view(R.id.checkbox_collect_all).performClick();
        assertTrue(checked(R.id.checkbox_collect_all));
        assertFalse(checked(R.id.checkbox_collect_invalid));
        TestSupport.waitUntil(() -> true);
        // In manage mode, clicking row 0 deselects g1. That leaves 3 of 4 selected and clears the
        // all box.
        row(0).performClick();
        assertFalse(checked(R.id.checkbox_collect_all));
        assertEquals(3, adapter().getSelectedIds().size());
        view(R.id.tv_collect_manage).performClick();
        assertEquals(View.GONE, view(R.id.linear_collect_manage).getVisibility());
    }

    @Test
    public void deleteRemovesOnlySelectedGoods() {
        signInWith("u4", "[{id:g1,valid:true},{id:g3,valid:false},{id:g5,valid:true}]");
        open(3);
        view(R.id.tv_collect_manage).performClick();
        // Delete with nothing selected must leave all three rows.
        view(R.id.linear_collect_delete).performClick();
        TestSupport.waitUntil(() -> true);
        assertEquals(3, list().getAdapter().getItemCount());
        view(R.id.linear_invalid_base).performClick();
        // With the invalid g3 selected, delete removes it from the list and from u4's favourites
        // on the server. g1 and g5 remain in their order, and the invalid count drops to 0.
        view(R.id.linear_collect_delete).performClick();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 2);
        JsonArray left = TestSupport.startServer().data().getAsJsonObject("favorites").getAsJsonArray("u4");
        assertEquals("[{\"id\":\"g1\",\"valid\":true},{\"id\":\"g5\",\"valid\":true}]", left.toString());
        assertEquals("0", ((TextView) view(R.id.tv_collect_invalid_num)).getText().toString());
    }

    @Test
    public void leavingBeforeTheAnswerKeepsTheAppRunning() {
        TestSupport.signIn(context, "u1", "Alice");
        // Signing in first makes the tab send its favourites request before the shared scenario
        // leaves it.
        TestSupport.leaveTabBeforeItsAnswers(4);
    }

    @Test
    public void serverDownShowsErrorAndReloadRetries() {
        TestSupport.signIn(context, "u2", "Bob");
        index = TestSupport.startIndex();
        // The server goes down before the tab is shown, so the tab's first favourites request
        // fails.
        TestSupport.serverDown();
        index.showTab(4);
        TestSupport.waitUntil(() -> view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        TestSupport.serverUp();
        view(R.id.btn_net_error_reload).performClick();
        // User u2 is expected to have two favourites once the reload succeeds.
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
    }
}
