// Stand-in for the Alipay security SDK's mPaaS RPC client (com.alipay.alipaysecuritysdk): posts each request as
// JSON to the configured gateway with its operation type in the "Operation-Type" header and parses the JSON
// reply. With no gateway configured it fails as the real client does offline.
package com.alipay.alipaysecuritysdk.api.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpRPCService implements RPCService {
    static final String OP_DEVICE_REPORT = "com.alipay.tscentercore.device.report";
    static final String OP_CONFIG_REPORT = "com.alipay.tscentercore.config.report";
    private String dataGateway;
    private Map<String, String> dataHeaders;
    private String configGateway;
    private Map<String, String> configHeaders;

    @Override
    public void initDataReportService(Context context, String gateway, Map<String, String> headers) {
        this.dataGateway = gateway;
        this.dataHeaders = headers;
    }

    @Override
    public DeviceRpcResponse updateStaticData(DeviceRpcRequest request) throws Exception {
        String reply = post(dataGateway, dataHeaders, OP_DEVICE_REPORT, JSON.toJSONString(request));
        return JSON.parseObject(reply, DeviceRpcResponse.class);
    }

    @Override
    public void initConfigReportService(Context context, String gateway, Map<String, String> headers) {
        this.configGateway = gateway;
        this.configHeaders = headers;
    }

    @Override
    public DeviceConfigResult updateSecInfoData(DeviceConfigRequest request) throws Exception {
        String reply = post(configGateway, configHeaders, OP_CONFIG_REPORT, JSON.toJSONString(request));
        return JSON.parseObject(reply, DeviceConfigResult.class);
    }

    private static String post(String gateway, Map<String, String> headers, String operationType, String body)
            throws IOException {
        if (gateway == null || gateway.length() == 0) {
            throw new IOException("network error: no rpc gateway");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Operation-Type", operationType);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new IOException("rpc http status " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
