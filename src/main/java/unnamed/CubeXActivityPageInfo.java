/*
 * Recognises activities of a class looked up by name and builds page info for them. pageName is
 * the runtime class name, and pageUrl is the private mSceneName field, read by reflection.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class CubeXActivityPageInfo extends PageInfoProvider<Activity> {
    private Class cubeXActivityClass;

    @Override
    public boolean supports(Activity activity) {
        return matchesActivity(activity);
    }

    @Override
    public JSONObject getPageInfo(Activity activity) {
        return buildPageInfo(activity);
    }

    public CubeXActivityPageInfo() {
        try {
            // If the class is absent the field stays null, and matchesActivity then returns false
            // for every activity.
            cubeXActivityClass = Class.forName("com.milavan.wireless.cubex.mvvm.view.CubeXActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean matchesActivity(Activity activity) {
        return cubeXActivityClass != null && cubeXActivityClass.isAssignableFrom(activity.getClass());
    }

    public JSONObject buildPageInfo(Activity activity) {
        try {
            // The field is looked up on the base class, so it is found even when the activity is a
            // subclass. Any failure, including a missing class, returns null.
            Field declaredField = cubeXActivityClass.getDeclaredField("mSceneName");
            declaredField.setAccessible(true);

            String sceneName = (String) declaredField.get(activity);
            JSONObject pageInfo = new JSONObject();
            pageInfo.put(TrackerConstants.PAGE_NAME, activity.getClass().getName());
            pageInfo.put(TrackerConstants.PAGE_URL, sceneName);
            return pageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
