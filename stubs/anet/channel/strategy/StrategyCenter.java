// Stand-in for the network SDK's host strategy centre (anet.channel.strategy.StrategyCenter).
package anet.channel.strategy;

import android.content.Context;

public class StrategyCenter {
    private static final StrategyCenter INSTANCE = new StrategyCenter();
    private volatile boolean initialized;

    public static StrategyCenter getInstance() { return INSTANCE; }

    public void initialize(Context context) { initialized = true; }
}
