/*
 * Declares an empty interface for homepage activity views; it has no methods.
 */
package com.milavan.wireless.homepage;

public interface IHomepageActivityView {
}
