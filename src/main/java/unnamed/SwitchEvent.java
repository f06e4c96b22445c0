package unnamed;

/** The event a DX switch posts when it is turned on or off. */
public class SwitchEvent extends TouchEventData {
    private boolean on;

    /**
     * The state is fixed at construction; there is no setter.
     */
    public SwitchEvent(long eventId, boolean on) {
        super(eventId);
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
