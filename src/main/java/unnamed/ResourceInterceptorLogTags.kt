/*
 * Holds the tag that ResourceInterceptorChain writes all its timing logs under.
 */
package unnamed

object ResourceInterceptorLogTags {
    const val TAG = "CNBResourceServiceInterceptor"
}
