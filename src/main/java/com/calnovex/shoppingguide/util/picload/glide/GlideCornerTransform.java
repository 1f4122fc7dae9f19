/*
 * Glide transformation that center-crops the source to the target size and paints it into a new
 * bitmap as a rectangle inset by the margin, with rounded top corners. Radius and margin are given
 * in dp and converted to pixels once, in the constructor. getId folds these values into the key
 * Glide uses to tell transformed results apart.
 */
package com.calnovex.shoppingguide.util.picload.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.calnovex.shoppingguide.util.common.DensityUtil;

public class GlideCornerTransform extends BitmapTransformation {
    public enum CornerPosition { TOP }

    private final int radius;
    private final int margin;
    private final CornerPosition position;

    public GlideCornerTransform(Context context, int radiusDp, int marginDp, CornerPosition position) {
        super(context);
        radius = DensityUtil.dip2px(radiusDp);
        margin = DensityUtil.dip2px(marginDp);
        this.position = position;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(null, source, outWidth, outHeight);
        // Reuses a pooled bitmap of the exact size when Glide has one, and allocates a new one
        // otherwise.
        Bitmap out = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (out == null) {
            out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the cropped pixels wherever the shapes below are drawn, so the shapes
        // act as a mask.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 300 × 200 output with a 10 px margin gives an area from 10 to 290 across
        // and 10 to 190 down.
        RectF rect = new RectF(margin, margin, outWidth - margin, outHeight - margin);
        Canvas canvas = new Canvas(out);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Repaints the lower half as a plain rectangle, from the centre line (100 in the example)
        // to the bottom, so only the two top corners stay rounded.
        canvas.drawRect(rect.left, rect.centerY(), rect.right, rect.bottom, paint);
        return out;
    }

    @Override
    public String getId() {
        // Transforms with a different radius, margin or position get different keys, so their
        // cached results are not mixed up.
        return "GlideCornerTransform" + radius + "-" + margin + position;
    }
}
