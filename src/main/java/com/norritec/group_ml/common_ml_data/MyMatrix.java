/*
 * Small dense double matrix for a neural network's forward and backward steps. Static multiply,
 * subtract and transpose return fresh matrices, while add, activate, hadamard and scale change
 * this one in place. Every new matrix, including those built by fromArray and the operations,
 * starts from random values that the operations then overwrite completely. Callers must pass
 * matching sizes: no method checks them, so a mismatch either throws
 * ArrayIndexOutOfBoundsException or uses only the overlapping part.
 */
package com.norritec.group_ml.common_ml_data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.util.MatrixUtils;

/**
 * Matrix of the neural network: data[row][col]. A new matrix holds random weights in [-1, 1].
 */
public class MyMatrix implements Parcelable {
    /**
     * Must match data's dimensions. The loops read these fields rather than the array lengths, so
     * assigning data directly needs them updated too.
     */
    public int rows;
    public int cols;
    public double[][] data;

    public MyMatrix(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        data = new double[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Math.random() is in [0, 1), so this is in [-1, 1).
                data[r][c] = Math.random() * 2 - 1;
            }
        }
    }

    /**
     * @brief vector to a matrix of one column
     */
    public static MyMatrix fromArray(double[] x) {
        // The random start values are overwritten, one per row.
        MyMatrix m = new MyMatrix(x.length, 1);
        for (int r = 0; r < x.length; r++) {
            m.data[r][0] = x[r];
        }
        return m;
    }

    /**
     * a must have as many columns as b has rows; a 2x3 times a 3x1 gives a 2x1, each entry a sum
     * of three products.
     */
    public static MyMatrix multiply(MyMatrix a, MyMatrix b) {
        MyMatrix m = new MyMatrix(a.rows, b.cols);
        for (int r = 0; r < m.rows; r++) {
            for (int c = 0; c < m.cols; c++) {
                double sum = 0;
                for (int k = 0; k < a.cols; k++) {
                    sum += a.data[r][k] * b.data[k][c];
                }
                m.data[r][c] = sum;
            }
        }
        return m;
    }

    public static MyMatrix subtract(MyMatrix a, MyMatrix b) {
        // Takes its shape from a, so b must be at least that large.
        MyMatrix m = new MyMatrix(a.rows, a.cols);
        for (int r = 0; r < m.rows; r++) {
            for (int c = 0; c < m.cols; c++) {
                m.data[r][c] = a.data[r][c] - b.data[r][c];
            }
        }
        return m;
    }

    public static MyMatrix transpose(MyMatrix a) {
        // Row c, column r of the result gets row r, column c of a, so a 2x3 becomes a 3x2.
        MyMatrix m = new MyMatrix(a.cols, a.rows);
        for (int r = 0; r < a.rows; r++) {
            for (int c = 0; c < a.cols; c++) {
                m.data[c][r] = a.data[r][c];
            }
        }
        return m;
    }

    /**
     * Adds m into this matrix in place; m must be at least as large as this one.
     */
    public void add(MyMatrix m) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                data[r][c] += m.data[r][c];
            }
        }
    }

    /**
     * @brief sigmoid of every element, in place
     */
    public void activate() {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // Logistic sigmoid: 0 maps to 0.5, large positives approach 1 and large negatives
                // approach 0. If Math.exp overflows to infinity, the division still yields 0, not
                // an error.
                data[r][c] = 1.0 / (1.0 + Math.exp(-data[r][c]));
            }
        }
    }

    /**
     * @brief sigmoid derivative y(1-y) of a matrix of sigmoid outputs, as a new matrix
     */
    public MyMatrix derivative() {
        // Expects this matrix to hold sigmoid outputs already; for y = 0.5 the result is 0.25, the
        // largest possible.
        MyMatrix m = new MyMatrix(rows, cols);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                m.data[r][c] = data[r][c] * (1 - data[r][c]);
            }
        }
        return m;
    }

    /**
     * @brief element-wise product, in place
     */
    public void hadamard(MyMatrix m) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                data[r][c] *= m.data[r][c];
            }
        }
    }

    public void scale(double d) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                data[r][c] *= d;
            }
        }
    }

    /**
     * @brief all elements, row after row
     */
    public double[] toArray() {
        return MatrixUtils.flatten(data);
    }

    /**
     * @brief all elements as one row
     */
    public double[][] toArray2D() {
        // A 3x1 matrix becomes one row of three values.
        return new double[][]{toArray()};
    }

    /**
     * Each value takes ten characters with four decimals in the device locale, so the decimal
     * separator may be a comma; rows end with CR LF.
     */
    public String format() {
        StringBuilder sb = new StringBuilder();
        for (double[] row : data) {
            for (int c = 0; c < cols; c++) {
                sb.append(String.format(Locale.getDefault(), "%10.4f", row[c]));
            }
            sb.append("\r\n");
        }
        return sb.toString();
    }

    //******* Parcelable *******

    protected MyMatrix(Parcel in) {
        // Reads in the order writeToParcel writes: rows, cols, then the flattened data.
        rows = in.readInt();
        cols = in.readInt();
        data = MatrixUtils.toMatrix(in.createDoubleArray(), rows, cols);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rows);
        dest.writeInt(cols);
        dest.writeDoubleArray(toArray());
    }

    public static final Creator<MyMatrix> CREATOR = new Creator<MyMatrix>() {
        @Override
        public MyMatrix createFromParcel(Parcel source) {
            return new MyMatrix(source);
        }

        @Override
        public MyMatrix[] newArray(int size) {
            return new MyMatrix[size];
        }
    };
}
