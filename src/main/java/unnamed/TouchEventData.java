package unnamed;

import java.util.Map;

/**
 * A DinamicX event as the templates' event handlers receive it: the event's id (the hash of its
 * name, e.g. a tap or a scroll end) and the arguments it carries.
 */
public class TouchEventData {
    private final long eventId;
    /**
     * Null until setArgs is called; the map is stored as given.
     */
    private Map<String, Object> args;

    public TouchEventData(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public Map<String, Object> getArgs() {
        return args;
    }

    public void setArgs(Map<String, Object> args) {
        this.args = args;
    }
}
