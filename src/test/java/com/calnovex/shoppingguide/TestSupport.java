/*
 * Test helpers built around one API server shared by the whole JVM. startServer or startIndex must
 * run before anything that loads data. waitUntil runs the main looper until a condition holds, and
 * signIn and signOut write the preferences that LoginChecker reads. leaveTabBeforeItsAnswers
 * checks that answers arriving after a screen closes cause no crash and no error log.
 */
package com.calnovex.shoppingguide;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.index.home1.IndexHomeNewFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server once per test JVM and points the app at it.
 */
public class TestSupport {
    /**
     * Shared by all tests in the JVM, so any test that changes the server's data must restore it.
     */
    private static ApiServer server;

    /**
     * Synchronized so that concurrent callers cannot start two servers; each call also points the
     * app back at the server in case serverDown ran earlier.
     */
    public static synchronized ApiServer startServer() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        serverUp();
        return server;
    }

    public static void serverUp() {
        System.setProperty("api.base.url", server.url());
    }

    public static void serverDown() {
        // Points the property at a local port other than the server's, so requests no longer reach
        // the server.
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper runs posted callbacks, so answers delivered to the main
            // thread are handled between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws, so the loop ends with an AssertionError after 10 s.
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void signIn(Context context, String id, String name) {
        // commit writes synchronously, so the next LoginChecker read sees the user.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user_id", id).putString("user_name", name).commit();
    }

    public static void signOut(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Shows a tab once the home tab has loaded and closes the start screen before the tab's answers can
     * arrive. When they arrive, nothing may crash (a crash on the main thread goes to its handler) or
     * report an error.
     */
    public static void leaveTabBeforeItsAnswers(int tab) {
        startServer();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Waits for the home fragment's static pager to get its adapter, which marks the home tab
        // as loaded.
        waitUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        controller.get().showTab(tab);
        controller.pause().stop().destroy();
        // Clears earlier logs, so only errors logged after the close are counted.
        ShadowLog.clear();
        // Turns an uncaught exception on this thread, which is the main looper's thread here, into
        // a test failure.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("crash after the screen closed", e);
        });
        try {
            // Keeps running the main looper for 1.5 s, so the tab's answers arrive and are handled
            // after the screen is gone.
            long answered = System.currentTimeMillis() + 1500;
            waitUntil(() -> System.currentTimeMillis() > answered);
        } finally {
            // Reset in finally so the handler cannot leak into later tests, even when waiting
            // fails.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Uses the same tag as LogUtil, so any LogUtil.error call after the close fails the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShoppingGuide")) {
            if (item.type == Log.ERROR) fail("error after the screen closed: " + item.msg);
        }
    }

    public static IndexActivity startIndex() {
        startServer();
        // setup drives create, start and resume, so the returned activity is already showing.
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }
}
