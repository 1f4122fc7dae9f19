/*
 * Shows a clear icon at the right end of the field whenever it holds text, and empties the field
 * when a tap ends on that icon. The constructor loads and sizes the icon, and every text change
 * runs updateClear to add or drop it. onTouchEvent finds the tap area from the right padding that
 * the icon adds.
 */
package com.calnovex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its end while it holds text; tapping the button empties it.
 */
public class CleanableEditText extends AppCompatEditText {
    private final Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws the icon with the bounds set here, so without them the icon
        // would have zero size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    // Runs from the super constructor too, before clear is set.
    private void updateClear() {
        if (clear != null) {
            setCompoundDrawables(null, null, length() > 0 ? clear : null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width, so the test accepts taps from the icon's
        // left edge to the view's right edge; e.g. a width of 500 and a total right padding of 60
        // accept x ≥ 440.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true consumes the tap, so the normal touch handling of super is skipped
            // for it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
