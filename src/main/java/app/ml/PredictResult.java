/*
 * Carries the outcome of a prediction run: confusion matrix, accuracy, status code and elapsed
 * time. Its setters return this, so calls can be chained.
 */
package app.ml;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  This class is the class to return predict result
 */
public class PredictResult {
    ConfusionMatrix confusionMatrix = null;
    double accuracy = 0;
    /**
     * 0 means success, and any other value makes isError return true.
     */
    int status=0;
    long elapsedMs = 0;
    /**
     * details starts empty, and no method of this class reads or fills it.
     */
    public List details= new ArrayList();

    public ConfusionMatrix getConfusionMatrix() {
        return confusionMatrix;
    }


    public long getElapsedMs() {
        return elapsedMs;
    }

    public String getElapsedText(){
        return String.format(Locale.getDefault(), "%d ms", elapsedMs);
    }

    public String getStatusMessage(Context mContext) {
        String s = "";
        // -1 maps to the matrix error text and every other nonzero code maps to the unknown error
        // text. Success yields an empty string.
        switch( status){
            case 0:
                s = "";
                break;
            case -1:
                s = mContext.getString( R.string.MATRIX_ERR);
                break;
            default:
                s = mContext.getString( R.string.UNKNOWN_ERR);
                break;
        }

        return s;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public boolean isError(){
        if (this.status !=0){
            return true;
        }
        else{
            return false;
        }
    }

    public PredictResult setConfusionMatrix(ConfusionMatrix cm) {
        this.confusionMatrix = cm;
        return this;
    }


    public PredictResult setElapsedMs( long ms) {
        this.elapsedMs = ms;
        return this;
    }

    public PredictResult setStatus( int st) {
        this.status = st;
        return this;
    }

    public PredictResult setAccuracy( double acc) {
        this.accuracy = acc;
        return this;
    }


}
