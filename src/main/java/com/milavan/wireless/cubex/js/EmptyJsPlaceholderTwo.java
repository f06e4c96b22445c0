/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.milavan.wireless.cubex.js;

public class EmptyJsPlaceholderTwo {
}
