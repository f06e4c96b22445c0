// Stand-in for WindVane's monitor registry (android.taobao.windvane.monitor.WVMonitorService).
package android.taobao.windvane.monitor;

public class WVMonitorService {
    private static volatile WVPerformanceMonitorInterface performanceMonitor;

    public static void registerPerformanceMonitor(WVPerformanceMonitorInterface monitor) {
        performanceMonitor = monitor;
    }

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return performanceMonitor;
    }
}
