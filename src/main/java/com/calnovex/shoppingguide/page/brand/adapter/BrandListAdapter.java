/*
 * Two-type RecyclerView adapter over BrandListItem. Rows carrying BrandTwoInfo render with
 * BrandItemTwoInfoVH and all others with BrandItemRecommendVH. getItemViewType picks the type per
 * position while onBindViewHolder dispatches on the holder class, so the two must stay in
 * agreement.
 */
package com.calnovex.shoppingguide.page.brand.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calnovex.shoppingguide.page.brand.adapter.vh.BrandItemRecommendVH;
import com.calnovex.shoppingguide.page.brand.adapter.vh.BrandItemTwoInfoVH;
import com.calnovex.shoppingguide.page.brand.item.BrandListItem;
import com.dataoke.shoppingguide.app807218.R;

import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<BrandListItem> items;

    public BrandListAdapter(Activity activity, List<BrandListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 when twoInfo is set, else 1. With BrandListActivity's list, position 0 is 0 and
        // every brand row is 1.
        return items.get(position).getTwoInfo() != null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new BrandItemTwoInfoVH(inflater.inflate(R.layout.brand_item_two_info, parent, false), activity);
        }
        return new BrandItemRecommendVH(inflater.inflate(R.layout.brand_item_recommend, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recommend holders also receive the position, which counts the header, so the first brand
        // is at position 1.
        if (holder instanceof BrandItemTwoInfoVH) {
            ((BrandItemTwoInfoVH) holder).bind(items.get(position));
        } else {
            ((BrandItemRecommendVH) holder).bind(items.get(position), position);
        }
    }
}
