/*
 * Carries one prediction request through the app: the raw values a user enters, their normalized
 * form, the model's outputs and a predicted class. normalize fills normInputs from the raw inputs
 * using per-column ranges, such as the list a dataset's getRanges returns. The describe methods
 * combine the stored values with caller-supplied names, coefficients and results into multi-line
 * report text separated by CRLF. The object moves between screens as a Parcel, with three double
 * arrays and the class written in a fixed order.
 */
package com.norritec.group_ml.act_predict_nn;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.logisticregressionplayground.R;

import java.util.List;
import java.util.Locale;

import app.ml.Range;
import app.util.MatrixConverter;
import org.apache.commons.math3.linear.RealMatrix;

public class PredictData implements Parcelable {
    double[] inputs;                // user input data
    double[] outputs;               // result of nn or regression
    double[] normInputs;            // normalized input value
    /**
     * Set only through setPredictedClass or the Parcel; describeLinearPrediction prints it for
     * each output name.
     */
    int predictedClass;


    /**
     * constructor
     *
     * @param ninputs number of input
     * @param noutput number of output
     */
    public PredictData(int ninputs, int noutput) {
        // All three arrays start filled with zeros, and inputs and normInputs share one length.
        inputs = new double[ninputs];
        outputs = new double[noutput];
        normInputs = new double[ninputs];
    }


    /**
     * describe normInputs
     *
     * @return result
     */
    public String describeNormInputs() {
        StringBuilder ss = new StringBuilder();
        ss.append("Input_norm[] = [");
        // Loops over inputs.length while reading normInputs, relying on both arrays having the
        // equal length the constructor gives them. Every entry is followed by a comma, so two
        // inputs give something like Input_norm[] = [0.000000e+00,0.500000,].
        for (int i = 0; i < inputs.length; i++) {
            ss.append(formatNormInput(i) + ",");
        }
        ss.append("]");
        return ss.toString();
    }


    /**
     * describe inputs
     *
     * @return result
     */
    public String describeInputs() {
        StringBuilder ss = new StringBuilder();
        ss.append("Input[] = [");
        // Same layout as describeNormInputs, using the raw values.
        for (int i = 0; i < inputs.length; i++) {
            ss.append(formatInput(i) + ",");
        }
        ss.append("]");
        return ss.toString();
    }


    // *********************** getters and setters ***********************

    public int getPredictedClass() {
        return predictedClass;
    }

    /**
     * get input value in given index
     *
     * @param col_idx column index
     * @return value
     */
    public double getInputValue(int col_idx) {
        return inputs[col_idx];
    }


    public double[] getInputs() {
        return inputs;
    }


    public String formatNormInput(int idx) {
        double value = this.normInputs[idx];

        // Values below 0.000001, including zero and every negative value, switch to scientific
        // notation: 0 becomes 0.000000e+00 and 0.25 becomes 0.250000; the decimal separator
        // follows the default locale.
        if (value < 0.000001) {
            return String.format(Locale.getDefault(), "%.6e", value);
        } else {
            return String.format(Locale.getDefault(), "%.6f", value);
        }
    }


    public String formatInput(int idx) {
        double value = this.inputs[idx];

        if (value < 0.000001) {
            return String.format(Locale.getDefault(), "%.6e", value);
        } else {
            return String.format(Locale.getDefault(), "%.6f", value);
        }
    }


    public double[] getNormInputs() {
        return normInputs;
    }


    public String formatOutput(int idx) {
        double value = this.outputs[idx];

        // Same threshold and formats as formatInput, applied to the output at idx.
        if (value < 0.000001) {
            return String.format(Locale.getDefault(), "%.6e", value);
        } else {
            return String.format(Locale.getDefault(), "%.6f", value);
        }
    }


    public void normalize(List rangList) {

        // With no ranges the inputs are copied unscaled, so normInputs holds a value for every
        // input after this call.
        if (rangList.size() == 0) {
            for (int i=0; i<inputs.length; i++) {
                this.normInputs[i] = this.inputs[i];    // no range, just copy inputs
            }
            return;
        }

        // Each range scales the input at the same index to (value - min) / (max - min); input 5
        // with min 0 and max 10 becomes 0.5. Only as many entries as there are ranges are
        // rewritten.
        for (int i = 0; i < rangList.size(); i++) {
            Range r = (Range) rangList.get(i);
            normInputs[i] = ((inputs[i] - r.min) / (r.max - r.min));
        }
    }


    // *********************** describe all inputs, outputs and predicted class ***************************


    /**
     * describe all inputs, regression coefficients, predicted output (no labels)
     */
    public String describePrediction(Context context, String[] input_names, String[] output_names, double predict_output, RealMatrix coef) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.prediction) + "\r\n");
        sb.append("\r\n");

        sb.append(context.getString(R.string.input) + "\r\n");
        // input_names sets the loop length, so it must not be longer than inputs.
        for (int i = 0; i < input_names.length; i++) {
            sb.append(input_names[i] + "=" + formatInput(i) + "\r\n");
        }
        sb.append("\r\n");

        // A null coef leaves out the coefficient section entirely.
        if (coef!=null) {
            sb.append(context.getString(R.string.coefficient) + "\r\n");
            sb.append(context.getString(R.string.linear_reg_equation) + "\r\n");
            sb.append("W = \r\n");
            sb.append(MatrixConverter.formatMatrix(coef) + "\r\n\r\n");
        }

        sb.append(context.getString(R.string.output) + "\r\n");
        sb.append(predict_output + "\r\n");

        return sb.toString();
    }



    /**
     * describe all inputs, regression coefficients, predicted output
     */
    public String describeLogisticPrediction(Context context, String[] input_names, String[] output_names, String[] class_names, int predict_output, RealMatrix coef) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.prediction) + "\r\n");
        sb.append("\r\n");

        // input
        sb.append(context.getString(R.string.input) + "\r\n");
        for (int i = 0; i < input_names.length; i++) {
            sb.append(input_names[i] + "=" + formatInput(i) + "\r\n");
        }
        sb.append("\r\n");


        // coefficient
        if (coef!=null) {
            // Slot 0 holds the intercept label and the input names follow shifted by one, giving
            // input_names.length + 1 labels.
            String labels[] = new String[input_names.length + 1];
            labels[0] = context.getString(R.string.intercept);
            for (int i = 0; i < input_names.length; i++) {
                labels[i + 1] = input_names[i];
            }

            sb.append(context.getString(R.string.coefficient) + "\r\n");
            sb.append(context.getString(R.string.logistic_reg_equation) + "\r\n");
            sb.append("W = \r\n");
            sb.append(MatrixConverter.formatMatrixWithLabels(coef, labels) + "\r\n\r\n");
        }

        // prediction output
        sb.append(context.getString(R.string.output) + "\r\n");

        // With a single output the class index selects from class_names; with several outputs it
        // selects the output name itself. For predict_output 1 and one output, the line shows that
        // output's name, a colon, 1, and class_names[1] in parentheses.
        if (output_names.length == 1) {
            sb.append(output_names[0] + " : " + predict_output + " (" + class_names[predict_output] + ")"+ "\r\n");
        } else {

            sb.append(context.getString(R.string.myclass) + " : " + predict_output + " (" + output_names[predict_output] + ")" + "\r\n");
        }

        return sb.toString();
    }


    public String describeOutputs(Context context, String[] input_names, String[] output_names) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.prediction) + "\r\n");
        sb.append("\r\n");

        // input
        sb.append(context.getString(R.string.input) + "\r\n");
        for (int i = 0; i < input_names.length; i++) {
            sb.append(input_names[i] + "=" + formatInput(i) + "\r\n");
        }
        sb.append("\r\n");

        // prediction outputs
        sb.append(context.getString(R.string.output) + "\r\n");
        // Prints one line per output name, taking outputs in the same order.
        for (int i = 0; i < output_names.length; i++) {
            sb.append(output_names[i] + "=" + formatOutput(i)+"\r\n");
        }
        return sb.toString();
    }


    public String describeLinearPrediction(Context context, String[] input_names, String[] output_names) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.prediction) + "\r\n");
        sb.append("\r\n");

        // input data
        sb.append(context.getString(R.string.input) + "\r\n");
        for (int i = 0; i < input_names.length; i++) {
            sb.append(input_names[i] + "=" + formatInput(i) + "\r\n");
        }
        sb.append("\r\n");

        // prediction
        sb.append(context.getString(R.string.output) + "\r\n");
        for (int i = 0; i < output_names.length; i++) {
            // Every output line shows the same stored predictedClass rather than a per-output
            // value.
            sb.append(output_names[i] + "=" + this.predictedClass + "\r\n");
        }

        return sb.toString();
    }




    // **************************** setter ****************************

    public void setPredictedClass(int predictedClass) {
        this.predictedClass = predictedClass;
    }


    /**
     * set input value
     */
    public void setInput(int col_idx, double value) {
        inputs[col_idx] = value;
    }


    //******* Parcelable *******
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: inputs, outputs, normInputs, then the class.
        dest.writeDoubleArray(this.inputs);
        dest.writeDoubleArray(this.outputs);
        dest.writeDoubleArray(this.normInputs);
        dest.writeInt(this.predictedClass);
    }

    /**
     * Stores the given array itself, so later changes the caller makes to that array show through
     * here.
     */
    public void setInputs(double[] inputs) {
        this.inputs = inputs;
    }

    public void setOutputs(double[] outputs) {
        this.outputs = outputs;
    }


    public static final Creator<PredictData> CREATOR = new Creator<PredictData>() {
        @Override
        public PredictData createFromParcel(Parcel source) {
            return new PredictData(source);
        }

        @Override
        public PredictData[] newArray(int size) {
            return new PredictData[size];
        }
    };

    public PredictData(Parcel in) {
        this.inputs = in.createDoubleArray();
        this.outputs = in.createDoubleArray();
        this.normInputs = in.createDoubleArray();
        this.predictedClass = in.readInt();
    }

}
