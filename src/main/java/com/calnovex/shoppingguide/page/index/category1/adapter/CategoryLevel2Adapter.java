/*
 * Turns each CategoryLevel2 into a view whose layout follows its item type, and sends clicks
 * through GlobalIntent. The same type values drive the span lookup in CategoryLevel2Fragment, so
 * both must change together.
 */
package com.calnovex.shoppingguide.page.index.category1.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.List;

/** Rows of a category page: 4 title, 2 banner, 1 sub-class (a grid cell); each follows its jump. */
public class CategoryLevel2Adapter extends RecyclerView.Adapter<CategoryLevel2Adapter.Holder> {
    private final Activity activity;
    private final List<CategoryLevel2> data;

    public CategoryLevel2Adapter(Activity activity, List<CategoryLevel2> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged, so onCreateViewHolder and the grid's span lookup see
        // the same value.
        return data.get(position).getItem_type();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 4 and 2 all use the sub-class layout, so an unknown type still gets a
        // view.
        int layout = viewType == 4 ? R.layout.item_category_title
                : viewType == 2 ? R.layout.item_category_banner : R.layout.item_category_sub;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CategoryLevel2 item = data.get(position);
        // Either view can be missing from a layout, since the holder's lookups then return null;
        // only the views present are bound.
        if (holder.name != null) holder.name.setText(item.getTitle());
        if (holder.pic != null) PicLoader.loadImage(activity, item.getPic(), holder.pic);
        // The listener is set on every bind so a recycled view always jumps for the row it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title goes with the jump, tagged with the category source.
                JumpBean jump = new JumpBean(item.getJump_type(), item.getJump_value(), item.getTitle());
                GlobalIntent.handleJump(jump, "category", activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView pic;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_category_name);
            pic = (ImageView) view.findViewById(R.id.img_category_pic);
        }
    }
}
