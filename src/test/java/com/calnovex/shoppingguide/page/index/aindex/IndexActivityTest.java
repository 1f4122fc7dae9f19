/*
 * Starts the index activity through TestSupport and checks that it switches between its six tabs.
 * It must open on tab 0 showing the home fragment. Showing any tab must make that tab current,
 * with the expected fragment class, and visible, while every other tab that already exists is
 * hidden.
 */
package com.calnovex.shoppingguide.page.index.aindex;

import com.calnovex.shoppingguide.TestSupport;
import com.calnovex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calnovex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calnovex.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calnovex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void startsOnHomeAndShowsEachTab() {
        IndexActivity activity = TestSupport.startIndex();
        assertEquals(0, activity.getCurrentTab());
        assertTrue(activity.getTab(0) instanceof IndexHomeNewFragment);
        Class<?>[] kinds = {IndexHomeNewFragment.class, IndexNineNewFragment.class, IndexDdqNewFragment.class,
                IndexCategoryPro1Fg.class, IndexCollectFragment.class, IndexPersonalCenterFragment.class};
        // Walking from the last tab down to 0 means most tabs are created on demand before the
        // home tab is shown again, so the hidden check covers tabs created in a different order
        // from their index.
        for (int i = kinds.length - 1; i >= 0; i--) {
            activity.showTab(i);
            assertEquals(i, activity.getCurrentTab());
            assertTrue(kinds[i].isInstance(activity.getTab(i)));
            assertTrue(activity.getTab(i).isVisible());
            for (int j = 0; j < kinds.length; j++) {
                // A tab that has not been created yet returns null and is skipped, so only
                // fragments that exist must be hidden.
                if (j != i && activity.getTab(j) != null) assertTrue(activity.getTab(j).isHidden());
            }
        }
    }
}
