/*
 * Pairs a version range, given both as strings and as int arrays, with navigation bar and list
 * styling values.
 */
package com.milavan.wireless.cubex.entity;

import java.io.Serializable;

public class CubexNavStyleVersionStrategy implements Serializable {

    /**
     * Raw upper bound; its parsed form is held separately in maxIntVersion.
     */
    public String maxVersion;

    public String minVersion;
    /**
     * 格式化后的调用版本,用于判断版本号
     * 0角标:主版本号
     * 1角标:次版本号
     * 2角标:修订版本号
     */
    public int[] maxIntVersion;
    /**
     * Uses the same index layout as maxIntVersion; nothing in this class keeps the arrays in step
     * with the version strings.
     */
    public int[] minIntVersion;

    /**
     * 列表背景图
     */
    public String listBgUrl;

    /**
     * 下拉刷新发光效果
     */
    public String listBgNativeName;

    /**
     * 暗黑模式下的列表背景图
     */
    public String darkModeListBgUrl;
    /**
     * 列表背景色
     */
    public String listBgColor;
    /**
     * 整体背景色
     */
    public String totalBgColor;
    /**
     * 是否隐藏导航栏
     */
    public String navHidden;

    /**
     * 导航栏icon颜色：区分黑色和白色，所有icon都为一个颜色，单个颜色请在业务侧适配
     */
    public String navIconColor;

    /**
     * 标题颜色
     */
    public String titleColor;

    /**
     * 标题字号
     */
    public int titleSize;

    /**
     * 是否加粗
     */
    public String isBold;
}
