/*
 * Plain request holder: scene name, key value, type, debug flag and debug parameters.
 */
package unnamed;

import java.util.HashMap;

public class SceneRequest {

    public String sceneName;

    public String keyValue;

    public int type;

    public boolean debug;

    public HashMap<String, Object> debugParams;

}
