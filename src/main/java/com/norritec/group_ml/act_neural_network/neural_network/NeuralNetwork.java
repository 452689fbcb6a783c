package com.norritec.group_ml.act_neural_network.neural_network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norritec.group_ml.common_ml_data.MyMatrix;
import com.norritec.logisticregressionplayground.R;

/**
 * Feed-forward network with one hidden layer. Each weight matrix has one row per neuron in the
 * next layer and one column per neuron in the previous layer.
 */
public class NeuralNetwork implements Parcelable {

    MyMatrix inputHiddenWeights;
    MyMatrix hiddenOutputWeights;
    MyMatrix hiddenBias;
    MyMatrix outputBias;
    /**
     * Scales both the output-layer and hidden-layer updates in train(). It is kept across
     * parceling.
     */
    double learningRate = 0.1;
    /**
     * Only stored and parceled. train() never reads it.
     */
    int iterations;


    public NeuralNetwork(int ninput, int nhidden, int noutput) {
        // For example, (3,4,2) gives 4x3 input->hidden, 2x4 hidden->output, and 4x1 and 2x1
        // biases. Inputs passed later must have ninput values.
        inputHiddenWeights = new MyMatrix(nhidden, ninput);
        hiddenOutputWeights = new MyMatrix(noutput, nhidden);
        hiddenBias = new MyMatrix(nhidden, 1);
        outputBias = new MyMatrix(noutput, 1);
    }


    /**
     * get hidden biased weight matrix
     * @return result string
     */
    public String getHiddenBiasString() {
        return hiddenBias.format();
    }


    /**
     * get output biased weight matrix
     * @return result string
     */
    public String getOutputBiasString() {
        return outputBias.format();
    }


    /**
     * print weight and bias matrices
     */
    public String describe(Context context) {
        String ws;
        ws = context.getString(R.string.in_hidden_weighting_matrix) + "\r\n";
        ws += getInputHiddenString() + "\r\n";

        ws += context.getString(R.string.hidden_output_weighting_matrix) + "\r\n";
        ws += getHiddenOutputString() + "\r\n";

        ws += context.getString(R.string.bias_input_hidden_weighting) + "\r\n";
        ws += getHiddenBiasString() + "\r\n";

        ws += context.getString(R.string.bias_hidden_output_weighting) + "\r\n";
        ws += getOutputBiasString() + "\r\n";

        return ws;
    }


    // **** Feed forward NN test ****

    /**
     * process data in neural network
     * @param x  input vector
     * @return output vector
     */
    public double[] predict(double x[]) {
        MyMatrix i_input = MyMatrix.fromArray(x);
        MyMatrix i_hidden = MyMatrix.multiply(this.inputHiddenWeights, i_input);
        i_hidden.add(this.hiddenBias);
        // Activation is applied in place. Both layers use the same activate().
        i_hidden.activate();

        MyMatrix i_output = MyMatrix.multiply(this.hiddenOutputWeights, i_hidden);
        i_output.add(this.outputBias);
        i_output.activate();
        return i_output.toArray();
    }


    /**
     * get prediction as 2d array
     * @param x  input vector
     * @return 2d array, prediction
     */
    public double[][] predictRaw(double x[]) {
        // Same forward pass as predict(), returned in 2D form.
        MyMatrix i_input = MyMatrix.fromArray(x);
        MyMatrix i_hidden = MyMatrix.multiply(this.inputHiddenWeights, i_input);
        i_hidden.add(this.hiddenBias);
        i_hidden.activate();

        MyMatrix i_output = MyMatrix.multiply(this.hiddenOutputWeights, i_hidden);
        i_output.add(this.outputBias);
        i_output.activate();
        return i_output.toArray2D();
    }


    /**
     * set iteration times for reference only
     * @param n number of iterations
     */
    public void setIterations(int n) {
        this.iterations = n;
    }


    /**
     * Train neural network using back propagation
     * @param x input vector
     * @param y target result
     * @return sum of squared errors
     */
    public double train(double x[], double y[]) {
        // Generating prediction output same as predict sequence
        MyMatrix i_input = MyMatrix.fromArray(x);

        MyMatrix i_hidden = MyMatrix.multiply(this.inputHiddenWeights, i_input);
        i_hidden.add(this.hiddenBias);
        i_hidden.activate();

        MyMatrix i_output = MyMatrix.multiply(this.hiddenOutputWeights, i_hidden);
        i_output.add(this.outputBias);
        i_output.activate();

        // Compute errors
        MyMatrix m_targets = MyMatrix.fromArray(y);
        // Errors are target minus output, so adding the deltas below moves the outputs toward the
        // targets.
        MyMatrix errors = MyMatrix.subtract(m_targets, i_output);

        MyMatrix gradients = i_output.derivative();
        gradients.hadamard(errors);
        gradients.scale(this.learningRate);

        // Calc deltas
        MyMatrix hidden_T = MyMatrix.transpose(i_hidden);
        MyMatrix w_ho_deltas = MyMatrix.multiply(gradients, hidden_T);

        // Adjust weights and bias by deltas
        this.hiddenOutputWeights.add(w_ho_deltas);
        this.outputBias.add(gradients);

        // Calculate the hidden layer errors
        MyMatrix w_ho_weight = MyMatrix.transpose(this.hiddenOutputWeights);
        MyMatrix hidden_errors = MyMatrix.multiply(w_ho_weight, errors);

        // Calculate hidden gradient
        MyMatrix hidden_gradient = i_hidden.derivative();
        hidden_gradient.hadamard(hidden_errors);
        hidden_gradient.scale(this.learningRate);

        // Calculate input->hidden deltas
        MyMatrix in_T = MyMatrix.transpose(i_input);
        MyMatrix w_ih_deltas = MyMatrix.multiply(hidden_gradient, in_T);

        // Adjust input->hidden weights and hidden bias
        this.inputHiddenWeights.add(w_ih_deltas);
        this.hiddenBias.add(hidden_gradient);

        // Sum of squared output errors, measured before this step's updates. For example, errors
        // {0.5,-0.1} give 0.26.
        double err = 0;
        for (int j = 0; j < errors.rows; j++) {
            double t = errors.data[j][0];
            err = err + t * t;
        }

        return err;
    }


    /**
     * display hidden-output weighting matrix
     */
    public String getHiddenOutputString() {
        return this.hiddenOutputWeights.format();
    }


    /**
     * display input-hidden weighting matrix
     */
    public String getInputHiddenString() {
        return this.inputHiddenWeights.format();
    }




    //******* Parcelable *******


    public NeuralNetwork(Parcel in) {
        // The read order must match writeToParcel exactly.
        inputHiddenWeights = in.readParcelable(MyMatrix.class.getClassLoader());
        hiddenOutputWeights = in.readParcelable(MyMatrix.class.getClassLoader());
        hiddenBias = in.readParcelable(MyMatrix.class.getClassLoader());
        outputBias = in.readParcelable(MyMatrix.class.getClassLoader());
        learningRate = in.readDouble();
        iterations = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(inputHiddenWeights, flags);
        dest.writeParcelable(hiddenOutputWeights, flags);
        dest.writeParcelable(hiddenBias, flags);
        dest.writeParcelable(outputBias, flags);
        dest.writeDouble(learningRate);
        dest.writeInt(iterations);
    }


    public static final Creator<NeuralNetwork> CREATOR = new Creator<NeuralNetwork>() {
        @Override
        public NeuralNetwork createFromParcel(Parcel source) {
            return new NeuralNetwork(source);
        }

        @Override
        public NeuralNetwork[] newArray(int size) {
            return new NeuralNetwork[size];
        }
    };


}
