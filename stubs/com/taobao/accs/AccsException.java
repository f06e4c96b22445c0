// Stand-in for ACCS's error (com.taobao.accs.AccsException).
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
