// Stand-in for Orange's constants (com.taobao.orange.OConstant).
package com.taobao.orange;

public class OConstant {
    public enum SERVER { TAOBAO, YOUKU }

    public enum UPDMODE { O_XMD, O_EVENT, O_ALL }

    public enum ENV { ONLINE, PREPARE, TEST }
}
