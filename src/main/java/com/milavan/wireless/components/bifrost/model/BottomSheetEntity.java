/*
 * Holds a numeric id, an image, body text and two buttons; both buttons share
 * BottomeSheetButtonEntity, so each carries only a title and a link.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/***
 * 半屏弹窗(下沉式面板)数据
 */
 public class BottomSheetEntity implements IMTOPDataObject {

     public long id; //	行为ID
     public String topImageUrl; //	底部bottomSheet的顶部图标
     public String content; //	正文内容
     public BottomeSheetButtonEntity confirm; //	确认按钮
     public BottomeSheetButtonEntity cancel; //	取消按钮
}
