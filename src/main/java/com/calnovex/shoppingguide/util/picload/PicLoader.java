/*
 * Loads an image into the view with Glide, building its address through ApiFactory.picUrl. The
 * application context keeps the request from being tied to the given activity's lifecycle.
 */
package com.calnovex.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnovex.shoppingguide.net.ApiFactory;

public class PicLoader {

    public static void loadImage(Context context, String pic, ImageView view) {
        Glide.with(context.getApplicationContext()).load(ApiFactory.picUrl(pic)).into(view);
    }
}
