/*
 * Maps every Dataset member onto this interface's own getters and setters through default methods,
 * so code holding a Dataset reaches the implementing class. The implementing class keeps both the
 * raw x and y arrays and their normalised copies, along with the scales and the names. Through the
 * Dataset names, the normalised arrays are the main data. reload only calls normalizeData, so
 * every step of scaling lives in the implementing class.
 */
package ml;

import java.util.List;
import java.util.Map;

import app.ml.Dataset;

/**
 * Linear regression data, under its own member names. DatasetFactory hands these out as Dataset,
 * so the Dataset members named otherwise here are defaults that call the matching member.
 */
public interface LrDataInf extends Dataset {
    double[][] getXData();
    double[][] getYData();
    void setXData(double[][] xData);
    void setYData(double[][] yData);
    double[][] getNormXData();
    double[][] getNormYData();
    void setNormXData(double[][] nxData);
    void setNormYData(double[][] nyData);
    void normalizeData();
    List getScales();
    int getRowCount();
    int getXColumnCount();
    int getYColumnCount();
    double[] getFirstXRow();
    String getColumnName(int col);
    String getValueText(int row, int col);
    String[] getXNames();
    void setXNames(String[] names);
    String[] getYNames();
    void setYNames(String[] yNames);
    String[] getOutcomeNames();
    int getDataType();
    int getClassIndex(double v);
    int getPredictedClass(double v);
    void setLabelMap(Map labelMap);
    String[] getClassNames();
    void setClassNames(String[] classNames);

    /**
     * The Dataset counts come straight from the table shape: samples are rows, features are x
     * columns and outputs are y columns.
     */
    default int getNumSamples() { return getRowCount(); }
    default int getNumFeatures() { return getXColumnCount(); }
    default int getNumOutputs() { return getYColumnCount(); }
    /**
     * Dataset's getX and getY hand out the normalised arrays, so anything trained through Dataset
     * sees scaled values. The unscaled arrays come only through getOriginalX and getOriginalY.
     */
    default double[][] getX() { return getNormXData(); }
    default double[][] getY() { return getNormYData(); }
    default double[] getFirstRow() { return getFirstXRow(); }
    default double[][] getOriginalX() { return getXData(); }
    default double[][] getOriginalY() { return getYData(); }
    default void setX(double[][] newx) { setNormXData(newx); }
    default void setY(double[][] newy) { setNormYData(newy); }
    default void setXNormalized(double[][] newx) { setXData(newx); }
    default void setYNormalized(double[][] newy) { setYData(newy); }
    default String getCellText(int row, int col) { return getValueText(row, col); }
    /**
     * Returns the very List that getScales gives. It is a raw List, so the element type is
     * whatever the implementing class stores.
     */
    default List getRanges() { return getScales(); }
    default int getNumClasses() { return getDataType(); }
    default String[] getLabelNames() { return getYNames(); }
    default void setLabelNames(String[] labels) { setYNames(labels); }
    default String[] getFeatureNames() { return getOutcomeNames(); }
    default void setFeatureNames(String[] labels) { setXNames(labels); }
    default String[] getHeaders() { return getXNames(); }
    /**
     * The tests in this document call reload before they read getX or getRanges, and this call
     * does nothing but run normalizeData.
     */
    default void reload() { normalizeData(); }
}
