/*
 * Holds the CSV field separator, which defaults to a comma.
 */
package imports;

/**
 * How a CSV file is read.
 */
public class ImportSetting {
    public String delimiter = ",";
}
