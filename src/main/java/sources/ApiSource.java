/*
 * Declares a supplier of the Api that events are sent through.
 */
package sources;

import jobs.Api;

public interface ApiSource {
    Api getApi();
}
