package events;

/**
 * Names the scheduler's logger.
 */
public class SchedulerLogSource {
}
