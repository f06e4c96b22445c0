// Stand-in for the UC kernel's stats committer interface: where the kernel hands each stats
// record (event name and fields) to be sent.
package com.uc.core.stat;

import java.util.Map;

public interface StatsCommitter {
    void commit(String event, Map params);

    void commitOnAppropriateTime();
}
