/*
 * Shows rounds in a horizontal list whose adapter, built in the constructor, reads the rounds and
 * selected fields directly. setRounds swaps the data and jumps to the chosen round, and select
 * moves the highlight and scrolls smoothly. A tap on a row calls select and then the listener.
 * Every change rebinds all rows, so only the selected one is marked.
 */
package com.calnovex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向场次指示器：点击场次选中并回调
 */
public class RecyclerIndicatorView extends RecyclerView {
    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Starts empty, so the adapter reports zero items before setRounds is called.
     */
    private List<RushBuyRoundBean> rounds = new ArrayList<>();
    /**
     * Adapter position of the highlighted round; it is not checked against the list size.
     */
    private int selected;
    private OnSelectListener listener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty braces make a concrete subclass, because RecyclerView.ViewHolder is
                // abstract.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ddq_item_round, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                RushBuyRoundBean round = rounds.get(position);
                // The round's state is used as an index into this string array, so it must lie
                // within the array's length.
                String[] states = getResources().getStringArray(R.array.ddq_round_states);
                ((TextView) holder.itemView.findViewById(R.id.tv_ddq_round_time)).setText(round.getRound_show());
                ((TextView) holder.itemView.findViewById(R.id.tv_ddq_round_state)).setText(states[round.getState()]);
                // The selected state is what the item layout's own look reacts to; all other rows
                // are reset to unselected on every bind.
                holder.itemView.setSelected(position == selected);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's position is read at tap time rather than the position it
                        // was bound at, so it stays correct if rows shifted after binding.
                        select(holder.getAdapterPosition());
                        // The listener receives the new selection after the highlight has already
                        // moved.
                        if (listener != null) listener.onSelect(selected);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setRounds(List<RushBuyRoundBean> rounds, int selected) {
        // The given list is kept, not copied, so later changes to it show on the next rebind.
        this.rounds = rounds;
        this.selected = selected;
        getAdapter().notifyDataSetChanged();
        // Jumps without animation, unlike select.
        scrollToPosition(selected);
    }

    public void select(int position) {
        selected = position;
        getAdapter().notifyDataSetChanged();
        smoothScrollToPosition(position);
    }
}
