package guard;

import java.util.function.Supplier;

/**
 * Runs a piece of work under the caller's protection (a lock, a transaction).
 */
public interface Guard {
    <T> T runGuarded(Supplier<T> work);
}
