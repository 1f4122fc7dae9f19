/*
 * Search screen built in code on the plain layout: an input filled with the hot word from the
 * launching intent, and a button. BaseActivity calls initView after setting the layout. The
 * activity handles the button's click itself and opens NineGatherGoodsListActivity with the
 * trimmed word as both title and keyword, and an empty tag.
 */
package com.calnovex.shoppingguide.page.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnovex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.calnovex.shoppingguide.ui.activity.PlainScreen;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.dataoke.shoppingguide.app807218.R;

/**
 * The search screen: shows the hot word it was handed; searching lists the matching goods on the
 * gather list screen.
 */
public class SearchActivity extends BaseActivity {
    private EditText input;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PlainScreen.init(this, "搜索");
        LinearLayout content = (LinearLayout) findViewById(R.id.linear_plain_content);
        input = new EditText(this);
        // intent is the field BaseActivity sets before initView runs.
        input.setText(intent.getStringExtra("intent_hot_word"));
        content.addView(input);
        Button search = new Button(this);
        search.setText("搜索");
        // The activity's own onClick serves as the listener; this button is the only view that
        // uses it.
        search.setOnClickListener(this);
        content.addView(search);
    }

    @Override
    public void onClick(View v) {
        String word = input.getText().toString().trim();
        // Blank or space-only input does nothing.
        if (word.isEmpty()) return;
        Intent list = new Intent(this, NineGatherGoodsListActivity.class);
        list.putExtra("intent_title", word);
        list.putExtra("intent_tag", "");
        list.putExtra("intent_keyword", word);
        startActivity(list);
    }
}
