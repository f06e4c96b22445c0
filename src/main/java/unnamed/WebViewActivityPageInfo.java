/*
 * Gives page info for activities assignable to a class loaded by name. pageName is the actual
 * class name and pageUrl is the value of its private mUrl field.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class WebViewActivityPageInfo extends PageInfoProvider<Activity> {
    private Class webViewActivityClass;

    @Override
    public boolean supports(Activity activity) {
        return matchesActivity(activity);
    }

    @Override
    public JSONObject getPageInfo(Activity activity) {
        return buildPageInfo(activity);
    }

    public WebViewActivityPageInfo() {
        try {
            // Resolved once per provider instance. A missing class is logged and leaves
            // webViewActivityClass null, so supports returns false.
            webViewActivityClass = Class.forName("com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean matchesActivity(Activity activity) {
        return webViewActivityClass != null && webViewActivityClass.isAssignableFrom(activity.getClass());
    }

    public JSONObject buildPageInfo(Activity activity) {
        try {
            // Read through the declaring class so that subclass instances work. Exceptions,
            // including those from a null class when supports was not checked first, are caught
            // and give null.
            Field declaredField = webViewActivityClass.getDeclaredField("mUrl");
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
