/*
 * Holds the one shared NetworkDelegateBridge that registerDelegate configures and installs.
 */
package com.uc.sdk_glue.extension;

abstract class NetworkDelegateHolder {
  static final NetworkDelegateBridge networkDelegate = new NetworkDelegateBridge(0);
}
