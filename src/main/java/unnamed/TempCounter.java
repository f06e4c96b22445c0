/*
 * Holds one counter row for the counter_temp table: the arg and value columns sit on top of the
 * shared event columns inherited from TempEvent.
 */
package unnamed;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.TableName;

@TableName("counter_temp")
public class TempCounter extends TempEvent {
    @Column("arg")
    public String arg;
    @Column("value")
    public double value;

    public TempCounter(String module, String monitorPoint, String arg, double value, String access, String subAccess) {
        super(module, monitorPoint, access, subAccess);
        this.arg = arg;
        this.value = value;
    }

    /**
     * Skips the stamping constructor, so arg stays null, value 0.0 and commitTime 0.
     */
    public TempCounter() {
    }

    @Override
    public String toString() {
        // Prints only arg and value, never the inherited event fields.
        return "TempCounter{" +
                "arg='" + arg + '\'' +
                ", value=" + value +
                '}';
    }
}
