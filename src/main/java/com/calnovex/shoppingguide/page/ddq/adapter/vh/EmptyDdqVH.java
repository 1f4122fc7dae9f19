/*
 * A RecyclerView row that shows a reminder text beside an image inside a base layout. The
 * constructor binds the annotated fields through ButterKnife and keeps the activity and its
 * application context. bindReminder then shows the base layout, stretches the row to fill its
 * parent, and sets the text.
 */
package com.calnovex.shoppingguide.page.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.util.log.LogUtil;

public class EmptyDdqVH extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_empty_base)
    RelativeLayout relative_empty_base;

    @Bind(R.id.img_empty_reminder)
    ImageView img_empty_reminder;
    @Bind(R.id.tv_empty_reminder)
    TextView tv_empty_reminder;

    private Activity activity;
    private Context context;

    public EmptyDdqVH(View v, Activity activity) {
        super(v);
        // This must run before any field is read, and it needs all three ids present in v.
        ButterKnife.bind(this, v);
        this.activity = activity;
        // activity must be non-null here, since its application context is read straight away.
        context = this.activity.getApplicationContext();

    }

    public void bindReminder( String remindStr) {
        relative_empty_base.setVisibility(View.VISIBLE);
        // fill the whole list area so the empty hint is centred
        RecyclerView.LayoutParams layoutParams= new RecyclerView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Fresh params are set on every call, so they replace whatever size the inflated layout
        // gave the row.
        itemView.setLayoutParams(layoutParams);
        tv_empty_reminder.setText(remindStr);
        LogUtil.log("EmptyDdqVH---bindItem---remindStr->"+remindStr);
    }
}
