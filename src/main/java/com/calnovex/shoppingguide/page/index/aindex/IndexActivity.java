/*
 * showTab is the one path that changes the visible page: it hides the current page, adds or shows
 * the requested one, commits, then updates currentTab and recolors the labels. Intents and key
 * presses go to the page in currentTab, and refreshPageData flags the hidden pages through
 * needRefresh. Every method except createTab relies on currentTab and the tabs array staying in
 * step.
 */
package com.calnovex.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calnovex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calnovex.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.calnovex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calnovex.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.calnovex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dataoke.shoppingguide.app807218.R;

/**
 * The start screen: six tabs under a bottom tab bar; a tab is created when first shown.
 */
public class IndexActivity extends AppCompatActivity {
    /**
     * The label count fixes the number of tabs, the size of the tabs array and the number of bar
     * children; createTab must cover the same indices.
     */
    private static final String[] TAB_NAMES = {"首页", "9块9", "限时抢", "分类", "收藏", "我的"};
    /**
     * Entries stay null until their tab is first shown, so getTab can return null.
     */
    private final BaseChildFragment[] tabs = new BaseChildFragment[TAB_NAMES.length];
    private LinearLayout tabBar;
    /**
     * -1 means no page is shown yet, which makes showTab skip the hide step on its first call.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the bar equally among the labels.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Shows the first tab at once, so currentTab is at least 0 for every later method,
        // including onNewIntent.
        showTab(0);
    }

    private BaseChildFragment createTab(int index) {
        // Any index other than 0 to 4 falls to the default and yields the personal page.
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("tab_home");
            case 1:
                return IndexNineNewFragment.newInstance("tab_nine");
            case 2:
                return IndexDdqNewFragment.newInstance("tab_ddq");
            case 3:
                return new IndexCategoryPro1Fg();
            case 4:
                return IndexCollectFragment.newInstance("tab_collect");
            default:
                return IndexPersonalCenterFragment.newInstance("tab_personal");
        }
    }

    public void showTab(int index) {
        // Returns early on the visible tab, so a repeated click neither re-adds nor re-shows it.
        if (index == currentTab) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) ft.hide(tabs[currentTab]);
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            ft.add(R.id.frame_index_content, tabs[index]);
        } else {
            ft.show(tabs[index]);
        }
        // Commits synchronously and even after state is saved, so the page is attached before
        // currentTab moves and the labels are recolored.
        ft.commitNowAllowingStateLoss();
        currentTab = index;
        refreshPageState();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getTab(int index) {
        return tabs[index];
    }

    public void refreshPageData() {
        for (int i = 0; i < tabs.length; i++) {
            // The visible page is skipped, and pages never created have no entry to flag.
            if (tabs[i] != null && i != currentTab) tabs[i].needRefresh = true;
        }
    }

    public void refreshPageState() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == currentTab ? R.color.color_theme : R.color.color_text_gray));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then hands it to the visible page
        // only.
        setIntent(intent);
        tabs[currentTab].onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Tabs 3 and 4 have no handler, so their key presses go straight to the default handling.
        switch (currentTab) {
            case 0:
                consumed = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                consumed = IndexNineNewFragment.isBackKey(keyCode, event);
                break;
            case 2:
                consumed = IndexDdqNewFragment.isBackKey(keyCode, event);
                break;
            case 5:
                consumed = IndexPersonalCenterFragment.isBackKey(keyCode, event);
                break;
        }
        return consumed || super.onKeyDown(keyCode, event);
    }
}
