/*
 * One to-do entry with its display texts, type, icon and jump URL, its own click, exposure and
 * close tracking params, and an object of type-specific features.
 */
package com.milavan.wireless.homepagev2.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomepageTodoItemEntity implements Serializable, IMTOPDataObject {
    public String title; //待办标题
    public String text; //待办正文
    public String type; //类型
    public String highLightText; //特殊要突出的文字
    public String buttonText; //按钮文字
    public String icon; //标题前图标地址
    public String url; //跳转的url地址

    public JSONObject clickEventParam;
    public JSONObject exposeEventParam;
    public JSONObject closeEventParam;


    public HomepageTodoItemFeatureEntity features; //类型相关的一些值

}
