/*
 * Shows goods rows in a RecyclerView and opens the goods detail screen on a tap. It keeps its own
 * list: the constructor and addData copy from the given lists, setData clears and then appends,
 * and getData hands out that live list. Each bind sets the texts with fixed prefixes and gives the
 * row a fresh click listener for its goods.
 */
package com.calnovex.shoppingguide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.GoodsBean;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.util.intent.GoodsDetailIntent;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods rows the lists share: picture, title, price, coupon and sales; a tap opens the detail.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<GoodsBean> data = new ArrayList<>();

    public GoodsListAdapter(Activity activity, List<GoodsBean> list) {
        this.activity = activity;
        // A null list gives an empty adapter.
        if (list != null) data.addAll(list);
    }

    public void setData(List<GoodsBean> list) {
        data.clear();
        // setData(null) leaves the adapter empty, because addData skips null but still notifies.
        addData(list);
    }

    public void addData(List<GoodsBean> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<GoodsBean> getData() {
        // Changing the returned list without a notify leaves the rows showing stale data.
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GoodsVH holder = (GoodsVH) viewHolder;
        // final, so the click listener captures this row's goods.
        final GoodsBean goods = data.get(position);
        PicLoader.loadImage(activity, goods.getPic(), holder.pic);
        holder.title.setText(goods.getTitle());
        // For example, a price of 19.9 shows as ¥19.9.
        holder.price.setText("¥" + goods.getPrice());
        holder.coupon.setText("券 ¥" + goods.getQuan_price());
        holder.sales.setText("已售 " + goods.getSales());
        // The listener is replaced on every bind, so a recycled row opens the goods it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                bean.setImage(goods.getPic());
                // The detail screen gets the dtitle field, not the title shown in the row.
                bean.setGoodsName(goods.getDtitle());
                GoodsDetailIntent.startGoodsDetail(activity, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class GoodsVH extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title, price, coupon, sales;

        GoodsVH(View v) {
            super(v);
            pic = (ImageView) v.findViewById(R.id.img_goods_pic);
            title = (TextView) v.findViewById(R.id.tv_goods_title);
            price = (TextView) v.findViewById(R.id.tv_goods_price);
            coupon = (TextView) v.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) v.findViewById(R.id.tv_goods_sales);
        }
    }
}
