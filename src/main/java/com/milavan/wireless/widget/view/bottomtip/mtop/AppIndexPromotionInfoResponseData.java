/*
 * Holds the result object, and a null result makes the manager report failure.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop;

import com.milavan.wireless.widget.view.bottomtip.mtop.dto.AppIndexPromotionInfoResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppIndexPromotionInfoResponseData implements IMTOPDataObject {
    public AppIndexPromotionInfoResult result;
}
