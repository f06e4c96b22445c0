/*
 * Detects activities that are, or extend, a container class looked up by name. It reports pageName
 * as the runtime class name and pageUrl as the container's private rnUrl field.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class RnActivityPageInfo extends PageInfoProvider<Activity> {
    private Class rnContainerClass;

    @Override
    public boolean supports(Activity activity) {
        return matchesActivity(activity);
    }

    @Override
    public JSONObject getPageInfo(Activity activity) {
        return buildPageInfo(activity);
    }

    public RnActivityPageInfo() {
        try {
            // On ClassNotFoundException the stack trace is printed and rnContainerClass stays
            // null, which makes matchesActivity false.
            rnContainerClass = Class.forName("com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean matchesActivity(Activity activity) {
        return rnContainerClass != null && rnContainerClass.isAssignableFrom(activity.getClass());
    }

    public JSONObject buildPageInfo(Activity activity) {
        try {
            // setAccessible lets the private field be read. Any reflection failure, or a field
            // value that is not a String, is caught and returns null instead of page info.
            Field declaredField = rnContainerClass.getDeclaredField("rnUrl");
            declaredField.setAccessible(true);

            String rnUrl = (String) declaredField.get(activity);
            JSONObject pageInfo = new JSONObject();
            pageInfo.put(TrackerConstants.PAGE_NAME, activity.getClass().getName());
            pageInfo.put(TrackerConstants.PAGE_URL, rnUrl);
            return pageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
