package com.milavan.commonlibrary.utils;

/**
 * The device helpers under the name the home page imports: DeviceUtils2's screen size and id.
 */
public class DeviceUtils extends DeviceUtils2 {
}
