// Stand-in for DinamicX's render options (com.taobao.android.dinamicx.DXRenderOptions) and their builder a_2.
package com.taobao.android.dinamicx;

public class DXRenderOptions {
    public int widthSpec;
    public int heightSpec;
    public Object userContext;

    public static class a_2 {
        private final DXRenderOptions options = new DXRenderOptions();

        public a_2 a(int widthSpec) {
            options.widthSpec = widthSpec;
            return this;
        }

        public a_2 b(int heightSpec) {
            options.heightSpec = heightSpec;
            return this;
        }

        public a_2 a(Object userContext) {
            options.userContext = userContext;
            return this;
        }

        public DXRenderOptions a() {
            return options;
        }
    }
}
