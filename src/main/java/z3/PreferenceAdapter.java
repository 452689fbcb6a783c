/*
 * Feeds a list view one row per entry in KEYS. Each row's title, value text and checkbox state are
 * read from the PreferenceData given at construction. getView reuses the row view it is passed
 * when there is one, and otherwise inflates the row layout. It then fills every field from the
 * preferences at that position. Clicks are handled outside the adapter, through the layout's
 * onClick attribute.
 */
package z3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.logisticregressionplayground.R;

/**
 * Rows of the preferences screen: the language, with its current choice.
 */
public class PreferenceAdapter extends BaseAdapter {
    /**
     * The row count, the items and the checkbox tags all come from this array, so adding a key
     * adds a row. PreferenceData must then answer for that position too.
     */
    static final String[] KEYS = {"locale_idx"};
    final Context context;
    final PreferenceData preferences;

    public PreferenceAdapter(Context context, PreferenceData preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since the row set is fixed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row still shows another position's values, so every field below is set again
        // on both paths.
        if (view == null) {
            // the checkbox calls the activity's OnCheckBox_Click (android:onClick)
            view = LayoutInflater.from(context).inflate(R.layout.listadapter_preference, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(preferences.getLanguageTitle(context, position));
        ((TextView) view.findViewById(R.id.tv_value)).setText(preferences.getLanguageName(context, position));
        CheckBox checkBox = view.findViewById(R.id.cb);
        // The row's key rides on the checkbox as its tag, where a click handler can read which
        // preference was tapped.
        checkBox.setTag(KEYS[position]);
        checkBox.setEnabled(preferences.isItemEnabled(position));
        checkBox.setChecked(preferences.isItemChecked(position));
        return view;
    }
}
