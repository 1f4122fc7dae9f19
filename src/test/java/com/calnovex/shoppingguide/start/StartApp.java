/*
 * Puts the index screen through its six tabs and saves a PNG of each. Every tab is shown with
 * showTab and given three seconds, then its whole window is laid out at 1080×1920, drawn into a
 * bitmap and written under screen.dir.
 */
package com.calnovex.shoppingguide.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the stand-in server, launches IndexActivity under
 * Robolectric and saves what each tab shows as target/screen-tab-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        IndexActivity activity = TestSupport.startIndex();
        for (int tab = 0; tab < 6; tab++) {
            activity.showTab(tab);
            // The wait is a fixed three seconds of wall time, looping on waitUntil with a
            // condition that is already true. Nothing checks that the tab has finished loading.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) TestSupport.waitUntil(() -> true);
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out the decor view at exactly the bitmap's size makes it fill
            // the 1080×1920 bitmap drawn next.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The folder defaults to target and must already exist, since FileOutputStream creates
            // no folders. For example, tab 2 gives target/screen-tab-2.png.
            try (FileOutputStream out = new FileOutputStream(System.getProperty("screen.dir", "target") + "/screen-tab-" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
