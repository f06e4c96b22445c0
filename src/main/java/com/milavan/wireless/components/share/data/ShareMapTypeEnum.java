/*
 * Maps share channel strings to named constants. getEnum matches a string exactly against each
 * inner name, falling back to Other. getNameByShareType runs a ShareType's value through that
 * lookup and returns the constant's Java name, or an empty string for null.
 */
package com.milavan.wireless.components.share.data;

import com.milavan.wireless.adapter.share.ShareType;

public enum ShareMapTypeEnum {
    SMS("SMS"),
    Copy("Copy"),
    QQ("QQ"),
    Qzone("QZONE"),
    Weixin("WeChatTimeLine"),
    WeixinMoments("WeChatFriend"),
    DingTalk("dingtalk"),
    Weibo("Sina"),
    Other("other");

    private String innerName;

    ShareMapTypeEnum(String name) {
        this.innerName = name;
    }

    public static ShareMapTypeEnum getEnum(String name) {
        for (ShareMapTypeEnum c : ShareMapTypeEnum.values()) {
            // Case-sensitive, so "qq" matches nothing and yields Other.
            if (c.innerName.equals(name)) {
                return c;
            }
        }
        return Other;
    }

    public String getInnerName() {
        return innerName;
    }

    public static String getNameByShareType(ShareType shareType) {
        if (shareType == null) {
            return "";
        }
        ShareMapTypeEnum shareMapTypeEnum = ShareMapTypeEnum.getEnum(shareType.getValue());
        // Returns name(), not the inner name: a value of "Sina" gives "Weibo".
        return shareMapTypeEnum.name();
    }
}
