/*
 * Static helpers for copying and printing number arrays, plus the two element-wise steps of
 * logistic regression output: sigmoid turns scores into probabilities and toLabels thresholds them
 * at 0.5. The copy helpers allocate new outer and inner arrays, so a caller can change the result
 * without touching the source. Both matrix printers share appendRow, which gives the
 * tab-separated, CRLF-ended row format.
 */
package app.util;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

import java.util.Locale;

public abstract class ArrayUtils {

    /**
     * @brief deep copy of a 2d array, each row copied
     */
    static public double[][] copyMatrix(double[][] src) {
        double[][] dst = new double[src.length][];
        for (int r = 0; r < src.length; r++) {
            // clone copies each row's doubles; a null row throws NullPointerException.
            dst[r] = src[r].clone();
        }
        return dst;
    }

    /**
     * @brief copy of a vector as a matrix of one row
     */
    static public double[][] copyMatrix(double[] src) {
        return new double[][]{src.clone()};
    }

    static public int[] copyInts(int[] src) {
        return src.clone();
    }

    static public String[] copyStrings(String[] src) {
        return src.clone();
    }

    static public String formatIntArray(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * @brief one row per line, values separated by tabs
     */
    static public String matrixToString(double[][] m) {
        StringBuilder sb = new StringBuilder();
        for (double[] row : m) {
            appendRow(sb, row);
        }
        return sb.toString();
    }

    /**
     * @brief one row per line, led by its label
     */
    static public String matrixToStringWithLabels(double[][] m, String[] labels) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < m.length; r++) {
            // labels needs at least m.length entries, or this throws
            // ArrayIndexOutOfBoundsException.
            sb.append(labels[r]).append("\t");
            appendRow(sb, m[r]);
        }
        return sb.toString();
    }

    static private void appendRow(StringBuilder sb, double[] row) {
        for (int c = 0; c < row.length; c++) {
            if (c != 0) {
                sb.append("\t");
            }
            // The default locale picks the decimal mark, so 0.5 prints as 0.5000 or as 0,5000.
            sb.append(String.format(Locale.getDefault(), "%.4f", row[c]));
        }
        sb.append("\r\n");
    }

    /**
     * @brief element-wise 1 / (1 + e^-z)
     */
    static public RealMatrix sigmoid(RealMatrix z) {
        // getData returns a copy of the entries, so z is left unchanged, and the copy is wrapped
        // without a second copy.
        double[][] a = z.getData();
        for (double[] row : a) {
            for (int c = 0; c < row.length; c++) {
                row[c] = 1.0 / (1.0 + Math.exp(-row[c]));
            }
        }
        return new Array2DRowRealMatrix(a, false);
    }

    /**
     * @brief probabilities to class labels: 1 where >= 0.5, else 0
     */
    static public RealMatrix toLabels(RealMatrix probabilities) {
        double[][] labels = probabilities.getData();
        for (double[] row : labels) {
            for (int c = 0; c < row.length; c++) {
                // Exactly 0.5 maps to 1, while 0.49 becomes 0.
                row[c] = row[c] >= 0.5 ? 1 : 0;
            }
        }
        return new Array2DRowRealMatrix(labels, false);
    }
}
