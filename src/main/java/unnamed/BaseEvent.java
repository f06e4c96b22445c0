package unnamed;

/**
 * Base of the app's start-up trace events: the event's type code.
 */
public class BaseEvent {
    /**
     * Stays 0 unless whoever creates the event assigns it.
     */
    public int eventType;
}
