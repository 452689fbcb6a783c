/*
 * A mutable pair of epoch index and loss, both set by the constructor.
 */
package records;

/**
 * Loss of one training epoch.
 */
public class EpochRecord {
    public int epoch;
    public double loss;

    public EpochRecord(int epoch, double loss) {
        this.epoch = epoch;
        this.loss = loss;
    }
}
