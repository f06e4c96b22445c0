package com.milavan.cnloginsdk.ui.correctMobile;

import com.milavan.cnloginsdk.network.responseData.SwitchCompanyResult;

/**
 * Answer of the correction check: status 0 asks to confirm the mobile number, status 1 to correct
 * the name; data carries the details as JSON.
 */
public class CheckCorrectResult extends SwitchCompanyResult {
}
