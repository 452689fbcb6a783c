/*
 * Single completion callback; a non-null exception means the operation failed.
 */
package callbacks;

public interface Callback {
    /**
     * @param error null on success
     */
    void onResult(Exception error);
}
