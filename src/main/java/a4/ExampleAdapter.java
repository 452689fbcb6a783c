/*
 * Binds a list of MlExample objects to rows of an adapter view. getCount and getItem read the
 * shared list directly. getView inflates a row only when no recycled one is offered, keeps its
 * icon and title views in a ViewHolder stored as the row's tag, and refills both from the example
 * at that position on every call, recycled rows included.
 */
package a4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each MlExample as one row: its icon and its title. It holds the caller's list itself, so
 * changes to that list appear after notifyDataSetChanged.
 */
public class ExampleAdapter extends BaseAdapter {
    /**
     * The constructor replaces this default with the caller's list. Every entry must be an
     * MlExample, because getView casts each item.
     */
    List items = new ArrayList();
    private LayoutInflater inflater;

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }

    public ExampleAdapter(Context context, List items) {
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
        // The position doubles as the id, so an item's id follows its place in the list rather
        // than the item itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listadapter_ml_example, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.title = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // reuse the existing row view
            holder = (ViewHolder) convertView.getTag();
        }
        MlExample item = (MlExample) items.get(position);
        holder.icon.setImageResource(item.iconId);
        holder.title.setText(item.title);
        return convertView;
    }
}
