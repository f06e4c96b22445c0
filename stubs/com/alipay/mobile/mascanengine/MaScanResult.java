// Stands in for the Alipay scan engine's result: the text of the code found in a picture.
package com.alipay.mobile.mascanengine;

public class MaScanResult {
    public String text;

    public MaScanResult(String text) {
        this.text = text;
    }
}
