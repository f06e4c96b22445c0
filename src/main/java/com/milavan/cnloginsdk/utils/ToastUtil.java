package com.milavan.cnloginsdk.utils;

/**
 * The login SDK's toast helper under the name its upgrade screen calls; ToastUtil2 does the work.
 */
public class ToastUtil extends ToastUtil2 {
}
