/*
 * Turns three Dagger providers into a Service. get asks each provider once per call and hands the
 * results to newInstance, which calls the Service constructor with the same argument order. The
 * static create and newInstance let callers build the factory, or the object itself, without going
 * through a provider. Each get resolves the dependencies afresh, so every Service receives
 * whatever its providers return at that moment.
 */
package app.factory;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.service.ServiceDependency;

/**
 * Builds a new Service on every get(). Nothing is cached here, so sharing one instance needs a
 * memoizing wrapper such as ScopedProvider.
 */
public final class ServiceFactory
    implements Factory {
  private final Provider contextProvider;

  private final Provider firstProvider;

  private final Provider secondProvider;

  public ServiceFactory(
      Provider contextProvider, Provider firstProvider, Provider secondProvider) {
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ServiceFactory create(
      Provider contextProvider, Provider firstProvider, Provider secondProvider) {
    return new ServiceFactory(contextProvider, firstProvider, secondProvider);
  }

  public static Service newInstance(Context context, ServiceDependency firstDependency, ServiceDependency secondDependency) {
    return new Service(context, firstDependency, secondDependency);
  }

  @Override
  public Service get() {
    // Providers are queried in order: context, first, second. A provider yielding another type
    // throws ClassCastException at the cast.
    return newInstance(
        (Context) contextProvider.get(),
            (ServiceDependency) firstProvider
            .get(),
            (ServiceDependency) secondProvider
            .get());
  }
}
