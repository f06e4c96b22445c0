/*
 * Result holder with a success flag, string key-value data and an integer error code.
 */
package unnamed;

import java.util.Map;

public class StorageResponse {
    public boolean success;
    public Map<String, String> data;
    public int errorCode;
}
