/*
 * Matches support fragments derived from a fragment class resolved by name. It builds page info
 * from the fragment's runtime class name and its private currentUrl field.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

public class UcWebViewFragmentPageInfo extends PageInfoProvider<Fragment> {
    private Class ucWebViewFragmentClass;

    @Override
    public boolean supports(Fragment fragment) {
        return matchesFragment(fragment);
    }

    @Override
    public JSONObject getPageInfo(Fragment fragment) {
        return buildPageInfo(fragment);
    }

    public UcWebViewFragmentPageInfo() {
        try {
            // If the lookup fails, ucWebViewFragmentClass stays null and no fragment is ever
            // supported.
            ucWebViewFragmentClass = Class.forName("com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean matchesFragment(Fragment fragment) {
        return ucWebViewFragmentClass != null && ucWebViewFragmentClass.isAssignableFrom(fragment.getClass());
    }

    public JSONObject buildPageInfo(Fragment fragment) {
        try {
            // The field is read from the class that declares it, not from the fragment's own
            // class, which may be a subclass. On any exception the method prints it and returns
            // null.
            Field declaredField = ucWebViewFragmentClass.getDeclaredField("currentUrl");
            declaredField.setAccessible(true);

            String currentUrl = (String) declaredField.get(fragment);
            JSONObject pageInfo = new JSONObject();
            pageInfo.put(TrackerConstants.PAGE_NAME, fragment.getClass().getName());
            pageInfo.put(TrackerConstants.PAGE_URL, currentUrl);
            return pageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
