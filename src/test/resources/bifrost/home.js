// A home bundle on the Bifrost protocol: "Home.fireEvent" keeps the events in the native key-value
// storage, reads them back, and sends them with the native module names as the scope's data event.
var nativeDic = {};
var handlers = {};

function toNative(eventName, payload) {
  EventManager.sendEventToNativeUseJson(JSON.stringify({eventName: eventName}), JSON.stringify(payload));
}

function sync(module, method, params) {
  return JSON.parse(JSInvokeNativeHybridManager.invokeNativeSyncMethodUseJson(
    JSON.stringify({moduleName: module, methodName: method}), JSON.stringify(params)));
}

var BifrostVersionManager = {
  checkVersionIsAvailable: function (nativeVersion) {
    return JSON.stringify({available: true, jsInterfaceVersion: nativeVersion});
  },
  versionIsNotAvailable: function () {}
};

var JSInvokeNativeHybridManager = {
  registerHybridUseJson: function (dic) { nativeDic = JSON.parse(dic); },
  invokeNativeAsyncMethodCallBackUseJson: function () {}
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
  registerEventUseJson: function () {},
  sendEventToJSUseJson: function () {}
};

var JSLifeCycleManager = {
  register: function () {
    NativeInvokeJsHybridManager.registerDic = {Home: {fireEvent: {isSync: "false"}}};
  },
  main: function () {
    handlers["Home.fireEvent"] = function (p) {
      sync("CNHybridKeyValueStorage", "saveStorage", {moduleName: "home", key: "events", value: JSON.stringify(p.events)});
      var loaded = sync("CNHybridKeyValueStorage", "loadStorage", {moduleName: "home", key: "events"});
      toNative("onHomeData", {success: true, data: {stored: JSON.parse(loaded.data.value), modules: Object.keys(nativeDic)}});
      return {success: true, data: {received: p.events}};
    };
  }
};
