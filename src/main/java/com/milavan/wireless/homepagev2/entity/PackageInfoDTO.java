/*
 * Flat data model for one package cell that extends BaseHomepageModel and holds no logic. It
 * carries identity fields such as the mail number, template id and carrier code, plus images,
 * labels, tags and layout flags. Labels sit in slots named by row and column, such as R1C1 or R3.
 * Buttons appear both as a slide array and as a single image action button.
 */
package com.milavan.wireless.homepagev2.entity;

import com.milavan.wireless.data.dynamic.BaseHomepageModel;

import java.util.HashMap;
import java.util.List;

public class PackageInfoDTO extends BaseHomepageModel {

    public HashMap<String, String> packageUtArgs;  //参数信息 用于ut上报
    public String packageJumpParams;//跳转详情页面之时的Params

    public String mailNo;
    public String tempId;

    public String cpCode;   //CP编码

    public String imageUrl;  //物流图片
    public String packageImageUrl;  //物流(二期)新图标
    public String packageImageMarkUrl;  //物流(二期)新图标标记
    public PackageLabelItem packageImageDescLabel;  //新图标描述
    public PackageLabelItem packageImageRelationLabel;  //多关联图标

    public String packagePrivacyMarkUrl;  //是否开启隐私
    public String guideText;  //引导语

    public boolean isChange;  //判断mailNo一致的情况下，是否有变化
    public boolean showLine;  //条目是否需要分割线
    public boolean isLuckyPackage;  //是否是福字包裹
    public boolean showGuide; //是否展示更多更新的引导
    public boolean smallMarginTop; //顶部间隔是否缩小

    public List<PackageTagItem> tagItems;

    public int groupInnerIndex;  //团组内序号
    public boolean isHomeList;

    /**
     * Starts as true, so a payload that omits it keeps true, while every other boolean here starts
     * as false.
     */
    public boolean newStyle = true;

    /**
     * These four styling fields repeat the fields of the same names and types in
     * PackageETADynamicDTO.
     */
    public int backgroundStyle;
    public String backgroundStrokeColor;
    public String shadowType;       // empty("None")  表示不需要阴影  {"LeftTop", "Center", "RightBottom"} 表示不同位置的阴影
    public boolean showMoreMenuExpandGuide; //显示更多菜单展开的引导

    /**
     * Use below variables as new labels！！！
     */
    public PackageLabelItem packageSlotR1C1Label;
    public PackageRichLabelItem packageSlotR1C1RichLabel;
    public PackageLabelItem packageSlotR1C2Label;
    public PackageLabelItem packageSlotR1C3Label;
    public PackageLabelItem packageSlotR2Label;
    /**
     * Row three has tag, rich and official rich variants, while R1C1 has a plain and a rich
     * variant.
     */
    public PackageTagItem packageSlotR3TagLabel;
    public PackageRichLabelItem packageSlotR3RichLabel;  //标记信息位置
    public PackageRichLabelItem packageSlotR3OfficialRichLabel;//标记信息位置 官方拍摄用到
    public String buttonMark;
    public String stationOrderCode;  //驿站订单code

    public List<PackageButtonItem> slideButtonArray; //侧滑弹框

    /**
     * 花丝配置
     */
    public String operationShortTagImageUrl; //主副标签下方花絮
    public String operationTagImageUrl; //主副标签右侧花絮

    public PackageButtonItem imageActionButton;

    public boolean showMoreMenuGuide;
    public String showMoreMenuGuideImgUrl; //菜单引导图片

}
