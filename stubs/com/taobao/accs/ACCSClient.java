// Stand-in for the ACCS push channel client (com.taobao.accs.ACCSClient): no channel server; a client
// per config tag keeps the user bound to it.
package com.taobao.accs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();

    private final String configTag;
    private volatile String boundUser;

    private ACCSClient(String configTag) {
        this.configTag = configTag;
    }

    public static ACCSClient getAccsClient(String configTag) throws AccsException {
        if (configTag == null) {
            throw new AccsException("configTag is null");
        }
        ACCSClient client = CLIENTS.get(configTag);
        if (client == null) {
            client = new ACCSClient(configTag);
            CLIENTS.put(configTag, client);
        }
        return client;
    }

    public void bindUser(String userId) {
        boundUser = userId;
    }

    public void unbindUser() {
        boundUser = null;
    }

    public String getBoundUser() {
        return boundUser;
    }
}
