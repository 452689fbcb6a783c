/*
 * Holds the settings for one training run: epoch count, learning rate and hidden-layer size, which
 * starts at 8. The index methods turn the stored values into positions in the epoch and neuron
 * resource string arrays, and the label methods turn positions back into text, with a sentinel
 * position standing for values the arrays don't list.
 */
package com.norritec.group_ml.act_neural_network;

import android.content.Context;

import com.norritec.logisticregressionplayground.R;

import java.util.Locale;

public class TrainingConfig {
    int epochs;
    double learningRate;
    int hiddenNeurons;

    public TrainingConfig(int epochs, double learningRate) {
        this.epochs = epochs;
        this.learningRate = learningRate;
        this.hiddenNeurons = 8;
    }

    public int getEpochs() {
        return epochs;
    }

    public int getHiddenNeurons() {
        return hiddenNeurons;
    }

    public double getLearningRate() {
        return learningRate;
    }

    /**
     * Uses the default locale, so a rate of 0.1 reads "0.10", or "0,10" where the comma is the
     * decimal separator.
     */
    public String getLearningRateText() {
        return String.format(Locale.getDefault(), "%.2f", learningRate);
    }

    /**
     * The listed epoch counts map to positions 0 to 5; any other count, such as 2000, gives 6,
     * which getEpochLabel renders as "".
     */
    public int getEpochIndex() {
        switch (epochs) {
            case 1000: return 0;
            case 5000: return 1;
            case 10000: return 2;
            case 20000: return 3;
            case 50000: return 4;
            case 100000: return 5;
        }
        return 6;
    }

    public int getHiddenNeuronIndex() {
        // Sizes up to 10 map to size minus one, so the default 8 gives 7; anything above 10 gives
        // 10, which getHiddenNeuronLabel renders as "".
        if (hiddenNeurons <= 10)
            return hiddenNeurons - 1;

        return 10;
    }

    public String getEpochLabel(Context context, int position) {
        if (position == -1)
            return "";

        String[] epochs = context.getResources().getStringArray(R.array.EPOCH_ARRAY);
        return (position != 6) ? epochs[position] : "";
    }

    public String getHiddenNeuronLabel(Context context, int position) {
        if (position == -1)
            return "";

        String[] neurons = context.getResources().getStringArray(R.array.HIDDEN_NEURON_ARRAY);
        return (position != 10) ? neurons[position] : "";
    }

    public TrainingConfig copy() {
        // The constructor resets hiddenNeurons to 8, so the size is copied afterwards.
        TrainingConfig copy = new TrainingConfig(epochs, learningRate);
        copy.hiddenNeurons = this.hiddenNeurons;
        return copy;
    }

    public String describe(Context context) {
        // Builds text such as "<epoch label>:1000, lr:0.10, <neurons label>:8", taking the two
        // labels from string resources.
        String s = context.getString(R.string.epoch) + ":" + epochs +
                ", lr:" + getLearningRateText() + ", " +
                context.getString(R.string.neurons_in_hidden_layer) + ":" + hiddenNeurons;
        return s;
    }

    public void setEpochs(int epochs) {
        this.epochs = epochs;
    }

    public void setHiddenNeurons(int hiddenNeurons) {
        this.hiddenNeurons = hiddenNeurons;
    }

    public void setLearningRate(double learningRate) {
        this.learningRate = learningRate;
    }
}
