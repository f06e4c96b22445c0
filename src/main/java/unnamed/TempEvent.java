/*
 * A base database entity carrying the columns every temp event shares: module, monitor point,
 * commit time, access and sub access. The column names are the static key constants, so each name
 * is defined once.
 */
package unnamed;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.Ingore;

public class TempEvent extends DbEntity {

    @Ingore
    public final static String moduleKey = "module";
    @Ingore
    public final static String commitTimeKey = "commit_time";
    @Ingore
    public final static String monitorPointKey = "monitor_point";
    @Ingore
    public final static String accessKey = "access";
    @Ingore
    public final static String subAccessKey = "sub_access";

    @Column(moduleKey)
    public String module;
    @Column(monitorPointKey)
    public String monitorPoint;
    // 提交时间，单位为秒
    @Column(commitTimeKey)
    public long commitTime;
    @Column(accessKey)
    public String access;
    @Column(subAccessKey)
    public String subAccess;

    /**
     * Leaves every field at its default (null or 0), with no commit time set.
     */
    protected TempEvent() {
    }

    public TempEvent(String module, String monitorPoint, String access, String subAccess) {
        this.module = module;
        this.monitorPoint = monitorPoint;
        // Integer division truncates to whole seconds, so 1500 ms becomes 1.
        this.commitTime = System.currentTimeMillis()/1000;
        this.access = access;
        this.subAccess = subAccess;
    }

    @Override
    public String toString() {
        // Prints no field values.
        return "TempEvent{" +
                '}';
    }
}
