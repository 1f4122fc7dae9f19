/*
 * Checkable tab view for VerticalTabLayout: a centered title with a narrow indicator strip over
 * its start edge, restyled by setChecked.
 */
package com.calnovex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.index.category2.widget.verticaltablayout.CheckableFrameLayout;

public class Tab extends CheckableFrameLayout {
    private final TextView title;
    private final View indicator;
    private boolean checked;

    public Tab(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new View(context);
        indicator.setBackgroundColor(Color.parseColor("#E53935"));
        // 6 pixels wide and full height; added after the title, so it is drawn on top of it.
        addView(indicator, new LayoutParams(6, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colors so a new tab starts unselected.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is kept here because isChecked and toggle read it.
        this.checked = checked;
        // Checked text uses the indicator's color.
        title.setTextColor(Color.parseColor(checked ? "#E53935" : "#333333"));
        setBackgroundColor(Color.parseColor(checked ? "#FFFFFF" : "#F2F2F2"));
        indicator.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
