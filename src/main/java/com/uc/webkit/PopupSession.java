/*
 * Empty interface with no methods, so any class may implement it.
 */
package com.uc.webkit;

public interface PopupSession {
}
