// Stand-in for the mtop SDK's filter chain (mtopsdk.framework.manager.FilterManager).
package mtopsdk.framework.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.framework.domain.a_2;
import mtopsdk.framework.filter.IAfterFilter;

public class FilterManager {
    private final List<IAfterFilter> afterFilters = new CopyOnWriteArrayList<>();

    public void addAfter(IAfterFilter filter) {
        afterFilters.add(filter);
    }

    public void callAfterFilters(a_2 context) {
        for (IAfterFilter filter : afterFilters) {
            filter.doAfter(context);
        }
    }
}
