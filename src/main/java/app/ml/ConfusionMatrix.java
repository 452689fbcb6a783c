/*
 * Keeps a square table of counts indexed as matrix[actual][predicted], derives accuracy from it
 * and renders it as text. Callers fill the counts first (Metrics.computeConfusionMatrix increments
 * cells) and then call computeAccuracy before accuracyText, because accuracy stays 0 until then.
 * toTableString reads the counts directly and uses the dataset's feature names as both row and
 * column labels.
 */
package app.ml;

import java.util.Locale;

import app.util.TextFormat;

public class ConfusionMatrix {
    /**
     *  Confusion matrix
     *      0   1   ds_predict
     *      N00 N01 0  ds_actual
     *      N10 N11 1
     */
    public int[][] matrix;
    private double accuracy;

    public ConfusionMatrix(int classnum) {
        matrix = new int[classnum][classnum];
        accuracy = 0;
    }

    public void computeAccuracy() {
        int CM = 0;
        int T = 0;
        for (int r = 0; r < matrix.length; r++) {
            for (int c = 0; c < matrix[0].length; c++) {
                int n = matrix[r][c];
                T += n;
                if (r == c){
                    CM += n;
                }

            }
        }
        // Accuracy is the diagonal sum over the total, so counts [[3,1],[2,4]] give 7/10 = 0.7. If
        // every count is zero this is 0.0/0, so accuracy becomes NaN.
        accuracy = CM * 1.0 / T;
    }

    public String accuracyText() {
        // The default locale decides the decimal separator, so the text may read 0,7000.
        return String.format(Locale.getDefault(), "%.4f", accuracy);
    }

    public String toTableString(Dataset ds) {
        StringBuilder sb = new StringBuilder();

        //Row1
        String[] names = ds.getFeatureNames();
        // The label column is at least 6 wide so it can hold "Actual". The names array needs at
        // least as many entries as the matrix has rows.
        int w0 = Math.max(TextFormat.maxWidthStrings(names), 6);
        int len0 = TextFormat.totalLength(names);
        sb.append(TextFormat.centerPad("Predict", len0 + 7 + w0));
        sb.append("\r\n");
        sb.append("\r\n");

        //Row2
        sb.append(TextFormat.repeatChar(' ',w0));
        sb.append("|");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            if (i!=names.length-1){
                sb.append(" | ");
            }
        }
        sb.append("\r\n");

        //Row3
        sb.append(TextFormat.padLeft("Actual",w0));
        sb.append(TextFormat.repeatChar('-', len0 + 8));
        sb.append("\r\n");

        //row4 onwards
        int row = matrix.length;
        int col = matrix[0].length;
        int[] col_width = new int[col];


        for (int c = 0; c < col; c++) {
            int[] one_column = new int[row];
            for (int r = 0; r < row; r++) {
                one_column[r] = matrix[r][c];
            }
            int w = TextFormat.maxWidthInts(one_column);
            col_width[c] = w;
        }


        for (int r = 0; r < row; r++) {
            String actual_label = names[r];
            sb.append(TextFormat.padLeft(actual_label, w0));
            sb.append("[");
            for (int c = 0; c < col; c++) {
                int label_w = names[c].length();
                // This centers the number under its header label. For label "yes" (3 chars) over a
                // 1-digit column, diff is 1, then the value, then 3-1-1 = 1 trailing space, giving
                // " 5 ". If the numbers are wider than the label, both pads go negative and
                // repeatChar adds nothing.
                int diff = (label_w - col_width[c]) / 2;
                sb.append(TextFormat.repeatChar(' ', diff));

                int add_pad = col_width[c] - String.valueOf(matrix[r][c]).length();
                if (add_pad > 0) {
                    sb.append(TextFormat.repeatChar(' ',add_pad));
                }
                sb.append(String.valueOf(matrix[r][c]));
                add_pad = label_w - col_width[c] - diff;
                sb.append(TextFormat.repeatChar(' ', add_pad));
                if (c != col - 1) {
                    // Three spaces match the " | " separator in the header row, just as "[" lines
                    // up with "|".
                    sb.append("   ");
                }
            }
            sb.append("]");
            sb.append("\r\n");
        }

        return sb.toString();
    }
}
