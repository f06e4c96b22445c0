package com.milavan.wireless.app;

import com.milavan.wireless.pay.PayResult;

/**
 * The pay SDK's answer to an order opened from a page: the same reading as {@link PayResult}.
 */
public class AlipayResult extends PayResult {
    /**
     * Adds nothing to PayResult, so both read a result string the same way.
     */
    public AlipayResult(String rawResult) {
        super(rawResult);
    }
}
