package unnamed;

/** The event a DX rich text posts when a link in it is tapped, with the link. */
public class LinkEvent extends TouchEventData {
    private String link;

    /**
     * The link is kept as passed, null included, and cannot change afterwards.
     */
    public LinkEvent(long eventId, String link) {
        super(eventId);
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
