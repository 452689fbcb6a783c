package backends;

/**
 * Transport backends by name; supplied by the caller of EventScheduler.
 */
public interface BackendRegistry {
    /**
     * @return the backend registered under name, or null when there is none
     */
    TransportBackend get(String name);
}
