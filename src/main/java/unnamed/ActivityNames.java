/*
 * Turns an activity into a readable name, taken from the converter or else its class name, and
 * into a hex id from its hash code.
 */
package unnamed;

import android.app.Activity;

import com.ali.telescope.base.plugin.INameConverter;
import com.ali.telescope.util.StringUtils;

public class ActivityNames {
	public static String getActivityName(Activity activity, INameConverter nameConverter) {
		if (activity == null || nameConverter == null) {
			// Null input yields an empty string.
			return "";
		}
		String activityName = nameConverter.convert(activity);
		if (StringUtils.isEmpty(activityName)) {
			activityName = activity.getClass().getName();
		}
		return activityName;
	}
	
	public static String getActivityId(Activity activity) {
		return Integer.toHexString(activity.hashCode());
	}
}
