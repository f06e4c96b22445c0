/*
 * Success is zero, failure -1 and exception -2; desc starts empty.
 */
package unnamed;

public class StatusCodes {
    public static final int SUCCESS = 0;
    public static final int EXCEPTION = -2;
    public static final int FAILURE = -1;

    public String desc = "";
}
