/*
 * Gives every stats subclass a statistics field, set from d.a() when each instance is created.
 */
package unnamed;

import com.taobao.application.common.impl.d;

abstract class StatsBase {
    protected final d statistics = d.a();
}
