package unnamed;

/** The event a DX check box posts when it is ticked or cleared. */
public class CheckableEvent extends TouchEventData {
    private boolean checked;

    public CheckableEvent(long eventId, boolean checked) {
        super(eventId);
        // Fixed at construction; the event has no setter for it.
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
