/*
 * Adapts a list of TutorialItem objects to ListView rows that show each item's title. Row views
 * are reused: a ViewHolder kept in the view's tag saves a fresh findViewById on each bind.
 */
package com.norritec.act_tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so later changes made by the caller
     * affect what the adapter reports.
     */
    List items = new ArrayList();
    private LayoutInflater inflater;   //layout builder for each line in the list

    static class ViewHolder {
        TextView label;
    }

    public TutorialAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, which is what Activity_tutorial_main relies on when it
        // opens an item.
        return position;
    }

    /*
             * Fill in line information to the list
             */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView offers none to recycle. Otherwise the
        // holder stored in its tag is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            // inflate new layout
            convertView = inflater.inflate(R.layout.listadapter_tutorial_main, null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // reuse the existing row view
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry must be a TutorialItem, or this cast throws ClassCastException.
        TutorialItem t = (TutorialItem) items.get(position);

        holder.label.setText(t.title);
        return convertView;
    }
}
