// Stand-in for DinamicX's global init options (com.taobao.android.dinamicx, obfuscated name k) and
// their builder a_2: the widget builders by node type id, the image view factory, the monitors.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.monitor.IDXAppMonitor;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class k {
    public DXLongSparseArray<IDXBuilderWidgetNode> widgetBuilders = new DXLongSparseArray<>();
    public IDXWebImageInterface webImage;
    public IDXAppMonitor appMonitor;
    public com.taobao.android.dinamicx.monitor.a_2 remoteMonitor;
    public boolean debug;
    public int screenOrientation;

    public static class a_2 {
        private final k config = new k();

        public a_2 c(DXLongSparseArray<IDXBuilderWidgetNode> builders) {
            if (builders != null) config.widgetBuilders = builders;
            return this;
        }

        public a_2 a(IDXWebImageInterface webImage) {
            config.webImage = webImage;
            return this;
        }

        public a_2 a(IDXAppMonitor monitor) {
            config.appMonitor = monitor;
            return this;
        }

        public a_2 a(com.taobao.android.dinamicx.monitor.a_2 monitor) {
            config.remoteMonitor = monitor;
            return this;
        }

        public a_2 a(boolean debug) {
            config.debug = debug;
            return this;
        }

        public a_2 a(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public k a() {
            return config;
        }
    }
}
