// A CubeX JS page bundle in the Bifrost JS protocol: main() asks the mtop module for the scene's
// stations and hands them to the page as its cards (onDataChange); onRefreshPage asks again.
var pending = {};
var callId = 0;
var handlers = {};
var scene = "";

function callNative(module, method, params, done) {
  var id = String(callId++);
  pending[module + "_" + method + "_" + id] = done;
  JSInvokeNativeHybridManager.invokeNativeAsyncMethodUseJson(
    JSON.stringify({moduleName: module, methodName: method, callID: id}), JSON.stringify(params));
}

function toNative(eventName, payload) {
  EventManager.sendEventToNativeUseJson(JSON.stringify({eventName: eventName}), JSON.stringify(payload));
}

function loadStations() {
  callNative("CNJSMtopHybrid", "cnMtopRequest",
    {api: "mtop.test.station.list", v: "1.0", data: {sceneName: scene}}, function (r) { // r.data is the module answer: {success, data: the mtop data}
      console.log("[station_js] cards " + r.data.data.list.length);
      toNative("onDataChange", {data: {normal: r.data.data.list}});
    });
}

var BifrostVersionManager = {
  checkVersionIsAvailable: function (nativeVersion) {
    return JSON.stringify({available: true, jsInterfaceVersion: nativeVersion});
  },
  versionIsNotAvailable: function () {}
};

var JSInvokeNativeHybridManager = {
  registerHybridUseJson: function (dic) {},
  invokeNativeAsyncMethodCallBackUseJson: function (info, data) {
    info = JSON.parse(info);
    var key = info.moduleName + "_" + info.methodName + "_" + info.callID;
    var done = pending[key];
    delete pending[key];
    if (done) { done(JSON.parse(data)); }
  }
};

var NativeInvokeJsHybridManager = {
  invokeJSAsyncMethodUseJson: function (info, params) {
    var fn = handlers[JSON.parse(info).methodName];
    if (!fn) { return JSON.stringify({success: false, errorCode: 1}); }
    fn();
    return JSON.stringify({success: true, errorCode: 0});
  }
};

var EventManager = {
  registerEventUseJson: function (dic) {},
  sendEventToJSUseJson: function (module, eventName, params) {}
};

var JSLifeCycleManager = {
  register: function () {
    NativeInvokeJsHybridManager.registerDic = {station_js: {onRefreshPage: {isSync: "false"}}};
  },
  main: function (args) {
    scene = (typeof args === "string" ? JSON.parse(args) : args).sceneName;
    handlers.onRefreshPage = loadStations;
    loadStations();
  }
};
