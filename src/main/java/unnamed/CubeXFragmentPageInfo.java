/*
 * Page-info provider for support fragments of a base class found by name at construction. The page
 * name is the fragment's runtime class name, and the page URL is its private mSceneName, read by
 * reflection.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class CubeXFragmentPageInfo extends PageInfoProvider<Fragment> {
    private Class baseCubeXFragmentClass;

    @Override
    public boolean supports(Fragment fragment) {
        return matchesFragment(fragment);
    }

    @Override
    public JSONObject getPageInfo(Fragment fragment) {
        return buildPageInfo(fragment);
    }

    public CubeXFragmentPageInfo() {
        try {
            // A ClassNotFoundException is printed and leaves the class null, so matchesFragment is
            // false for every fragment.
            baseCubeXFragmentClass = Class.forName("com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean matchesFragment(Fragment fragment) {
        return baseCubeXFragmentClass != null && baseCubeXFragmentClass.isAssignableFrom(fragment.getClass());
    }

    public JSONObject buildPageInfo(Fragment fragment) {
        try {
            // Reading through the base class finds a field it declares even on subclasses. Any
            // exception, including one from a null class, yields null.
            Field declaredField = baseCubeXFragmentClass.getDeclaredField("mSceneName");
            declaredField.setAccessible(true);

            String sceneName = (String) declaredField.get(fragment);
            JSONObject pageInfo = new JSONObject();
            pageInfo.put(TrackerConstants.PAGE_NAME, fragment.getClass().getName());
            pageInfo.put(TrackerConstants.PAGE_URL, sceneName);
            return pageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
