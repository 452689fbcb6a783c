/*
 * Holds one training configuration: epochs, learning rate, training ratio, and the early-stop,
 * logging and random-split flags. It converts between the epoch count and the settings spinner
 * index and formats values for display.
 */
package training;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

import java.util.Locale;

public class TrainingSettings {
    int epochs;
    double learningRate;
    public float trainingRatio;
    boolean earlyStop;
    boolean logging;
    boolean randomSplit;        //true: random from system time, false: fixed

    public int getEpochs() {
        return epochs;
    }

    public boolean isEarlyStop() {
        return earlyStop;
    }

    public boolean isLogging() {
        return logging;
    }

    public double getLearningRate() {
        return learningRate;
    }

    public String getLearningRateText() {
        // Rounds to two decimals in the default locale: 0.125 shows as 0.13, or 0,13 where the
        // comma is the decimal separator.
        return String.format(Locale.getDefault(), "%.2f", learningRate);
    }

    public boolean isRandomSplit() {
        return randomSplit;
    }

    /**
     * get index in spinner based on value of epoch
     */
    public int getEpochIndex() {
        // Maps the six preset counts to indices 0–5 in order. Any other count, including 0 or a
        // negative one, maps to 6, the custom entry.
        int idx;
        switch (epochs) {
            case 1000:
                idx = 0;
                break;
            case 5000:
                idx = 1;
                break;
            case 10000:
                idx = 2;
                break;
            case 20000:
                idx = 3;
                break;
            case 50000:
                idx = 4;
                break;
            case 100000:
                idx = 5;
                break;
            default:
                idx = 6; //custom
                break;
        }
        return idx;
    }

    //return a string from epoch from spinner array
    public String getEpochText(Context context, int idx) {
        // -1 (no selection) and 6 (custom) both return an empty string. Other indices read
        // EPOCH_ARRAY, which must have an entry at each index 0–5.
        if (idx == -1) return "";
        String[] arr = context.getResources().getStringArray(R.array.EPOCH_ARRAY);
        if (idx == 6) {     //custom epoch
            return "";
        }
        return arr[idx];
    }


    public float getTrainingRatio() {
        return trainingRatio;
    }

    /**
     * Every field is a primitive, so the copy shares no state with the original.
     */
    public TrainingSettings copy() {
        TrainingSettings t = new TrainingSettings();
        t.epochs = this.epochs;
        t.learningRate = this.learningRate;
        t.trainingRatio = this.trainingRatio;
        t.earlyStop = this.earlyStop;
        t.logging = this.logging;
        t.randomSplit = this.randomSplit;
        return t;
    }

    public String describe(Context context) {
        String training_str = String.format(Locale.getDefault(), "%d%%",
                (int) (trainingRatio * 100));
        String s = context.getString(R.string.epoch) + ":" + epochs + ", lr:" + getLearningRateText()
                + ", " + context.getString(R.string.training) + ":" + training_str + ", " + context.getString(R.string.random) + ":" +
                ((randomSplit) ? context.getString(R.string.unfixed) : context.getString(R.string.fixed));
        return s;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TrainingSettings set(int epochs, double lr_per_Npoint, float training_ratio, boolean early_stopping, boolean logging, boolean random_split) {
        this.epochs = epochs;
        this.learningRate = lr_per_Npoint;
        this.trainingRatio = training_ratio;
        this.earlyStop = early_stopping;
        this.logging = logging;
        this.randomSplit = random_split;

        return this;
    }

    public void setRandomSplit(boolean randomSplit) {
        this.randomSplit = randomSplit;
    }

    public void setTrainingRatio(float trainingRatio) {
        this.trainingRatio = trainingRatio;
    }
}
