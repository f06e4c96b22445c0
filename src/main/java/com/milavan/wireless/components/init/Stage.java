package com.milavan.wireless.components.init;

/**
 * The server environment the app talks to; init jobs pick gateways and app keys by it.
 * Chosen on the dev screen and stored as "env_flag", it takes effect at the next start.
 */
public enum Stage {
    ONLINE("online"),
    PRE("pre"),
    TEST("test");

    private final String value;

    Stage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The stage stored under this value, or ONLINE when none is stored. */
    public static Stage fromValue(String value) {
        for (Stage stage : values()) {
            // Calling equals on the constant makes a null value safe: it falls through to ONLINE.
            // Matching is case-sensitive, so "PRE" also gives ONLINE.
            if (stage.value.equals(value)) {
                return stage;
            }
        }
        return ONLINE;
    }
}
