/*
 * Dagger factory that asks the wrapped provider for an ApiSource on each get() and passes it to
 * ApiModule.provideApi. Preconditions.checkNotNull rejects a null result with a
 * NullPointerException carrying the given message.
 */
package app.scheduling;

import jobs.Api;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sources.ApiSource;

public final class ApiProvider implements Factory {
    private final Provider delegate;

    public ApiProvider(Provider delegate) {
        this.delegate = delegate;
    }

    public static Api provideApi(ApiSource source) {
        return Preconditions.checkNotNull(
                ApiModule.provideApi(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiProvider create(Provider delegate) {
        return new ApiProvider(delegate);
    }

    @Override
    public Api get() {
        return provideApi((ApiSource) this.delegate.get());
    }
}
