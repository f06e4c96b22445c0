// Stand-in for the mtop SDK's prefetch support (mtopsdk.mtop.intf.MtopPrefetch).
package mtopsdk.mtop.intf;

import java.util.HashMap;

public class MtopPrefetch {

    public static class CompareResult {
        private boolean same;
        private final HashMap<String, String> data = new HashMap<>();

        public boolean isSame() { return same; }

        public void setSame(boolean same) { this.same = same; }

        public HashMap<String, String> getData() { return data; }
    }
}
