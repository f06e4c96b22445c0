/*
 * Declares the top-level TAG that ComponentCallable uses when logging.
 */
package com.milavan.wireless.component

const val TAG = "ComponentCallable"
