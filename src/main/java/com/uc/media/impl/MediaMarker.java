/*
 * Declares a public interface with no members, so implementing it adds no methods.
 */
package com.uc.media.impl;

public interface MediaMarker {}
