// Stand-in for the SwipeToLoadLayout library, which no registry here serves.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds its target (the first child); pulling it down past a threshold while it is at its top refreshes.
 * A pull it has started stays its own: its parents are asked not to intercept it.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshEnabled = true, refreshing;
    private float downY;
    private final int slop, threshold;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && listener != null) listener.onRefresh();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean canPull() {
        // This stub takes the first child as the target and moves no header or footer.
        // SwipeToLoadLayout instead finds its header, target and footer by the ids
        // swipe_refresh_header, swipe_target and swipe_load_more_footer, and also offers
        // load-more.
        View target = getChildAt(0);
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        boolean pull = e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && e.getY() - downY > slop;
        if (pull && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return pull;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull()) getChildAt(0).setTranslationY(Math.max(0, Math.min(dy / 2, threshold)));
                return true;
            case MotionEvent.ACTION_UP:
                if (canPull() && dy > threshold) setRefreshing(true);
                // fall through: the target springs back
            case MotionEvent.ACTION_CANCEL:
                if (getChildCount() > 0) getChildAt(0).setTranslationY(0);
        }
        return true;
    }
}
