/*
 * Favorites list adapter that also owns the selection used in manage mode. Selection is a set of
 * goods ids kept apart from the list. Every change to data, mode or selection clears or rebuilds
 * that set and then calls changed, which redraws the list and runs the callback so the owner can
 * refresh its counts and check boxes. Outside manage mode a tap on a valid item opens its detail;
 * in manage mode a tap toggles that item's id.
 */
package com.calnovex.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.page.favorite.bean.FavoriteGoods;
import com.calnovex.shoppingguide.util.intent.GoodsDetailIntent;
import com.calnovex.shoppingguide.util.number.NumberUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FavoriteGoodsAdapter extends RecyclerView.Adapter<FavoriteGoodsAdapter.Holder> {
    /**
     * Modes for select: none clears the set, invalid picks only goods whose isValid is false, and
     * all picks every item.
     */
    public static final int SELECT_NONE = 0, SELECT_INVALID = 1, SELECT_ALL = 2;
    private final Activity activity;
    private final Runnable onSelectionChanged;
    private final List<FavoriteGoods> list = new ArrayList<>();
    /**
     * Keyed by id, so entries that share an id share one selection. For example, three items where
     * two share an id give a set of 2, which never counts as all selected.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean manage;

    public FavoriteGoodsAdapter(Activity activity, Runnable onSelectionChanged) {
        this.activity = activity;
        this.onSelectionChanged = onSelectionChanged;
    }

    public void setData(List<FavoriteGoods> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // New data drops the old selection so removed ids can't linger; null leaves an empty list.
        select(SELECT_NONE);
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        // Entering or leaving manage mode always starts with nothing selected.
        select(SELECT_NONE);
    }

    public void select(int mode) {
        selected.clear();
        for (FavoriteGoods g : list) {
            // && binds tighter than ||, so this reads: all, or else invalid-and-not-valid.
            if (mode == SELECT_ALL || mode == SELECT_INVALID && !g.isValid()) {
                selected.add(g.getId());
            }
        }
        changed();
    }

    public void remove(Collection<String> ids) {
        for (Iterator<FavoriteGoods> it = list.iterator(); it.hasNext(); ) {
            // Removes every entry whose id is in ids; the iterator's remove is used so the list
            // can shrink during the loop.
            if (ids.contains(it.next().getId())) {
                it.remove();
            }
        }
        select(SELECT_NONE);
    }

    public List<String> getSelectedIds() {
        // Returns a copy, so the caller keeps a stable list while the selection changes; the order
        // follows the HashSet.
        return new ArrayList<>(selected);
    }

    public int getInvalidCount() {
        int n = 0;
        for (FavoriteGoods g : list) {
            n += g.isValid() ? 0 : 1;
        }
        return n;
    }

    public boolean isInvalidSelected() {
        int n = getInvalidCount();
        // The size check comes first: with 2 invalid goods the set must hold exactly 2 ids, and a
        // set of 3 with a valid one fails at once. Zero invalid goods never counts as selected.
        if (n == 0 || n != selected.size()) {
            return false;
        }
        for (FavoriteGoods g : list) {
            if (!g.isValid() && !selected.contains(g.getId())) {
                return false;
            }
        }
        return true;
    }

    public boolean isAllSelected() {
        // An empty list is never all selected, so the select-all box stays unchecked when there is
        // nothing to select.
        return !list.isEmpty() && selected.size() == list.size();
    }

    private void changed() {
        // Redraws every row so the check boxes match the set, then runs the owner's callback
        // synchronously on this thread.
        notifyDataSetChanged();
        onSelectionChanged.run();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.favorite_item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        FavoriteGoods g = list.get(position);
        h.check.setVisibility(manage ? View.VISIBLE : View.GONE);
        // The checked state is read from the set on every bind, so a recycled row never keeps
        // another item's check.
        h.check.setChecked(selected.contains(g.getId()));
        PicLoader.loadImage(activity, g.getPic(), h.pic);
        h.title.setText(g.getTitle());
        h.price.setText("¥" + NumberUtil.formatNumber("" + g.getPrice()));
        h.invalid.setVisibility(g.isValid() ? View.GONE : View.VISIBLE);
        // A new listener per bind captures this row's goods and reads manage at tap time.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manage) {
                    // remove returns false when the id was absent, so a single call both unselects
                    // and detects when to add.
                    if (!selected.remove(g.getId())) {
                        selected.add(g.getId());
                    }
                    changed();
                } else if (g.isValid()) {
                    IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                    bean.setId(g.getId());
                    bean.setImage(g.getPic());
                    bean.setGoodsName(g.getTitle());
                    GoodsDetailIntent.startGoodsDetail(activity, bean);
                }
            }
        });
    }

    /**
     * Caches the row's views once per inflated layout so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView pic;
        final TextView title, price, invalid;

        Holder(View v) {
            super(v);
            check = v.findViewById(R.id.favorite_item_check);
            pic = v.findViewById(R.id.favorite_item_pic);
            title = v.findViewById(R.id.favorite_item_title);
            price = v.findViewById(R.id.favorite_item_price);
            invalid = v.findViewById(R.id.favorite_item_invalid);
        }
    }
}
