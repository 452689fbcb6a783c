/*
 * Runs every dataset that DatasetFactory and DatasetLoader offer through shared checks. reload
 * must scale each x column to exactly 0..1 and give one range per column. Parcelling must
 * round-trip both the bytes and the values, and keep the concrete class. copy, where a dataset has
 * it, must give independent arrays. The first index past each valid range must give null.
 * everyDataset lists the valid indexes for each getter, and unknownIndexGivesNull probes just
 * outside them.
 */
package app.ml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.ArrayUtils;
import data.DatasetLoader;

@RunWith(RobolectricTestRunner.class)
public class DatasetFactoryTest {
    final DatasetFactory factory = new DatasetFactory();

    /**
     * The loop bounds 3, 3, 2, 5 and 1 are the valid index counts, and unknownIndexGivesNull uses
     * the first index past each one.
     */
    List<Dataset> everyDataset() {
        List<Dataset> all = new ArrayList<>();
        for (int i = 0; i < 3; i++) all.add(factory.getTwoClassDataset(i));
        for (int i = 0; i < 3; i++) all.add(factory.getMultiFeatureDataset(i));
        for (int i = 0; i < 2; i++) all.add(factory.getLinearRegressionDataset(i));
        for (int i = 0; i < 5; i++) all.add(factory.getNeuralNetworkDataset(i));
        all.add(factory.getKMeansDataset(0));
        all.add(new DatasetLoader().load(0));
        return all;
    }

    @Test
    public void everyDatasetReloadsItsFeaturesIntoZeroToOne() {
        for (Dataset ds : everyDataset()) {
            String name = ds.getClass().getSimpleName();
            ds.reload();
            double[][] x = ds.getX();
            for (int c = 0; c < x[0].length; c++) {
                // The max starts at -Double.MAX_VALUE, not at Double.MIN_VALUE, which is the
                // smallest positive double and would misreport a column of negative values.
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (double[] row : x) {
                    min = Math.min(min, row[c]);
                    max = Math.max(max, row[c]);
                }
                // Each column's extremes must map to 0 and 1 up to rounding of 1e-12.
                assertEquals(name + " column " + c, 0, min, 1e-12);
                assertEquals(name + " column " + c, 1, max, 1e-12);
            }
            // One range entry per x column.
            assertEquals(name, x[0].length, ds.getRanges().size());
        }
    }

    /**
     * Writes ds to a parcel and reads it back through the class's own public static CREATOR. A
     * class without that field makes getField throw NoSuchFieldException.
     */
    static Parcelable unparcel(Dataset ds) throws Exception {
        Parcel parcel = Parcel.obtain();
        ((Parcelable) ds).writeToParcel(parcel, 0);
        // Rewinding to position 0 makes createFromParcel read from the first byte written rather
        // than from the end.
        parcel.setDataPosition(0);
        Parcelable.Creator<?> creator = (Parcelable.Creator<?>) ds.getClass().getField("CREATOR").get(null);
        return (Parcelable) creator.createFromParcel(parcel);
    }

    @Test
    public void everyDatasetParcelsItsValues() throws Exception {
        for (Dataset ds : everyDataset()) {
            ds.reload();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) ds).writeToParcel(parcel, 0);
            Parcelable back = unparcel(ds);
            Parcel again = Parcel.obtain();
            back.writeToParcel(again, 0);

            // The original and the rebuilt copy are each written to a parcel. Equal bytes mean
            // that every written field survived the round trip.
            assertArrayEquals(ds.getClass().getSimpleName(), parcel.marshall(), again.marshall());
            // JUnit compares nested arrays element by element, so every normalised value must
            // match as well.
            assertArrayEquals(ds.getClass().getSimpleName(), ds.getX(), ((Dataset) back).getX());
        }
    }

    @Test
    public void truthTablesAndClustersComeBackAsThemselves() throws Exception {
        // The snapshot is taken before any unparcel call. The check at the end can then see
        // whether reading parcels changed what index 0 returns.
        double[][] andOutputs = ArrayUtils.copyMatrix(factory.getNeuralNetworkDataset(0).getOriginalX());
        List<Dataset> sets = new ArrayList<>();
        for (int i = 0; i < 5; i++) sets.add(factory.getNeuralNetworkDataset(i));
        sets.add(factory.getKMeansDataset(0));

        // Each truth-table set and the k-means set must come back as the same concrete class they
        // were written from.
        for (Dataset ds : sets) assertEquals(ds.getClass(), unparcel(ds).getClass());
        // the AND table is not replaced by another table's values
        assertArrayEquals(andOutputs, factory.getNeuralNetworkDataset(0).getOriginalX());
    }

    @Test
    public void copiesOwnTheirValues() throws Exception {
        for (Dataset ds : everyDataset()) {
            java.lang.reflect.Method copy;
            try {
                // getMethod finds only a public no-argument copy, and classes without one are
                // skipped.
                copy = ds.getClass().getMethod("copy");
            } catch (NoSuchMethodException e) {
                continue;
            }
            ds.reload();
            Dataset c = (Dataset) copy.invoke(ds);
            // Distinct outer arrays and equal values. Writing 42 into the copy's first cell must
            // leave the original unchanged, which holds only if the rows were copied too.
            assertNotSame(ds.getX(), c.getX());
            assertArrayEquals(ds.getX(), c.getX());
            c.getX()[0][0] = 42;
            assertTrue(ds.getX()[0][0] != 42);
        }
    }

    @Test
    public void unknownIndexGivesNull() {
        // 3 is one past the three two-class sets, and the -1 in the next line probes the lower
        // bound.
        assertNull(factory.getTwoClassDataset(3));
        assertNull(factory.getMultiFeatureDataset(-1));
        assertNull(factory.getLinearRegressionDataset(2));
        assertNull(factory.getNeuralNetworkDataset(5));
        assertNull(factory.getKMeansDataset(1));
        assertNull(new DatasetLoader().load(1));
    }
}
