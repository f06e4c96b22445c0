package unnamed;

/**
 * Where the pull-to-refresh header is: its current and last offset in px (how far the content is
 * pulled down), the last move, and the pull relative to the header's height.
 */
public class RefreshPositionInfo {
    private int mCurrentPos;
    private int mLastPos;
    private float mOffsetY;
    private int mHeaderHeight;

    public void setCurrentPos(int pos) {
        // The old position is kept before it is overwritten, so getCurrentOffset gives the last
        // step: 30 then 50 gives 20.
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    /**
     * Returns the same value as getCurrentPos.
     */
    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPos() {
        return mLastPos;
    }

    /** The last finger move, in px (down is positive). */
    public float getOffsetY() {
        return mOffsetY;
    }

    public int getCurrentOffset() {
        return mCurrentPos - mLastPos;
    }

    /** The pull as a share of the header's height (1 when the header is fully out). */
    public float getCurrentCenter() {
        // A zero height gives 0 instead of dividing by zero. Position 60 with a 120 px header
        // gives 0.5.
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }
}
