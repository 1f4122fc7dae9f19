/*
 * Clips the image to a rounded rectangle the size of the view before the normal image drawing
 * runs; setAllRadius stores the radius and requests a redraw.
 */
package com.calnovex.shoppingguide.ui.widget.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class UImageView extends ImageView {
    /**
     * Reused on every draw, so onDraw allocates only the RectF.
     */
    private final Path path = new Path();
    private int radius;

    public UImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0, which is the default, or below skips clipping.
        if (radius > 0) {
            path.reset();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            // The clip must be in place before super.onDraw so that the image itself is cut at the
            // corners.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
