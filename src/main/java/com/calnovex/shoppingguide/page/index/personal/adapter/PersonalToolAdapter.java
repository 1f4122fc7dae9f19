/*
 * Adapts a list of PersonalTool to a grid: it inflates item_personal_tool or reuses a recycled
 * row, then fills in the name and icon on every call. The list is held as given and read on each
 * call, and each item's id is its position.
 */
package com.calnovex.shoppingguide.page.index.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.index.personal.bean.PersonalTool;
import com.calnovex.shoppingguide.util.picload.PicLoader;
import com.dataoke.shoppingguide.app807218.R;

import java.util.List;

/**
 * One tool grid of the personal tab: icon and name per item.
 */
public class PersonalToolAdapter extends BaseAdapter {
    private final Context context;
    private final List<PersonalTool> tools;

    public PersonalToolAdapter(Context context, List<PersonalTool> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public PersonalTool getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; findViewById runs on every bind because no
        // holder is kept.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_personal_tool, parent, false);
        PersonalTool tool = tools.get(position);
        ((TextView) v.findViewById(R.id.tv_personal_tool_name)).setText(tool.getName());
        PicLoader.loadImage(context, tool.getIcon(), (ImageView) v.findViewById(R.id.img_personal_tool_icon));
        return v;
    }
}
