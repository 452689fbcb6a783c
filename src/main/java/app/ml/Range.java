package app.ml;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief Class to store min max range
 */
public class Range {
    public double min;
    public double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @brief deep copy of a list of Range object
     * @return  deep copy
     */
    static public List copyList(List ranges){
        // Each element must be a Range. New objects are made, so changes to the copy do not reach
        // the source.
        List<Range> ret = new ArrayList<Range>();
        for(int i=0;i<ranges.size();i++){
            Range r = (Range)ranges.get(i);
            Range c = new Range( r .min, r.max);
            ret.add(c);
        }
        return ret;
    }

    /**
     * @brief update min max range with input value
     */
    public void includeValue(double v){
        // Only widens the range; it never shrinks it.
        if ( v < min){
            min = v;
        }
        if ( v > max){
            max = v;
        }
    }

    /**
     * @brief scale range around its center by factor ( ie. 0.10 )
     */
    public void scaleRange( double scale_factor){
        // Keeps the centre and multiplies the width: 0..10 with 0.10 becomes 4.5..5.5, and with
        // 1.2 becomes -1..11.
        double center = (max-min)*0.5+min;
        double range = (max-min)*scale_factor*0.5;
        min = center - range;
        max = center + range;
    }
}
