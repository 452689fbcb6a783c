package app.scoped;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 *
 * Provider which memoizes the value returned from another provider.
 *
 *
 */
public final class ScopedProvider implements Provider {

  /**
   * A private sentinel distinct from any delegate result, so even a null result is cached.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Object instance = UNINITIALIZED;
  private volatile Provider delegate;

  /**
   * Creates a scoped provider.
   *
   * @param delegate used to load new instances.
   */
  private ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  public static Provider scope(Provider delegate) {
    Preconditions.checkNotNull(delegate);
    // An already scoped provider is returned unchanged rather than wrapped twice.
    return delegate instanceof ScopedProvider ? (ScopedProvider) delegate : new ScopedProvider(delegate);
  }


  /** Resolves two object instances, and returns one of the parameters as a canon instance. */
  public static Object resolve(Object first, Object second) {

    // A value already stored means delegate.get() re-entered this provider. Both results must be
    // the same object, or this throws.
    if (first != UNINITIALIZED) {
      if (first != second) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning different results: "
                + first
                + " & "
                + second
                + ". This is likely due to a circular dependency.");
      }
      return second;
    }

    return second;
  }

  @Override
  public Object get() {

    // Double-checked read: the volatile field is read without locking, and the lock is taken only
    // while no value is stored.
    Object tempInstance = instance;

    if (tempInstance == UNINITIALIZED) {
      synchronized (this) {
        tempInstance = instance;

        if (tempInstance == UNINITIALIZED) {
          tempInstance = delegate.get();
          instance = resolve(instance, tempInstance);

          // The delegate is released once a value is stored. get() never reaches it again after
          // that.
          delegate = null;
        }
      }
    }

    return tempInstance;

  }
}
