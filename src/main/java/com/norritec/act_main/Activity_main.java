/*
 * Shows the app's menu as a list and opens the activity chosen. TITLES and SCREENS are parallel
 * arrays: the tapped position indexes both, so they must keep the same length and order.
 */
package com.norritec.act_main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.act_resource.Activity_resource;
import com.norritec.act_scikit_learn2.Activity_res_ml_main;
import com.norritec.act_tutorial.Activity_tutorial_main;
import com.norritec.group_ml.act_knn2.Activity_knn2;
import com.norritec.group_ml.act_logistic_2.Activity_logistic_2;
import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.R;

import z4.ThemeHelper;

/**
 * Start screen: the list of the app's screens.
 */
public class Activity_main extends MyLangCompat {
    static final int[] TITLES = {R.string.logistic_regression_2feature, R.string.logistic_regression_mult_feature,
            R.string.knn_long, R.string.tutorial, R.string.scikit_learn, R.string.resource, R.string.preference,
            R.string.about};
    /**
     * Activity_logistic_2 appears twice, and the two entries differ only by the extra set in the
     * click handler.
     */
    static final Class[] SCREENS = {Activity_logistic_2.class, Activity_logistic_2.class, Activity_knn2.class,
            Activity_tutorial_main.class, Activity_res_ml_main.class, Activity_resource.class,
            Activity_preferences.class, Activity_about.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        ThemeHelper.apply(this);

        String[] titles = new String[TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView listView = findViewById(R.id.lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position comes from the adapter built over TITLES, so it is a valid SCREENS index as
            // long as the two arrays stay equal in length.
            Intent intent = new Intent(this, SCREENS[position]);
            // For the logistic screen, the title decides the mode. Position 1
            // (logistic_regression_mult_feature) sends bSupportMultFeatures true and position 0
            // sends false.
            if (SCREENS[position] == Activity_logistic_2.class) {
                intent.putExtra("bSupportMultFeatures", TITLES[position] == R.string.logistic_regression_mult_feature);
            }
            startActivity(intent);
        });
    }
}
