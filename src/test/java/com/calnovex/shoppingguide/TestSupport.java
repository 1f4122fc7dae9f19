package com.calnovex.shoppingguide;

import android.content.Context;
import android.os.Looper;

import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in API server once per test JVM and points the app at it.
 */
public class TestSupport {
    private static ApiServer server;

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
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void signIn(Context context, String id, String name) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("user_id", id).putString("user_name", name).commit();
    }

    public static void signOut(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static IndexActivity startIndex() {
        startServer();
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }
}
