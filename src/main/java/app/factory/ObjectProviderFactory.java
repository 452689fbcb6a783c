package app.factory;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new Presenter on every get(), with no caching.
 */
public final class ObjectProviderFactory
    implements Factory {
  private final Provider contextProvider;

  private final Provider objectProvider;

  public ObjectProviderFactory(Provider contextProvider, Provider objectProvider) {
    this.contextProvider = contextProvider;
    this.objectProvider = objectProvider;
  }

  public static ObjectProviderFactory create(Provider contextProvider, Provider objectProvider) {
    return new ObjectProviderFactory(contextProvider, objectProvider);
  }

  /**
   * The object is cast to Service, so any other type throws ClassCastException.
   */
  public static Presenter newInstance(Context context, Object object) {
    return new Presenter(context, (Service) object);
  }

  @Override
  public Presenter get() {

    return newInstance((Context) contextProvider.get(), objectProvider.get());
  }
}
