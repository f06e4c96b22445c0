package com.milavan.log;

/** Another name of the app's logger under which the monitor files log; its calls are MilavanLogger's. */
public class LogUtil extends MilavanLogger {
}
