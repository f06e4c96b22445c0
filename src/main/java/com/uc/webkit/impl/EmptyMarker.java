/*
 * Declares an interface with no members, which types can implement as a tag.
 */
package com.uc.webkit.impl;

public interface EmptyMarker {
}
