/*
 * Extends GoodsListAdapter so that a round with no goods shows a single reminder row instead of
 * nothing. setData records the empty flag before handing the list to the parent. Every override of
 * count, type, create and bind checks that flag first and otherwise falls back to the parent.
 */
package com.calnovex.shoppingguide.page.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.GoodsBean;
import com.calnovex.shoppingguide.page.ddq.adapter.vh.EmptyDdqVH;
import com.calnovex.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 场次商品列表：场次无商品时显示 EmptyDdqVH
 */
public class DdqGoodsAdapter extends GoodsListAdapter {
    /**
     * Must differ from every view type GoodsListAdapter returns, or onCreateViewHolder would build
     * the wrong holder for goods rows.
     */
    private static final int TYPE_EMPTY = 70005;
    private final Activity activity;
    private final String reminder;
    /**
     * False until the first setData, so the constructor's empty list shows no reminder row.
     */
    private boolean empty;

    public DdqGoodsAdapter(Activity activity, String reminder) {
        super(activity, new ArrayList<GoodsBean>());
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public void setData(List<GoodsBean> list) {
        // Set before super.setData, so anything the parent triggers from there already sees the
        // new flag.
        empty = list.isEmpty();
        super.setData(list);
    }

    @Override
    public int getItemCount() {
        // Exactly one row when empty, e.g. a round with 0 goods gives count 1 and type TYPE_EMPTY
        // at position 0.
        return empty ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return empty ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType);
        return new EmptyDdqVH(LayoutInflater.from(activity).inflate(R.layout.ddq_item_empty, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The reminder text is fixed at construction, so every empty row gets the same string.
        if (holder instanceof EmptyDdqVH) ((EmptyDdqVH) holder).bindReminder(reminder);
        else super.onBindViewHolder(holder, position);
    }
}
