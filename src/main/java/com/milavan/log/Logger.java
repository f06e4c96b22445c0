package com.milavan.log;

/** Another name of the app's logger under which files log; its calls are MilavanLogger's. */
public class Logger extends MilavanLogger {
}
