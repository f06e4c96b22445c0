// Stand-in for Chromium's base annotation UsedByReflection (UC web kernel, not served): marks a member the
// native kernel or reflection reaches; it has no effect on the JVM.
package org.chromium.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface UsedByReflection {
    String value() default "";
}
