/*
 * Shows a list of three tutorial pages and opens the tapped one in the shared Activity_webview.
 * onCreate locks screens under 7 inches to portrait, sets up the toolbar, fills the item list and
 * binds it through TutorialAdapter. Each tap passes that item's HTML asset path and title as
 * extras under the keys "html" and "Title".
 */
package com.norritec.act_tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.common.Activity_webview;
import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

import z4.DeviceUtil;
import z4.ThemeHelper;

public class Activity_tutorial_main extends MyLangCompat implements View.OnClickListener {
    final String logTag = "EECAL";
    Context context = this;
    TutorialAdapter adapter;
    ListView listView;
    /**
     * A raw list of TutorialItem objects. TutorialAdapter receives this same list and casts each
     * entry on display.
     */
    List items = new ArrayList();     //arraylist of TutorialItem

    final int typeLogistic = 0, typeBoundary = 1, typeMatrix = 2;

    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * i is the list position, which is also the adapter's item id, so it indexes items directly.
     */
    public void openTutorial(int i) {
        TutorialItem t = (TutorialItem) items.get(i);
        Bundle b = new Bundle();
        b.putString("html", t.html);
        b.putString("Title", t.title);
        Intent intent = new Intent(context, Activity_webview.class);
        intent.putExtras(b);
        startActivity(intent);
    }


    public void loadItems() {
        // The list is cleared first, so calling loadItems again replaces the entries instead of
        // adding duplicates.
        items.clear();
        items.add(new TutorialItem(0, getString(R.string.logistic_regression), "machine_learning/formula_ml_logistic_regression.htm"));
        items.add(new TutorialItem(1, getString(R.string.decision_boundary), "machine_learning/ml_logistic_decision_boundary.htm"));
        items.add(new TutorialItem(2, getString(R.string.confusion_matrix), "machine_learning/confusion_matrix.htm"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_main);

        //Screen handling. Not allowed in landscape for <7.0
        if (!(DeviceUtil.getScreenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initListView();

        setTitle(getString(R.string.tutorial));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.tutorial);
        ThemeHelper.apply(this);

        // Items are loaded before the adapter is created, so the first layout already shows all
        // three rows.
        loadItems();
        adapter = new TutorialAdapter(context, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTutorial(position);
            }
        });
    }


}
