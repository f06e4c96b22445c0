// Stand-in for AliNNKit's model update task (shipped shrunk into the unnamed package as rd): it
// would fetch a business's latest model from the model service, which is not rebuilt, so the task
// ends with no model and the listener hears a failure.
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.alinnkit.intf.AliNNKitNetFactory;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

import java.io.IOException;

public class rd<T> extends AsyncTask<String, Integer, rd.a_2<T>> {

    /** A prepared net, or what went wrong. */
    public static class a_2<T> {
        public T a;
        public Throwable throwable;
    }

    private final NetPreparedListener<T> listener;

    public rd(Context context, NetPreparedListener<T> listener, AliNNKitNetFactory<T> factory) {
        this.listener = listener;
    }

    @Override
    protected a_2<T> doInBackground(String... bizNames) {
        a_2<T> result = new a_2<>();
        result.throwable = new IOException("no model service for " + bizNames[0]);
        return result;
    }

    @Override
    protected void onPostExecute(a_2<T> result) {
        listener.onFailed(result.throwable);
    }
}
