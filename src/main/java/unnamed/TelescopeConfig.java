/*
 * Holds shared string keys and a global enabled flag, off by default.
 */
package unnamed;

public class TelescopeConfig {
	public static class Keys{
		public static final String PACKAGE = "com.ali.telescope";
		public static final String DATE = "date";
		public static final String SIZE = "size";
	}

	public static boolean enabled = false;
}
