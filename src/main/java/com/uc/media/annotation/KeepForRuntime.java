package com.uc.media.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is reached by reflection at run time and must keep its name and members.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepForRuntime {
}
