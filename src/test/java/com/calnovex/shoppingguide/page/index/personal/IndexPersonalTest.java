/*
 * Tests the personal tab (tab 5) of IndexActivity against the server's personal data: user name
 * and points, the tool grids, daily check-in with points and a streak count, signed-out login
 * prompts, and hiding an empty grid section. Before each test, setUp resets u1 to last check-in
 * yesterday, two streak days and 120 points, so one check-in gives 125 points and a streak of 3.
 * Check-in happens in a SignInActivity built from the started intent. controller.pause().resume()
 * then makes the tab show the new state.
 */
package com.calnovex.shoppingguide.page.index.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.brand.BrandListActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.ui.widget.MyGridView;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<IndexActivity> controller;
    private IndexActivity index;

    /**
     * Runs before every test, so changes a test makes to u1 do not carry over.
     */
    @Before
    public void setUp() {
        signedDaysAgo(1);
        personal().getAsJsonObject("users").getAsJsonObject("u1").addProperty("points", 120);
    }

    /**
     * Only the gap changes; sign_days stays 2. With 1 day the streak continues, and with 3 days a
     * day is missed.
     */
    private static void signedDaysAgo(int days) {
        JsonObject u1 = personal().getAsJsonObject("users").getAsJsonObject("u1");
        u1.addProperty("last_sign", LocalDate.now().minusDays(days).toString());
        u1.addProperty("sign_days", 2);
    }

    /**
     * startServer is used here only to reach the server data.
     */
    private static JsonObject personal() {
        return TestSupport.startServer().data().getAsJsonObject("personal");
    }

    /**
     * The return type is taken from the assignment; the search covers the whole activity, not only
     * the tab.
     */
    private <T extends View> T view(int id) {
        return index.findViewById(id);
    }

    /**
     * The tools section turning visible marks that the tab's data has loaded.
     */
    private void open() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        index.showTab(5);
        TestSupport.waitUntil(() -> view(R.id.linear_personal_center_tk_tools_base).getVisibility() == View.VISIBLE);
    }

    private String next() {
        return shadowOf(index).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedInShowsUserPointsAndTools() {
        TestSupport.signIn(context, "u1", "Alice");
        open();
        TextView points = view(R.id.tv_personal_module_point_info_num);
        // Points arrive after the tab is shown, so the test waits for 120 instead of reading at
        // once.
        TestSupport.waitUntil(() -> points.getText().toString().equals("120"));
        assertEquals("Alice", ((TextView) view(R.id.tv_personal_login_register)).getText().toString());
        assertEquals(context.getString(R.string.personal_sign_points, 5), ((TextView) view(R.id.tv_not_sign_remind)).getText().toString());
        MyGridView tools = view(R.id.grid_personal_center_tools);
        assertEquals(3, tools.getAdapter().getCount());
        tools.performItemClick(null, 0, 0);
        assertEquals(BrandListActivity.class.getName(), next());
        // The footprint link reuses the gather list, with a tag built from the user id.
        view(R.id.linear_to_footprint).performClick();
        Intent footprint = shadowOf(index).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), footprint.getComponent().getClassName());
        assertEquals("footprint-u1", footprint.getStringExtra("intent_tag"));
        // Collect switches the index to tab 4 instead of starting an activity.
        view(R.id.linear_to_collect).performClick();
        assertEquals(4, index.getCurrentTab());
    }

    @Test
    public void checkInAddsPointsOncePerDay() {
        TestSupport.signIn(context, "u1", "Alice");
        open();
        assertEquals(View.VISIBLE, view(R.id.linear_not_sign_remind).getVisibility());
        view(R.id.relative_sign_base).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // The same started intent builds two sign-in screens, which stand for two check-ins on one
        // day.
        LinearLayout content = Robolectric.buildActivity(SignInActivity.class, intent).setup().get().findViewById(R.id.linear_plain_content);
        TestSupport.waitUntil(() -> ((TextView) content.getChildAt(1)).length() > 0);
        // The first check-in adds 5 points: 120 + 5 = 125.
        assertEquals(context.getString(R.string.personal_sign_done, 5), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.personal_sign_total, 125), ((TextView) content.getChildAt(1)).getText().toString());
        // The second screen reports already signed and still 125, so points are added only once
        // per day.
        LinearLayout again = Robolectric.buildActivity(SignInActivity.class, intent).setup().get().findViewById(R.id.linear_plain_content);
        TestSupport.waitUntil(() -> ((TextView) again.getChildAt(1)).length() > 0);
        assertEquals(context.getString(R.string.personal_sign_already), ((TextView) again.getChildAt(0)).getText().toString());
        assertEquals(context.getString(R.string.personal_sign_total, 125), ((TextView) again.getChildAt(1)).getText().toString());
        // Pausing and resuming makes the tab reload; it then shows the signed area, 125 points and
        // a streak of 2 + 1 = 3.
        controller.pause().resume();
        TestSupport.waitUntil(() -> view(R.id.linear_personal_sign_in).getVisibility() == View.VISIBLE
                && ((TextView) view(R.id.tv_personal_module_point_info_num)).getText().toString().equals("125"));
        assertEquals("125", ((TextView) view(R.id.tv_personal_module_point_info_num)).getText().toString());
        assertEquals(context.getString(R.string.personal_signed_days, 3), ((TextView) view(R.id.tv_sign_remind)).getText().toString());
    }

    @Test
    public void checkInAfterAMissedDayStartsTheCountAgain() {
        // Overrides setUp with a three-day gap, so the check-in starts the streak at 1 instead of
        // 3.
        signedDaysAgo(3);
        TestSupport.signIn(context, "u1", "Alice");
        open();
        view(R.id.relative_sign_base).performClick();
        LinearLayout content = Robolectric.buildActivity(SignInActivity.class, shadowOf(index).getNextStartedActivity())
                .setup().get().findViewById(R.id.linear_plain_content);
        TestSupport.waitUntil(() -> ((TextView) content.getChildAt(1)).length() > 0);
        controller.pause().resume();
        TestSupport.waitUntil(() -> view(R.id.linear_personal_sign_in).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.personal_signed_days, 1), ((TextView) view(R.id.tv_sign_remind)).getText().toString());
    }

    @Test
    public void notSignedInOffersLogin() {
        // Signed out, the point info is hidden, and both the login text and my order lead to
        // login.
        TestSupport.signOut(context);
        open();
        TextView login = view(R.id.tv_personal_login_register);
        assertEquals(context.getString(R.string.personal_login_register), login.getText().toString());
        assertEquals(View.GONE, view(R.id.linear_personal_point_info).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linear_not_sign_remind).getVisibility());
        login.performClick();
        assertEquals(UserLoginActivity.class.getName(), next());
        view(R.id.linear_to_my_order).performClick();
        assertEquals(UserLoginActivity.class.getName(), next());
    }

    @Test
    public void emptyGridHidesItsSection() {
        JsonObject tools = personal().getAsJsonObject("tools");
        JsonArray activity = tools.getAsJsonArray("activity");
        // An empty activity list hides only its own section; the tools section still shows. The
        // original array is restored in finally.
        tools.add("activity", new JsonArray());
        try {
            open();
            assertEquals(View.GONE, view(R.id.linear_personal_center_activity_base).getVisibility());
            assertEquals(View.VISIBLE, view(R.id.linear_personal_center_tools_base).getVisibility());
        } finally {
            tools.add("activity", activity);
        }
    }
}
