// Stand-in for the sign-in module's AuthorizationResult (not in this tree): the answer of an
// authorization query.
package com.milavan.wireless.authorization;

public enum AuthorizationResult {
    AUTHORIZED, UNAUTHORIZED, ERROR
}
