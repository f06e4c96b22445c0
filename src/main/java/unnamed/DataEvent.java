package unnamed;

/** A DX event that carries a piece of data from the view that posts it. */
public class DataEvent extends TouchEventData {
    private Object data;

    public DataEvent(long eventId, Object data) {
        super(eventId);
        // Stored as given, null included, and never replaced.
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
