/*
 * Holds one mock menu entry: its id, label, icon resource and an optional click callback assigned
 * after construction.
 */
package com.milavan.wireless.dev;

public class MockEnterItem {
    public String id;
    public String name;
    public int iconResId;
    public MockEnterManager.MockItemCallback callback;

    public  MockEnterItem(String id, String name, int iconResId) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
    }
}
