/*
 * Lazily created singleton that chooses the host/port strategy from ConfigCenter flags and
 * forwards call results to it. Call results are ignored until selectStrategy has picked a
 * strategy, because strategy starts null. Each selectStrategy call re-reads the flags but reuses
 * one cached instance per strategy kind. The class also keeps a strategy type code and a last
 * response code, and reports the tnet status.
 */
package unnamed;

import com.alibaba.analytics.core.sync.ITnetHostPortStrategy;

public class TnetHostPortManager {

    private static TnetHostPortManager instance = null;
    public static final String TNET_HOST_PORT_KEY = "utanalytics_static_tnet_host_port";
    /**
     * Stays 0 until the first selectStrategy call, which rewrites it every time it runs.
     */
    private int strategyType = 0;
    /**
     * Holds -1 until setLastResponseCode, which is package-private, is called.
     */
    private int lastResponseCode = -1;

    private ITnetHostPortStrategy strategy;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static TnetHostPortManager getInstance() {
        if (instance == null) {
            instance = new TnetHostPortManager();
        }
        return instance;
    }

    public void init() {
        // 初始化全局配置
        ConfigCenter.getInstance().init();
    }

    public void response(com.alibaba.analytics.core.sync.b callResult) {
        if (callResult == null) {
            return;
        }
        // Results are dropped while no strategy is selected.
        if (strategy != null) {
            strategy.response(callResult);
        }
    }

    private TnetStrategyAdapter tnetStrategy;
    private AlternateHostPortStrategy alternateStrategy;

    /**
     * 选择策略
     */
    public ITnetHostPortStrategy selectStrategy() {
        // Tnet takes precedence: if both flags are set, the alternate strategy is not chosen.
        if (ConfigCenter.getInstance().isTnetEnabled()) {
            if (tnetStrategy == null) {
                tnetStrategy = new TnetStrategyAdapter();
            }
            strategyType = 2;
            strategy = tnetStrategy;
        } else if (ConfigCenter.getInstance().isAlternateEnabled()) {
            if (alternateStrategy == null) {
                alternateStrategy = new AlternateHostPortStrategy();
            }
            strategyType = 1;
            strategy = alternateStrategy;
        } else {
            strategyType = 0;
            // With neither flag set, the strategy is cleared, so later response calls are ignored.
            strategy = null;
        }
        return strategy;
    }

    public int getStrategyType() {
        // 0: noStrategy; 1 : alternateStrategy; 2: tnetStrategy
        return strategyType;
    }

    public int getLastResponseCode() {
        return lastResponseCode;
    }

    void setLastResponseCode(int lastResponseCode) {
        this.lastResponseCode = lastResponseCode;
    }

    public int getTnetStatus() {
        // The tnet adapter stays cached after a switch to another strategy, so its status is still
        // reported; before one exists, the status is 0.
        if (tnetStrategy != null) {
            return tnetStrategy.getTnetStatus();
        }
        return 0;
    }
}
