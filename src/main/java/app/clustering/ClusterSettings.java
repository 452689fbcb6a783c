/*
 * Holds the cluster count k, which starts at 3, and builds a display label from a string resource,
 * then " : ", then the count.
 */
package app.clustering;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

public class ClusterSettings {
    private int clusterCount=3;
    private int selectedIndex = 0;
    final int minimum = 0;

    public ClusterSettings(){
    }

    public int getClusterCount()
    {
        return clusterCount;
    }
    public String getLabel(Context c)
    {
        return c.getString(R.string.no_of_cluster) +" : " + clusterCount;
    }

    public void setClusterCount(int clusterCount) {
        this.clusterCount = clusterCount;

    }
}
