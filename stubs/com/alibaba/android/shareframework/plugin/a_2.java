// Stand-in for the share framework's board entry under its shipped short name
// (com.alibaba.android.shareframework.plugin.a_2): kh is the plugin's key, ho its icon, with its
// name and an icon URL.
package com.alibaba.android.shareframework.plugin;

public class a_2 {
    public String kh;
    public int ho;
    public String mName;
    public String iconUrl;
}
