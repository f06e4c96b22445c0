// Stand-in for AliNNKit's inference monitor (shipped shrunk into the unnamed package as qy): the
// monitoring service is not rebuilt, a run's result is only logged.
package unnamed;

import android.util.Log;

public class qy {
    public static class a_2 {
        public void a(String biz, String modelId, String modelFiles, String state, float value, float errorValue,
                boolean upload) {
            Log.d("AliNNJava", biz + " run state=" + state + " value=" + value);
        }
    }
}
