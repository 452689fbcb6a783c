package events;

/**
 * Payload of an event, as the caller's backends encode it.
 */
public interface EventData {
}
