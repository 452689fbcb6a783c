/*
 * Holds the neighbour count k, which starts at 3, and builds a display label from a string
 * resource, then " : ", then the count.
 */
package app.classify;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

public class NeighborSettings {
    private int neighborCount=3;
    private int selectedIndex = 0;
    final int minimum = 0;

    public NeighborSettings(){
    }

    public int getNeighborCount()
    {
        return neighborCount;
    }
    public String getLabel(Context c)
    {
        return c.getString(R.string.no_of_neighbor) +" : " + neighborCount;
    }

    public void setNeighborCount(int neighborCount) {
        // No range check is done; any int is stored.
        this.neighborCount = neighborCount;
    }
}
