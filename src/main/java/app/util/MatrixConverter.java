package app.util;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public abstract  class MatrixConverter {

    /**
     * @brief   insert a bias column of 1.0 to the left of input features
     *          x_bias[] = {1, x}
     *
     * @param mat input matrix X , row=samples
     * @return  new matrix with the bias column added at the left side
     */
    static public RealMatrix  withBiasColumn(double mat[][]){
        int n = mat.length;             //row
        // Needs at least one row. All rows are taken to have the width of row 0.
        int m = mat[0].length + 1;      //colume of new matrix
        double[][] newm = new double[n][m];
        for(int row=0;row< n;row++){
            for(int col=0;col<m;col++){
                // Example: row {3, 4} becomes {1, 3, 4}.
                if (col == 0) {
                    newm[row][0]=1.0;
                }
                else {
                    newm[row][col] = mat[row][col - 1];
                }
            }
        }
        return new Array2DRowRealMatrix(newm, true);
    }

    /**
     * @brief return mean square of the first column ( sum of element square / number of rows )
     */
    static public double  meanSquare(RealMatrix m) {
        double sum = 0;
        // Only column 0 is read; other columns are ignored.
        for(int i =0;i<m.getRowDimension();i++){
            double value = m.getEntry(i, 0);
            sum = sum + (value * value);
        }
        // Divides by m.getRowDimension(). Zero gives NaN, since the sum is a double.
        return sum / m.getRowDimension();
    }



    /**
     * @brief return formated matrix as string
     */
    static public String formatMatrix(RealMatrix m ){
        return ArrayUtils.matrixToString( m.getData() );
    }

    static public String formatMatrixWithLabels(RealMatrix m , String labels[] ){
        return ArrayUtils.matrixToStringWithLabels( m.getData() , labels);
    }


    /**
     * @brief return matrix norm
     *                     sum of element square
     *        norm = sqrt(---------------------)
     *                       number of rows
     */
    static public double  norm(RealMatrix m) {
        // This is the root of meanSquare, so it reflects column 0 only.
        return Math.sqrt(meanSquare(m));
    }
}
