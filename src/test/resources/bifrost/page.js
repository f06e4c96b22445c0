// A page bundle carrying the JS half of the Bifrost protocol (as the CDN bundles do): the manager
// objects native code calls, and calls into the native modules it announced.
var nativeDic = {};
var pending = {};
var callId = 0;
var handlers = {};

function callNative(module, method, params, done) {
  var id = String(callId++);
  pending[module + "_" + method + "_" + id] = done;
  JSInvokeNativeHybridManager.invokeNativeAsyncMethodUseJson(
    JSON.stringify({moduleName: module, methodName: method, callID: id}), JSON.stringify(params));
}

function toNative(eventName, payload) {
  EventManager.sendEventToNativeUseJson(JSON.stringify({eventName: eventName}), JSON.stringify(payload));
}

var BifrostVersionManager = {
  checkVersionIsAvailable: function (nativeVersion) {
    var jsVersion = typeof JS_INTERFACE_VERSION === "undefined" ? "2" : JS_INTERFACE_VERSION;
    return JSON.stringify({available: nativeVersion === jsVersion, jsInterfaceVersion: jsVersion});
  },
  versionIsNotAvailable: function () { console.warn("bifrost version mismatch"); }
};

var JSInvokeNativeHybridManager = {
  registerHybridUseJson: function (dic) { nativeDic = JSON.parse(dic); },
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
    var fn = handlers[JSON.parse(info).moduleName + "." + JSON.parse(info).methodName];
    if (!fn) { return JSON.stringify({success: false, errorCode: 1}); }
    NativeInvokeJsHybridManager.invokeJSAsyncMethodCallBackUseJson(info, JSON.stringify(fn(JSON.parse(params))));
    return JSON.stringify({success: true, errorCode: 0});
  }
};

var EventManager = {
  registerEventUseJson: function (dic) { EventManager.supported = JSON.parse(dic); },
  sendEventToJSUseJson: function (module, eventName, params) {
    toNative("onNativeEvent", {module: module, eventName: eventName, params: JSON.parse(params)});
  }
};

var JSLifeCycleManager = {
  register: function () {
    NativeInvokeJsHybridManager.registerDic = {Page: {describe: {isSync: "false"}}};
  },
  main: function (args) {
    handlers["Page.describe"] = function (p) {
      return {success: true, data: {parcel: p.parcel, modules: Object.keys(nativeDic).sort(),
        events: EventManager.supported}};
    };
    handlers["Page.fetch"] = function (p) {
      callNative("CNJSMtopHybrid", "cnMtopRequest", p, function (r) { toNative("onFetched", r); });
      return {success: true};
    };
    handlers["Page.call"] = function (p) {
      callNative(p.module, p.method, p.params, function (r) { toNative("onCalled", r); });
      return {success: true};
    };
    handlers["Page.probe"] = function () {
      var sync = function (event) {
        return JSON.parse(JSInvokeNativeHybridManager.invokeNativeSyncMethodUseJson(JSON.stringify(event), "{}"));
      };
      toNative("noSuchEvent", {});
      return {
        unknownModule: sync({moduleName: "Nope", methodName: "x"}),
        noMethodName: sync({moduleName: "System"}),
        asyncMethodCalledSync: sync({moduleName: "CNHybridNotificationCenter", methodName: "registerNotification"})
      };
    };
    callNative("CNHybridNotificationCenter", "registerNotification", {name: "parcelArrived"}, function (r) {
      toNative("onRegistered", r);
    });
  }
};
