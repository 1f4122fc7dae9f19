// Stand-in for the GifView library (com.cunoraz.gifview), which no registry here serves.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays a GIF resource; where Movie cannot decode it (as under Robolectric), shows its first frame. */
public class GifView extends View {
    private Movie movie;
    private Bitmap frame;
    private int gifWidth, gifHeight;
    private long start;

    public GifView(Context context, AttributeSet attrs) {
        // This stub reads no XML attributes, so a GIF must be set with setGifResource. GifView
        // instead loads its gif attribute and honours its paused attribute.
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int id) {
        movie = Movie.decodeStream(getResources().openRawResource(id));
        frame = movie == null ? BitmapFactory.decodeResource(getResources(), id) : null;
        gifWidth = movie != null ? movie.width() : frame != null ? frame.getWidth() : 0;
        gifHeight = movie != null ? movie.height() : frame != null ? frame.getHeight() : 0;
        start = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(gifWidth, widthSpec), resolveSize(gifHeight, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gifWidth <= 0 || gifHeight <= 0) return;
        canvas.save();
        canvas.scale(getWidth() / (float) gifWidth, getHeight() / (float) gifHeight);
        if (movie == null) {
            canvas.drawBitmap(frame, 0, 0, null);
        } else {
            long now = SystemClock.uptimeMillis();
            if (start == 0) start = now;
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
            movie.draw(canvas, 0, 0);
            invalidate();
        }
        canvas.restore();
    }
}
