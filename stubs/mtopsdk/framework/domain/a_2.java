// Stand-in for the mtop SDK's filter context (mtopsdk.framework.domain, obfuscated name a_2):
// the request, response and statistics that an after-filter sees.
package mtopsdk.framework.domain;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

public class a_2 {
    public MtopRequest a_6;
    public MtopResponse mtopResponse;
    public MtopStatistics a_9;
}
