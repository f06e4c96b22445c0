/*
 * Feeds the prefetch expression parser with login, location, edition and area-language info. Login
 * and area-language values are read from RuntimeUtils and AreaLanguageUtil on every call, so they
 * follow later changes. Location and edition are fresh default objects. The class holds no fields,
 * so serializing it keeps nothing but the class.
 */
package com.milavan.wireless.components.prefetch;

import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;
import com.milavan.wireless.cnprefetch.parser.expr.arealang.AreaLangInfo;
import com.milavan.wireless.cnprefetch.parser.expr.edition.EditionInfo;
import com.milavan.wireless.cnprefetch.parser.expr.location.LocationInfo;
import com.milavan.wireless.cnprefetch.parser.expr.login.LoginInfo;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.io.Serializable;

public class CnExprDataProvider implements ExprParserDataProvider, Serializable{
    private static final long serialVersionUID = -593504036499150435L;

    @Override
    public LoginInfo getLoginInfo() {
        String taobaoId = RuntimeUtils.getInstance().getUserId();
        String taobaoNick = RuntimeUtils.getInstance().getNickName();

        // Both id and nick pairs come from the same two getters, so the two ids are equal and the
        // two nicks are equal.
        String cnId = RuntimeUtils.getInstance().getUserId();
        String cnNick = RuntimeUtils.getInstance().getNickName();

        return new LoginInfo(taobaoId, cnId, cnNick, taobaoNick, "");
    }


    @Override
    public LocationInfo getLocation() {
        return new LocationInfo();
    }

    @Override
    public EditionInfo getEdition() {
        return new EditionInfo();
    }

    @Override
    public AreaLangInfo getAreaLangInfo() {
        // A new object is built on each call, so a language or area switch shows up on the next
        // call.
        AreaLangInfo areaLangInfo = new AreaLangInfo();
        areaLangInfo.lang = AreaLanguageUtil.getInstance().getCurrentLangCode();
        areaLangInfo.areaCode = AreaLanguageUtil.getInstance().getCurrentAreaCode();
        return areaLangInfo;
    }
}
