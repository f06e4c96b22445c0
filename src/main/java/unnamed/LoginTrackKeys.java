/*
 * String constants naming the login page and its session-invalid tracking event.
 */
package unnamed;

public class LoginTrackKeys {

    public static final String MODULE = "Page_Login";

    public static final String SESSION_INVALID_EVENT = "session_invalid";

}
