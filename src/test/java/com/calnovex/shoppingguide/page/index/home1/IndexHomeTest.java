/*
 * Robolectric tests drive the home tab of IndexActivity against the TestSupport server, covering
 * the search word, category pager and tabs, the category pop-up, the sign area, the floating ad,
 * push intents and the network-error screen. open() builds the activity and casts tab 0 to the
 * home fragment. openLoaded() also starts the server and waits until the static viewPager has an
 * adapter, which is the signal that home data has arrived. Each test must call one of these before
 * touching home or the static viewPager. Tests that edit server data restore it in finally so the
 * change does not reach other tests.
 */
package com.calnovex.shoppingguide.page.index.home1;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.aapush.bean.IntentDataBean;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.page.personal.login.UserLoginActivity;
import com.calnovex.shoppingguide.page.point.SignInActivity;
import com.calnovex.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app807218.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {
    /**
     * Both are set by open() and stay null until a test calls it.
     */
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    /**
     * setup() runs the activity through create, start and resume, so tab 0 already exists when
     * getTab is called; the returned controller lets a test deliver new intents later.
     */
    private ActivityController<IndexActivity> open() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        home = (IndexHomeNewFragment) activity.getTab(0);
        return controller;
    }

    private ActivityController<IndexActivity> openLoaded() {
        TestSupport.startServer();
        ActivityController<IndexActivity> controller = open();
        // viewPager is static on the fragment, so this check needs no fragment reference; it stays
        // null until the home data load finishes.
        TestSupport.waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        return controller;
    }

    /**
     * Searches only inside the home fragment's root view, so an id used by another tab is not
     * matched; the fragment must already have a view.
     */
    private View find(int id) {
        return home.getView().findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start, in
     * order; if nothing was started, the result is null and this throws.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Advances the main looper by one second of virtual time so that work posted after a click,
     * such as closing the pop-up, runs before the next assertion.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsSearchWordAndPagesAndSwitchesTabs() {
        openLoaded();
        assertEquals("保温杯", home.tv_index_home_search_recommend.getText().toString());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) IndexHomeNewFragment.viewPager.getAdapter();
        // Five pages: page 0 is the pick page and later pages are category pages, with their
        // titles taken from the data.
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomePickNewFragment);
        assertEquals("数码", adapter.getPageTitle(3));
        assertTrue(adapter.getItem(3) instanceof HomeCategoryNewFragment);
        // The custom tab's first child holds the tab views, so clicking child 2 selects pager page
        // 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) find(R.id.index_home_custom_tab)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());
        // On any page other than pick, the fixed pick label is drawn in translucent white (alpha
        // 0xB3) and the alternate background shows; tapping the pick label returns to page 0 and
        // opaque white.
        assertEquals(0xB3FFFFFF, home.tv_index_home_pick_fixation.getCurrentTextColor());
        assertEquals(View.VISIBLE, find(R.id.v_home_all_bac_nor1).getVisibility());
        home.linear_index_home_pick_fixation_base.performClick();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(0xFFFFFFFF, home.tv_index_home_pick_fixation.getCurrentTextColor());
        home.linear_index_home_search_base.performClick();
        // The search screen receives the same recommended word that the home bar shows.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("保温杯", search.getStringExtra("intent_hot_word"));
    }

    @Test
    public void categoryPopSelectsPageAndClosesOnBack() {
        openLoaded();
        View pop = find(R.id.index_home_category_pop_base);
        // Opening the pop shows a grid with one entry per pager page, so both counts are 5.
        home.linear_index_home_category_pick_open.performClick();
        assertTrue(pop.isShown());
        GridView grid = (GridView) find(R.id.index_home_grid_pop_category);
        assertEquals(5, grid.getAdapter().getCount());
        // Clicking grid position 3 selects page 3 and closes the pop once settle() has run the
        // posted work.
        grid.performItemClick(null, 3, 3);
        settle();
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertFalse(pop.isShown());
        home.linear_index_home_category_pick_open.performClick();
        // While the pop is open, back is consumed (onKeyDown returns true) and closes it;
        // afterwards handleBackKey returns false because nothing is left to close.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertFalse(pop.isShown());
        assertFalse(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void signAreaFollowsTheUser() {
        openLoaded();
        // A signed-out user sees the not-signed area, and tapping it leads to login.
        assertEquals(View.VISIBLE, home.linear_index_home_not_sign_base.getVisibility());
        home.relative_index_home_sign_base.performClick();
        assertEquals(UserLoginActivity.class.getName(), next());
        TestSupport.signIn(activity, "u2", "Bob");
        // startServer is called again here only to reach the data; today's last_sign marks u2 as
        // already checked in.
        TestSupport.startServer().data().getAsJsonObject("personal").getAsJsonObject("users").getAsJsonObject("u2")
                .addProperty("last_sign", LocalDate.now().toString());
        // refreshHome reloads asynchronously, so the test waits for the signed area before
        // asserting that the not-signed area is gone.
        IndexHomeNewFragment.refreshHome();
        TestSupport.waitUntil(() -> home.linear_index_home_sign_base.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.linear_index_home_not_sign_base.getVisibility());
        home.relative_index_home_sign_base.performClick();
        assertEquals(SignInActivity.class.getName(), next());
    }

    @Test
    public void floatAdFollowsItsJumpAndCloses() {
        openLoaded();
        View ad = find(R.id.drag_float_view_index_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The ad image jumps to the target held in the ad data, here a nine list with its tag; the
        // close button hides the whole draggable view.
        home.imageFloatContent.performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("nine-1", jump.getStringExtra("intent_tag"));
        home.linearFloatClose.performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void noFloatAdInTheDataHidesIt() {
        JsonObject data = TestSupport.startServer().data().getAsJsonObject("home");
        // float_ad is removed before the activity opens, so the first load sees no ad; it is put
        // back in finally.
        JsonElement ad = data.remove("float_ad");
        try {
            openLoaded();
            assertEquals(View.GONE, find(R.id.drag_float_view_index_ad).getVisibility());
        } finally {
            data.add("float_ad", ad);
        }
    }

    @Test
    public void pushOpensUrlOrHandsItToThePickPage() throws Exception {
        ActivityController<IndexActivity> controller = openLoaded();
        // The manifest declares singleTask, which is why pushes arrive through
        // controller.newIntent into the same activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        // Starting on page 2 makes it visible that the second push moves the pager back to page 0.
        IndexHomeNewFragment.viewPager.setCurrentItem(2);
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push");
        // Each delivery copies the base push intent so that it carries only its own bean.
        controller.newIntent(new Intent(push).putExtra("intentBean", new IntentDataBean(6, "https://example.com/a")));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/a", web.getDataString());
        // A bean with a goods id switches to the pick page and opens goods detail; a bean with a
        // link opens it through ACTION_VIEW.
        controller.newIntent(new Intent(push).putExtra("intentBean", new IntentDataBean(13, "g3")));
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(GoodsDetailActivity.class.getName(), next());
    }

    @Test
    public void netErrorOpensSettingsAndReloads() {
        TestSupport.startServer();
        // The server is taken down before open() so the first load fails; openLoaded cannot be
        // used because the adapter would never appear.
        TestSupport.serverDown();
        open();
        TestSupport.waitUntil(() -> home.linearErrorReload.getVisibility() == View.VISIBLE);
        home.tvNetErrorGoNetSetting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The server must be up again before reload, or the error layout would stay; a successful
        // reload sets the adapter and hides the error.
        TestSupport.serverUp();
        home.btnErrorReload.performClick();
        TestSupport.waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        assertEquals(View.GONE, home.linearErrorReload.getVisibility());
    }
}
