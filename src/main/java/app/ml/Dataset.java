package app.ml;

import java.util.List;
import java.util.Map;

public interface Dataset {
    int getNumSamples();

    int getNumFeatures();

    int getNumOutputs();

    /**
     * @brief return dataset X
     * @return 2d double array
     */
    double[][] getX();

    double[][] getY();

    double[] getFirstRow();
    double[][] getOriginalX();
    double[][] getOriginalY();

    /**
     * DataUtils.splitDataset replaces X and Y through these setters with row subsets, so getX and
     * getY return the split data afterwards.
     */
    void setX(double[][] newx);
    void setY( double[][] newy);
    void setXNormalized(double[][] newx);
    void setYNormalized( double[][] newy);
    String getCellText(int row, int col);
    List getRanges();
    int getNumClasses();
    String getColumnName(int i);
    void setLabelMap( Map labelmap);
    String[] getLabelNames();
    void setLabelNames( String[] labels);
    String[] getFeatureNames();
    void setFeatureNames( String []labels);
    String[] getClassNames();
    void setClassNames( String []cnames);
    String[] getHeaders();
    int getClassIndex( double value);
    int getPredictedClass( double value);
    void reload();
}
