/*
 * Converts between row-major flat arrays and 2D arrays. flatten followed by toMatrix with the same
 * shape gives back the original values.
 */
package app.util;

public abstract class MatrixUtils {

    /**
     * @brief 2d array to 1d, row after row
     */
    static public double[] flatten(double[][] m) {
        // The column count comes from row 0, so a shorter later row throws in arraycopy and a
        // longer one is cut to that width. An empty matrix gives an empty array.
        int cols = m.length == 0 ? 0 : m[0].length;
        double[] flat = new double[m.length * cols];
        for (int r = 0; r < m.length; r++) {
            System.arraycopy(m[r], 0, flat, r * cols, cols);
        }
        return flat;
    }

    /**
     * @brief 1d array, row after row, back to rows x cols
     */
    static public double[][] toMatrix(double[] flat, int rows, int cols) {
        double[][] m = new double[rows][cols];
        for (int r = 0; r < rows; r++) {
            System.arraycopy(flat, r * cols, m[r], 0, cols);
        }
        return m;
    }
}
