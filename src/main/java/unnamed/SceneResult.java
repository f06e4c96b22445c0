package unnamed;

/**
 * Outcome of a named scene: a success flag plus an error code and message, which default to empty
 * strings when the two-argument constructor is used.
 */
public class SceneResult {
    public boolean isSuccess;
    public String sceneName;
    public String errorCode="";
    public String errorMsg="";

    public SceneResult(String sceneName, boolean isSuccess) {
        this.sceneName=sceneName;
        this.isSuccess=isSuccess;
    }

    public SceneResult(String sceneName, boolean isSuccess, String errorCode, String errorMsg) {
        this.sceneName=sceneName;
        this.isSuccess=isSuccess;
        // The four-argument form stores the given code and message as they are, so they can be
        // null.
        this.errorCode=errorCode;
        this.errorMsg=errorMsg;
    }
}
