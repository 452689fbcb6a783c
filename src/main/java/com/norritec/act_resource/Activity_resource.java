/*
 * Shows a fixed list of library and course links, with section headings, and opens the tapped link
 * in a browser. onCreate builds the list with ResourceItem.buildResourceList, then hands that same
 * list object to ResourceAdapter. A tap goes through onResourceClick. NetworkUtil decides whether
 * a confirmation dialog must come first, and the link is opened directly only when no confirmation
 * is needed. Once the user accepts the dialog, NetworkUtil.saveConfirm records the confirmation
 * and the link opens.
 */
package com.norritec.act_resource;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

import e4.PurchaseDialog;
import e4.ResultCallback;

import z4.DeviceUtil;
import z4.NetworkUtil;
import z4.NumberParser;
import z4.ThemeHelper;

/* Resource activity shows a list of library and course links. */
public class Activity_resource extends MyLangCompat implements View.OnClickListener {
    Context context = this;

    ListView listView;
    ResourceAdapter adapter;

    final String logTag = "EECAL";
    /**
     * Replaced by loadResources. The adapter holds whichever list object this field refers to when
     * the adapter is built.
     */
    List resources = new ArrayList();

    final int TYPE_DEFAULT = 0;
    final int TYPE_ALT = 1;
    final int TYPE_EXTRA = 2;

    public void initListView() {
        listView = findViewById(R.id.lv);
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * position is the list row, so it indexes this list directly, with header rows counted as
     * ordinary items.
     */
    public void openResource(int position) {
        ResourceItem item = (ResourceItem) resources.get(position);
        if (item.url.startsWith("http") == false) {
            item.url = "http://" + item.url;
        }
        NumberParser.openUrl(context, item.url);
    }

    /* when item is clicked, ask for confirmation first if needed. */
    public void onResourceClick(final int position) {
        // When NetworkUtil.needsConfirm returns false, the link opens at once with no dialog.
        if (!NetworkUtil.needsConfirm(context)) {
            openResource(position);
        } else {
            PurchaseDialog dialog = new PurchaseDialog();
            dialog.init(context, this, getString(R.string.MESSAGE), getString(R.string.goto_other_site), getString(R.string.OK), getString(R.string.CANCEL), 0);
            dialog.show();
            dialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(String s, int nResult) {
                    /* OK button */
                    if (nResult == PurchaseDialog.RESULT_OK) {
                        NetworkUtil.saveConfirm(context);
                        openResource(position);
                    }
                }
            });
        }
    }

    public void loadResources() {
        resources = ResourceItem.buildResourceList(context);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_resource);

        /* Lock orientation to portrait on small screens */
        double screenInches = DeviceUtil.getScreenInches(this);
        // Any size below 7.0 inches locks portrait, for example 6.1. Larger screens can rotate.
        if (!(screenInches >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initListView();

        setTitle(getString(R.string.resource));
        /* set toolbar and window title */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.resource);
        ThemeHelper.apply(this);

        /* update data */
        loadResources();

        // loadResources must run first. If resources were reassigned after this line, the adapter
        // would still show the old list.
        adapter = new ResourceAdapter(context, resources);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onResourceClick(i);
            }
        });

    }

}
