package unnamed;

/** The event a DX view posts when its content moves, with how far it is from the start. */
public class OffsetEvent extends TouchEventData {
    private int offsetX;
    private int offsetY;

    /**
     * The offsets are fixed when the event is built; unlike ScrollEvent there are no setters.
     */
    public OffsetEvent(long eventId, int offsetX, int offsetY) {
        super(eventId);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
