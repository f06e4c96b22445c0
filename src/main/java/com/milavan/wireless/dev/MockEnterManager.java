/*
 * Keeps a process-wide registry of mock menu entries keyed by id, and reads static fields of a
 * separate mock module class by reflection. Entries come in through register and are read back
 * through the package-private getMockItems. The map is created on the first valid registration, so
 * it stays null until then.
 */
package com.milavan.wireless.dev;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MockEnterManager {
    public static final String MOCK_OUT_MANAGER_CLASS = "com.milavan.wireless.mock.out.MockOutManager";
    public static final String GENERATE_MOCK_VIEW_METHOD = "generateMockView";

    private static MockEnterManager instance;

    private static Map<String, MockEnterItem> mockItems;

    /**
     * Lazily creates the single instance; the method is synchronized, so concurrent first calls
     * build only one.
     */
    public static synchronized MockEnterManager getInstance(){
        if (instance == null){
            instance = new MockEnterManager();
        }

        return instance;
    }

    private MockEnterManager(){

    }

    public View createContextView(Context context){
        return null;
    }

    public View createActivityView(Activity context){
        return null;
    }

    public static int getStaticInt(String fieldName,int defaultValue){
        try {
            Object obj = getStaticField(fieldName);
            // A non-Integer value throws ClassCastException, which is caught and answered with
            // defaultValue, as is a missing class or field.
            return obj != null ? (Integer)obj : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    // Reads a public static field of the optional mock module by reflection
    public static Object getStaticField(String fieldName){
        try {
            Class cls = Class.forName(MockEnterManager.MOCK_OUT_MANAGER_CLASS);
            Field field = cls.getField(fieldName);
            // Static fields ignore the instance argument, so passing the Class object still reads
            // the field value.
            return field.get(cls);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 注册mock功能。
     *
     * @param item mock功能具体的菜单项
     */
    public static void register(MockEnterItem item){
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        if (mockItems == null) {
            mockItems = new HashMap<>();
        }

        // A second item with the same id replaces the first.
        mockItems.put(item.id, item);
    }

    static Map<String, MockEnterItem> getMockItems(){
        return mockItems;
    }

    public interface MockItemCallback{
        void clickItem();
    }
}
