package unnamed;

/** The event a DX list or pager posts about one of its items, with the item's index. */
public class ItemEvent extends TouchEventData {
    private int itemIndex;

    /**
     * The event id goes to TouchEventData; the index cannot change once built.
     */
    public ItemEvent(long eventId, int itemIndex) {
        super(eventId);
        this.itemIndex = itemIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }
}
