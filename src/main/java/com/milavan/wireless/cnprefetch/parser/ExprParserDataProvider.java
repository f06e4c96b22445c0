package com.milavan.wireless.cnprefetch.parser;

import com.milavan.wireless.cnprefetch.parser.expr.arealang.AreaLangInfo;
import com.milavan.wireless.cnprefetch.parser.expr.edition.EditionInfo;
import com.milavan.wireless.cnprefetch.parser.expr.location.LocationInfo;
import com.milavan.wireless.cnprefetch.parser.expr.login.LoginInfo;

/**
 * The app's values that prefetch configs may name: the user, the location, the edition and the
 * area and language.
 */
public interface ExprParserDataProvider {
    LoginInfo getLoginInfo();

    /**
     * LocationInfo declares no fields, so a config gets no value from it.
     */
    LocationInfo getLocation();

    /**
     * EditionInfo declares no fields either.
     */
    EditionInfo getEdition();

    AreaLangInfo getAreaLangInfo();
}
