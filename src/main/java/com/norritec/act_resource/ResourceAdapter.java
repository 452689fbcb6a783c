/*
 * Maps the resource list into rows for a ListView. It reuses recycled row views through a
 * ViewHolder, shows a section heading above rows that start a section, and numbers every row by
 * its position.
 */
package com.norritec.act_resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

/** List adapter for resource activity. */
public class ResourceAdapter extends BaseAdapter {
    List items = new ArrayList();
    private LayoutInflater inflater;


    public ResourceAdapter(Context context, List pitem) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list reference rather than a copy, so changes to the activity's list
        // items show up here.
        items = pitem;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    static class ViewHolder {
        TextView numberText;
        TextView nameText;

        LinearLayout sectionLayout;
        TextView sectionNameText;

    }

    /**
     * A recycled view keeps its ViewHolder in the tag, so the findViewById lookups run only once
     * per inflated row.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.listadapter_resource, null);

            holder = new ViewHolder();
            holder.numberText = view.findViewById(R.id.tv_num);
            holder.nameText = view.findViewById(R.id.tv_name);
            holder.sectionLayout = view.findViewById(R.id.ll_section);
            holder.sectionNameText = view.findViewById(R.id.tv_sectionname);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ResourceItem item = (ResourceItem) (items.get(position));
        // Both branches set the heading's visibility, because a recycled view may still show the
        // heading from a previous header row.
        if (item.isSectionHeader()) {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.sectionNameText.setText(item.sectionName);
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }

        // The count runs across sections, since header rows are ordinary items: NumPy shows "1. "
        // and the first course row shows "6. ".
        holder.numberText.setText((position + 1) + ". ");
        holder.nameText.setText(item.title);
        return view;
    }
}
