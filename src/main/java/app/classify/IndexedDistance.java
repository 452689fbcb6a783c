/*
 * Pairs a row index with its distance, so sorted entries still identify their rows.
 */
package app.classify;

public class IndexedDistance {
    double distance;
    int index;

    public IndexedDistance(int idx, double dist){
        this.index=idx;
        this.distance = dist;
    }

}
