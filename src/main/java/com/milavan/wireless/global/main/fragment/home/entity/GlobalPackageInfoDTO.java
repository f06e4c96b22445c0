/*
 * Holds everything one package card shows, on top of BaseHomepageModel. This includes the carrier
 * code and mail number, images, slide and image buttons, jump and tracking parameters, tag lists,
 * several slot labels and background styling. All fields are public and none are validated here,
 * so display code must handle nulls and empty lists. isHomeList tells the home list apart from the
 * logistics-detail list.
 */
package com.milavan.wireless.global.main.fragment.home.entity;

import com.milavan.wireless.data.dynamic.BaseHomepageModel;

import java.util.HashMap;
import java.util.List;

/**
 * 快递项
 *
 */
public class GlobalPackageInfoDTO extends BaseHomepageModel {
    /**
     * 分组内的index
     */
    public int groupInnerIndex;

    /**
     * Starts true, unlike every other boolean here, which starts false until it is set.
     */
    public boolean newStyle = true;

    /**
     * 快递公司
     */
    public String cpCode;
    /**
     * 运单号
     */
    public String mailNo;

    public String stationOrderCode;

    public String tempId;

    public String imageUrl;

    /**
     * 配送进度标签，新版UI
     */
    public GlobalPackageLabelItem packageImageDescLabel;

    /**
     * 商品缩略图
     */
    public String packageImageUrl;
    /**
     * 商品状态标记图片url
     */
    public String packageImageMarkUrl;
    /**
     * 取件码，隐私处理后的
     */
    public String packagePrivacyMarkUrl;

    /**
     * 滑动按钮
     */
    public List<GlobalPackageButtonItem> slideButtonArray;

    /**
     * 跳转参数
     */
    public String packageJumpParams;

    /**
     * 该快递的埋点扩展属性
     */
    public HashMap<String, String> packageUtArgs;

    /**
     * 第一行tag标签，新版UI
     */

    public List<GlobalPackageTagItem> tagItems;

    /**
     * 第二行tag标签，新版UI
     */
    public String operationTagImageUrl;
    /**
     * 第三行tag标签，新版UI，短标签
     */
    public String operationShortTagImageUrl;

    /**
     * A single button attached to the package image. It uses the same type as each entry of
     * slideButtonArray.
     */
    public GlobalPackageButtonItem imageActionButton;

    public boolean showMoreMenuGuide;
    public boolean showMoreMenuExpandGuide;
    public String showMoreMenuGuideImgUrl;

    /**
     * 下方引导语
     */
    public String guideText;

    public boolean showGuide;

    public boolean showLine;
    public boolean smallMarginTop;

    // 是否是惊喜包裹
    public boolean isLuckyPackage;

    /**
     * 快递滑动第一行显示标签
     */
    public List<GlobalPackageTagItem> firstLineTagItems;
    public GlobalPackageTagItem packageSlotR3TagLabel;

    /**
     * The slot fields use three types. Some use a tag item, most use a plain label, and some use a
     * rich label built from attributed nodes. The R1C1 slot offers both a plain and a rich form.
     */
    public GlobalPackageLabelItem packageSlotR1C1Label;
    public GlobalPackageRichLabelItem packageSlotR1C1RichLabel;
    public GlobalPackageLabelItem packageSlotR1C2Label;
    public GlobalPackageLabelItem packageSlotR1C3Label;
    public GlobalPackageLabelItem packageSlotR2Label;
    public GlobalPackageRichLabelItem packageSlotR3RichLabel;

    /**
     * 自定义富文本官方标签
     */
    public GlobalPackageRichLabelItem packageSlotR3OfficialRichLabel;

    public GlobalPackageLabelItem packageImageRelationLabel;

    /**
     * 装饰性标签文案和点击跳转
     */
    public String buttonMark;

    /**
     * 阴影类型: "stroke"
     */
    public String shadowType;

    /**
     * 背景圆角
     */
    public int backgroundStyle;

    /**
     * 背景边框颜色
     */
    public String backgroundStrokeColor;

    /**
     * 发生改变，true：蓝色小红点，false：灰色小红点
     */
    public boolean isChange;


    /**
     * 是否为主页package列表, false-物流详情package列表
     */
    public boolean isHomeList;
}
