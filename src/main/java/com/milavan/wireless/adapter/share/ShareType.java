package com.milavan.wireless.adapter.share;

/** The share targets, each with the key the share framework and tracking (ShareMapTypeEnum) know it by. */
public enum ShareType {
    Share2SMS("SMS"),
    Share2Copy("Copy"),
    Share2QQ("QQ"),
    Share2Qzone("QZONE"),
    Share2Weixin("WeChatTimeLine"),
    Share2WeixinTimeline("WeChatFriend"),
    Share2DingTalk("dingtalk"),
    Share2SinaWeibo("Sina"),
    Customer("Customer");

    private final String value;

    ShareType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type with this key; Customer for any key of a target the app does not name. */
    public static ShareType getEnum(String value) {
        for (ShareType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return Customer;
    }
}
