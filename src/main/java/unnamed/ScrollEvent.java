package unnamed;

import com.taobao.android.dinamicx.widget.DXRecyclerLayout;

/** The event a DX list posts on each scroll: this step's distances and the offsets so far. */
public class ScrollEvent extends TouchEventData {
    private int dx;
    private int dy;
    private int offsetX;
    private int offsetY;
    private String userId;
    private DXRecyclerLayout recyclerLayout;

    /**
     * Only the event id is set here. The poster fills in the distances, offsets, user id and list
     * through the setters; unset ones stay 0 or null.
     */
    public ScrollEvent(long eventId) {
        super(eventId);
    }

    /**
     * The deltas are this step's scroll; the offsets below are the totals since the start.
     */
    public int getDeltaX() {
        return dx;
    }

    public int getDeltaY() {
        return dy;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** The user id of the list that scrolled. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecyclerLayout(DXRecyclerLayout recyclerLayout) {
        this.recyclerLayout = recyclerLayout;
    }
}
