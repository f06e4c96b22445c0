// Stand-in for the APM SDK's procedure tracker under its shipped short name (com.taobao.monitor.procedure.i). The APM
// procedure engine is not rebuilt: it is created and holds nothing.
package com.taobao.monitor.procedure;

public class i {
}
