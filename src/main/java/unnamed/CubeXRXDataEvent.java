package unnamed;

/**
 * Posted on the EventBus when a CubeX scene's protocol has loaded or failed, with the error code
 * and message of a failure.
 */
public class CubeXRXDataEvent {
    public final String sceneName;
    public final boolean isSuccess;
    public final String code;
    public final String msg;

    /**
     * code and msg describe a failure; nothing here checks them, so either may be null.
     */
    public CubeXRXDataEvent(String sceneName, boolean isSuccess, String code, String msg) {
        this.sceneName = sceneName;
        this.isSuccess = isSuccess;
        this.code = code;
        this.msg = msg;
    }
}
