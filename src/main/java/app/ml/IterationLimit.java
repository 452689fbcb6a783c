package app.ml;

import com.norritec.logisticregressionplayground.Myapp;

public abstract class IterationLimit {
    /**
     * @brief   return iteration limit
     *          full version means no limitation (-1), otherwise limit to 30 iterations
     */
    static public int getIterationLimit( Myapp app ){
        // Callers must treat -1 as no limit rather than as a count.
        if (app.isProVersion()){
            return -1;
        }
        return 30;
    }


}
