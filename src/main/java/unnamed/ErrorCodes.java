/*
 * Holds integer error codes as public constants, each equal to the number in its name.
 */
package unnamed;

public class ErrorCodes {
    public static final int ERROR_60001 = 60001;
    public static final int ERROR_60002 = 60002;
    public static final int ERROR_60003 = 60003;
    public static final int ERROR_60004 = 60004;
    public static final int ERROR_60005 = 60005;
}
