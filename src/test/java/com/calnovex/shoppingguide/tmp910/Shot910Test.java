package com.calnovex.shoppingguide.tmp910;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.index.aindex.IndexActivity;
import com.calnovex.shoppingguide.page.point.MyOrderActivity;
import com.calnovex.shoppingguide.page.point.MyOrderSearchActivity;
import com.dataoke.shoppingguide.app807218.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Shot910Test {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot910_" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void shots() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "u1", "Alice");
        IndexActivity index = TestSupport.startIndex();
        index.showTab(5);
        TestSupport.waitUntil(() -> ((android.widget.TextView) index.findViewById(R.id.tv_personal_module_point_info_num)).length() > 0);
        shot(index, "personal");
        index.findViewById(R.id.linear_to_my_order).performClick();
        Intent i = shadowOf(index).getNextStartedActivity();
        MyOrderActivity o = Robolectric.buildActivity(MyOrderActivity.class, i).setup().get();
        TestSupport.waitUntil(() -> ((android.support.design.widget.TabLayout) o.findViewById(R.id.tab_my_order)).getTabCount() == 5);
        for (int k = 0; k < 20; k++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        shot(o, "orders");
        MyOrderSearchActivity s = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
        s.getSearchInput().setText("2026120510005");
        s.getSearchButtonLayout().performClick();
        TestSupport.waitUntil(() -> s.getLoadingLayout().getVisibility() == View.GONE);
        shot(s, "search");
    }
}
