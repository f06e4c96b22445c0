/*
 * Groups a total cost time with the list of per-name CostEntry records.
 */
package unnamed;

import java.util.List;

public class CostReport {
    public long totalCostTime;
    public List<CostEntry> entries;
}
