package unnamed;

/**
 * EventBus event of the JS debug tool: a script for the global home's page logic to run, and
 * whether it runs in debug mode.
 */
public class DebugJsPlayInfo {
    /**
     * Both fields are public and mutable; jsContent starts null and debug false.
     */
    public String jsContent;
    public boolean debug;
}
