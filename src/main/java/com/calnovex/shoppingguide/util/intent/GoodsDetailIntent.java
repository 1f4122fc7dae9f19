/*
 * Opens the goods detail screen with the bean under the "intent_goods" extra; GlobalIntent uses
 * this for its detail jumps, and the tests read the bean back as a Serializable.
 */
package com.calnovex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.detail.GoodsDetailActivity;

public class GoodsDetailIntent {

    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("intent_goods", bean);
        activity.startActivity(intent);
    }
}
