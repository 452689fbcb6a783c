package app.scoped;

import app.inject.Provider;

/**
 * A Provider subtype with no members of its own, implemented by the factories.
 */
public interface ScopedProviderInterface extends Provider {

}
