package com.milavan.wireless.cubex.js.monitor;

/**
 * When a CubeX JS page passed each step of its load: startTime is the elapsed-realtime start, the
 * other fields are milliseconds after it (0 while the step has not happened).
 */
public class DxJsNodeTimeRecord {
    public long startTime;
    public long configWillDownload;
    public long configDidDownload;
    public long jsWillLoad;
    public long jsDidLoad;
    public long viewDidDisplay;
    public long displayDuration;
}
