// Stand-in for DinamicX's template descriptor (com.taobao.android.dinamicx.template.download.DXTemplateItem).
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version;
    public String templateUrl;

    public String getIdentifier() {
        return name + "_" + version;
    }

    @Override
    public String toString() {
        return getIdentifier();
    }
}
