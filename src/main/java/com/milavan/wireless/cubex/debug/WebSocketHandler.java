/*
 * Receives debug commands over a WebSocket and applies them in the app. Each text frame goes
 * through dispatchMessage, which reads a type/data envelope. It then either posts a SceneRequest
 * on the default EventBus, or processes a new render protocol and notifies the OnDxChangeListener.
 * sendMessage writes JSON back on the same socket, and onDestroy drops the listener and closes it.
 */
package com.milavan.wireless.cubex.debug;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.cubex.utils.ProDataManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.jetbrains.annotations.Nullable;

import unnamed.SceneRequest;

public class WebSocketHandler {

  private static final String TAG = "WebSocketHandler";
  private WebSocket webSocket;

  private OnDxChangeListener dxChangeListener;

  /**
   * Builds a new OkHttp client on each call and overwrites the stored socket; opening is
   * asynchronous, so the callbacks below arrive later on OkHttp's thread.
   */
  public void connect(String url) {
    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
        .build();
    Request request = new Request.Builder().url(url).build();
    webSocket = mOkHttpClient.newWebSocket(request, new WebSocketListener() {
      @Override
      public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);

        response.message();

        MilavanLogger.d(TAG, "connect success :" + JSON.toJSONString(response));
      }

      @Override
      public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);

        MilavanLogger.d(TAG, "connect onMessage :" + JSON.toJSONString(text));

        // Only text frames are handled; the binary onMessage overload is not overridden.
        dispatchMessage(text);
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        super.onFailure(webSocket, t, response);

        MilavanLogger.e(TAG, t.getMessage());
        MilavanLogger.e(TAG, JSON.toJSONString(response));
      }
    });
  }

  /**
   * 向对端发送消息
   *
   * @param data 信息内容
   */
  public void sendMessage(WebSocketSendBase<WebSocketLogInfo> data) {
    // Drops the message silently when connect has not run yet.
    if (webSocket != null) {
      webSocket.send(JSON.toJSONString(data));
    }
  }

  /**
   * 根据接受到的消息类型，分发到不同的事件进行响应
   *
   * @param message 接受到的json string
   */
  private void dispatchMessage(String message) {
    // The envelope's data is itself a JSON string, so each case parses it again into its own type.
    WebSocketBaseResponse response = JSON.parseObject(message, WebSocketBaseResponse.class);
    // Unknown types match no case and are ignored.
    switch (response.type) {
      case "updateUrl":
        UpdateUrlData updateUrlData = JSON.parseObject(response.data, UpdateUrlData.class);

        SceneRequest request = new SceneRequest();
        // The request type is fixed at 2 here and the scene name is copied; updateBifrost instead
        // passes the sender's updateType and debug flag.
        request.type = 2;
        request.keyValue = updateUrlData.url;
        request.sceneName = updateUrlData.sceneName;
        request.debugParams = updateUrlData.debugParams;

        EventBus.getDefault().post(request);
        break;
      case "updateBifrost":
        UpdateBifrostData updateBifrostData = JSON.parseObject(response.data, UpdateBifrostData.class);

        SceneRequest sceneRequest = new SceneRequest();
        sceneRequest.type = updateBifrostData.updateType;
        sceneRequest.keyValue = updateBifrostData.url;
        sceneRequest.debug = updateBifrostData.debug;
        sceneRequest.debugParams = updateBifrostData.debugParams;
        EventBus.getDefault().post(sceneRequest);
        break;
      case "updateDx":
        UpdateDxData updateDxData = JSON.parseObject(response.data, UpdateDxData.class);

        // 处理新的Dx协议，成功后保存到内存并通知监听者刷新页面
        try {
          // All checks must pass or the message is dropped: debug build, parsed payload, non-empty
          // scene name and a present protocol.
          if (AppUtils.isDebugMode && updateDxData != null && !StringUtil.isEmpty(updateDxData.sceneName) && updateDxData.protocol != null) {
            ProDataManager proDataManager = new ProDataManager();
            boolean isSuccess = proDataManager.processProData(updateDxData.sceneName, updateDxData.protocol);
            if (isSuccess) {
              // A second, environment-level check decides only whether the protocol text is also
              // kept in memory; the listener is notified either way.
              if (ServiceLocator.INSTANCE.getEnv().isDebug()) {
                ServiceLocator.INSTANCE.getResource().setMemoryProtocol(updateDxData.sceneName, updateDxData.protocol.toJSONString());
              }

              if (dxChangeListener != null) {
                dxChangeListener.onDxChange();
              }
            }
          }
        } catch (Exception e) {
          // Processing errors are logged and swallowed so they do not escape the socket callback.
          e.printStackTrace();
          MilavanLogger.e(TAG, e.getMessage());
        }
        break;
    }
  }

  /**
   * 退出时销毁，关闭webSocket
   */
  public void onDestroy() {
    try {
      dxChangeListener = null;
      if (webSocket != null) {
        webSocket.cancel();
        // Status 1001 is the WebSocket close code for an endpoint going away.
        webSocket.close(1001, "no reason");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface OnSendToLocalServerListener {
    // 发送
    void send(WebSocketSendBase data);
  }

  public interface OnDxChangeListener {
    void onDxChange();
  }

  public void setDxChangeListener(OnDxChangeListener dxChangeListener) {
    this.dxChangeListener = dxChangeListener;
  }
}
