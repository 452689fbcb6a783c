/*
 * Describes one row of the resource list, with a title, a URL and an optional section heading, and
 * builds the fixed list that the resource screen shows. setSectionName turns an item into a
 * section start and returns the same item, so it can be chained onto the constructor inside
 * list.add. The order of items in buildResourceList sets both the display order and each row's
 * number in the adapter.
 */
package com.norritec.act_resource;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

/* this class represents 1 line item in resource list */
public class ResourceItem {
    String title;
    String url;

    String sectionName;
    /**
     * Set only by setSectionName. A true value makes the adapter show sectionName above the row.
     */
    boolean sectionHeader;

    Class itemClass = null;


    /**
     * New items start as plain rows with an empty section name.
     */
    public ResourceItem(String ptitle, String purl) {
        title = ptitle;
        url = purl;
        sectionHeader = false;
        sectionName = "";
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public ResourceItem setSectionName(String pname) {
        sectionHeader = true;
        sectionName = pname;
        return this;
    }

    /**
     * Builds 17 items in display order: 5 libraries and then 12 courses. Only the first item of
     * each group carries a section heading.
     */
    public static List buildResourceList(Context context) {

        List list = new ArrayList();

        // The first item of a group carries the heading for that group, and the items after it
        // stay plain rows until the next heading.
        list.add(new ResourceItem("NumPy", "https://numpy.org/").setSectionName(context.getString(R.string.python_library)));
        list.add(new ResourceItem("Matplotlib", "https://matplotlib.org/"));
        list.add(new ResourceItem("pandas", "https://pandas.pydata.org/"));
        list.add(new ResourceItem("Scikit-learn", "https://scikit-learn.org/stable/"));
        list.add(new ResourceItem("Seaborn", "https://seaborn.pydata.org/"));

        // course
        list.add(new ResourceItem("AI And Machine Learning Full Course", "https://www.youtube.com/watch?v=g39SJbNXYEg").setSectionName(context.getString(R.string.course)));
        list.add(new ResourceItem("Deep Learning Crash Course", "https://www.youtube.com/watch?v=VyWAvY2CF9c"));
        list.add(new ResourceItem("Introduction to Deep learning 6.S191", "https://www.youtube.com/watch?v=5tvmMX8r_OM&list=PLtBw6njQRU-rwp5__7C0oIVt26ZgjG9NI"));
        list.add(new ResourceItem("Learn Machine Learning 10 Hours", "https://www.youtube.com/watch?v=GwIo3gDZCVQ&t=22049s"));
        list.add(new ResourceItem("Machine Learning Course for Beginners", "https://www.youtube.com/watch?v=NWONeJKn6kc"));
        list.add(new ResourceItem("Machine Learning Full Course - Supervised, Unsupervised And Reinforcement Learning", "https://www.youtube.com/watch?v=L5aKCGSq75E"));
        list.add(new ResourceItem("PyTorch for Deep Learning", "https://www.youtube.com/watch?v=GIsg-ZUy0MY&t=4231s"));
        list.add(new ResourceItem("Scikit-learn Crash Course", "https://www.youtube.com/watch?v=0B5eIE_1vpU&t=1988s"));
        list.add(new ResourceItem("Stanford CS229: Machine Learning", "https://www.youtube.com/watch?v=jGwO_UgTS7I&list=PLoROMvodv4rMiGQp3WXShtMGgzqpfVfbU"));
        list.add(new ResourceItem("TensorFlow 2.0 Complete Course", "https://www.youtube.com/watch?v=tPYj3fFJGjk&t=3375s"));
        list.add(new ResourceItem("TensorFlow 2.0 Crash Course", "https://www.youtube.com/watch?v=6g4O5UOH304"));
        list.add(new ResourceItem("TensorFlow 2.0 Full Course In 5 Hours", "https://www.youtube.com/watch?v=d9N0IGb5QP0&t=4313s"));


        return list;
    }
}
