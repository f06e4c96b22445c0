package unnamed;

/** The event a DX text input posts when its text changes, with the text now shown. */
public class TextEvent extends TouchEventData {
    private CharSequence text;

    /**
     * The text stays null until setText is called, so getText may return null.
     */
    public TextEvent(long eventId) {
        super(eventId);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
