/*
 * In-memory singleton registry of seen item ids, kept for the life of the process. addItem records
 * each non-empty id once, and containsItem checks membership, treating null or empty ids as never
 * seen.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SeenStringRegistry {

    private static SeenStringRegistry INSTANCE = new SeenStringRegistry();

    /**
     * A plain list with no synchronisation; contains scans it linearly, and no method here removes
     * entries.
     */
    private List<String> items = new ArrayList<>();

    private SeenStringRegistry(){ }
    public static SeenStringRegistry getInstance() {
        return INSTANCE;
    }


    /**
     * 添加一个已浏览的item
     * @param item  item的id标识
     */
    public void addItem(String item) {
        if(TextUtils.isEmpty(item)) {
            return;
        }
        // Duplicates are ignored, so each id is stored once however often it is added.
        if(items.contains(item)) {
            return;
        }
        items.add(item);
    }


    /**
     * 判断是否包含item
     * @return 是否包含
     */
    public boolean containsItem(String item) {
        if(TextUtils.isEmpty(item)) {
            return false;
        }
        return items.contains(item);
    }

}
