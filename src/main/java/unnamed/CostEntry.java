/*
 * Timing record: a name and its cost time, both set by the constructor.
 */
package unnamed;

public class CostEntry {
    public String name;
    public long costTime;
    public CostEntry(String name, long costTime) {
        this.costTime = costTime;
        this.name = name;
    }
}
