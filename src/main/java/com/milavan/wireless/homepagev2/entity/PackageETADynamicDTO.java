/*
 * Dynamic cell info extended with package card styling: background style, stroke colour, shadow
 * type, a menu guide flag and a decorator line.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;

public class PackageETADynamicDTO extends DynamicCellInfo {

    public int backgroundStyle;
    public String backgroundStrokeColor;
    public String shadowType;
    public boolean showMoreMenuExpandGuide;

    public PackageDecoratorLineDTO decorator;

    /**
     * Parses the text with fastjson. Any Throwable is printed and swallowed, so malformed input
     * gives null and callers must check for it.
     */
    public static PackageETADynamicDTO parse(String text) {

        try {
            return JSON.parseObject(text, PackageETADynamicDTO.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
