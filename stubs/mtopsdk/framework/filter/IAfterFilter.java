// Stand-in for the mtop SDK's after-filter (mtopsdk.framework.filter.IAfterFilter): runs after each response.
package mtopsdk.framework.filter;

import mtopsdk.framework.domain.a_2;

public interface IAfterFilter {
    String doAfter(a_2 context);

    String getName();
}
