package com.milavan.cnloginsdk.network.responseData;

/**
 * Holds the QR code URL and its token. Both stay null until set.
 */
public class AlipayAuthQRCodeResult {
    private String qrCodeUrl;
    private String token;

    public String getQrCodeUrl() { return qrCodeUrl; }
    public void setQrCodeUrl(String qrCodeUrl) { this.qrCodeUrl = qrCodeUrl; }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
