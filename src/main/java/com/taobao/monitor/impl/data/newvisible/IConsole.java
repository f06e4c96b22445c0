package com.taobao.monitor.impl.data.newvisible;

/**
 * Receives free-form status text to display; the text is passed through as given.
 */
public interface IConsole {
    void showInfo(String info);
}
