/*
 * Event that names the backend it belongs to, through getBackendName.
 */
package events;

public interface Event {
    String getBackendName();
}
