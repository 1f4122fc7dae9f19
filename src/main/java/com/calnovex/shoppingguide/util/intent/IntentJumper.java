/*
 * Opens the search screen with a hot search word under "intent_hot_word". With no hot search the
 * extra is an empty string, so the key is always present.
 */
package com.calnovex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.search.SearchActivity;

public class IntentJumper {

    public static void startSearch(Activity activity, String from, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_hot_word", hotSearch == null ? "" : hotSearch.getName());
        activity.startActivity(intent);
    }
}
