// Stand-in for the DAI edge-computing SDK's model database file-system switch (com.tmall.android.dai).: keeps the config the server sent.
package com.tmall.android.dai;

public class DBFSInterface {
    public static volatile String config;

    public static void updateConfig(String dbfsConfig) {
        config = dbfsConfig;
    }
}
