/*
 * Dagger factory that takes a context and a service from two providers on each get and passes them
 * to newInstance, which builds the Presenter. create and the constructor give the same factory.
 */
package app.factory;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new Presenter on every get(), with no caching.
 */
public final class PresenterFactory
    implements Factory {
  private final Provider contextProvider;

  private final Provider serviceProvider;

  public PresenterFactory(Provider contextProvider, Provider serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  public static PresenterFactory create(Provider contextProvider, Provider serviceProvider) {
    return new PresenterFactory(contextProvider, serviceProvider);
  }

  /**
   * The argument is cast to Service, so any other type throws ClassCastException.
   */
  public static Presenter newInstance(Context context, Object service) {
    return new Presenter(context, (Service) service);
  }

  @Override
  public Presenter get() {

    // The context cast comes first, so a context provider of the wrong type fails before the
    // service is checked.
    return newInstance((Context) contextProvider.get(), serviceProvider.get());
  }
}
