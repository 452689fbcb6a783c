/*
 * Exposes the Api held by an ApiSource, handing the call on to getApi.
 */
package app.scheduling;

import jobs.Api;

import sources.ApiSource;

public abstract class ApiModule {
    static Api provideApi(ApiSource source) {
        return source.getApi();
    }
}
