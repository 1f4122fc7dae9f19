/*
 * Binds OrderBean rows to the item_order layout. The list passed to setData replaces the current
 * one and is kept as is, not copied, so the caller's later changes to it show up only after
 * another notify. Each row combines several fields into two formatted strings.
 */
package com.calnovex.shoppingguide.page.point.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows: goods picture and title, order number, amount, points, status and time.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty, so the adapter shows no rows before the first setData.
     */
    private List<OrderBean> orders = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderBean> orders) {
        this.orders = orders;
        // A full refresh, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderBean o = orders.get(position);
        PicLoader.loadImage(context, o.getPic(), holder.pic);
        holder.title.setText(o.getTitle());
        // The order_info format takes the order number, amount and points as its arguments in that
        // order.
        holder.info.setText(context.getString(R.string.order_info, o.getOrder_no(), o.getAmount(), o.getPoints()));
        // The order_status format takes the status name first, then the time.
        holder.status.setText(context.getString(R.string.order_status, o.getStatus_name(), o.getTime()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView info;
        final TextView status;

        Holder(View v) {
            super(v);
            pic = v.findViewById(R.id.img_order_pic);
            title = v.findViewById(R.id.tv_order_title);
            info = v.findViewById(R.id.tv_order_info);
            status = v.findViewById(R.id.tv_order_status);
        }
    }
}
