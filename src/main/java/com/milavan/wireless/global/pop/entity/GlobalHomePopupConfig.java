/*
 * Holds the server-supplied settings for a home popup as public string fields: its type, header
 * image, titles, rating and button texts, version name, jump link and two download links. It
 * extends BaseAdsBean and is Serializable, so it can be stored and passed as one object.
 */
package com.milavan.wireless.global.pop.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.io.Serializable;

public class GlobalHomePopupConfig extends BaseAdsBean implements Serializable {
    //弹窗类型
    public String type;
    //头部图片
    public String image;
    //弹窗标题
    public String title;
    //弹窗副标题
    public String subTitle;
    //四星好评按钮文案
    public String praiseScore;
    //默认评分
    public String defaultScore;
    //评论文案提示
    public String commentsTips;
    //差评按钮文案
    public String badPraiseButtonText;
    //好评按钮文案
    public String goodPraiseButtonText;
    //确认按钮文案
    public String confirmButtonContent;
    //取消按钮文案
    public String cancelButtonContent;
    //版本名字
    public String versionName;
    //跳转链接
    public String actionUrl;
    //升级弹窗，下载url
    public String downloadUrl;
    //极运升级弹窗，下载url
    public String downloadUrl_jiyun;
}
