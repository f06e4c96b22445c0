// Stand-in for the UC SDK's public web message (data plus transferred ports).
package com.uc.webview.export;

public class WebMessage {
    private final String data;
    private final WebMessagePort[] ports;

    public WebMessage(String data) {
        this(data, null);
    }

    public WebMessage(String data, WebMessagePort[] ports) {
        this.data = data;
        this.ports = ports;
    }

    public String getData() {
        return data;
    }

    public WebMessagePort[] getPorts() {
        return ports;
    }
}
