package app.scoped;

import javax.inject.Provider;

/**
 * A Provider subtype with no members of its own, implemented by the factories.
 */
public interface ScopedProviderInterface extends Provider {

}
