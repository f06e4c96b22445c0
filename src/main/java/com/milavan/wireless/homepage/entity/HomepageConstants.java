/*
 * Homepage flag constants: both deprecated flags are zero, and only currentFlag holds a nonzero
 * value.
 */
package com.milavan.wireless.homepage.entity;

public class HomepageConstants {

    @Deprecated
    public static final long legacyFlagOne = 0L;

    @Deprecated
    public static final long legacyFlagTwo = 0L;

    public static final long currentFlag = 457L;


}
