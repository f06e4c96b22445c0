// Stand-in for the member SDK's environments (com.ali.user.open.core.config.Environment).
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE, PRE, TEST
}
