package unnamed;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.util.LoaderException;

/**
 * Runs one request on the queue's network pool through LoaderEngine and finishes it with the
 * status it ended in. Runnables leave the pool's queue in the order of their requests.
 */
public class RequestRunnable implements Runnable, Comparable<RequestRunnable> {
    private final Request request;

    public RequestRunnable(Request request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.listener.onStart();
        try {
            new LoaderEngine().download(request);
            // A download that returns may have stopped early. Cancel is checked before pause, so a
            // request that is both ends CANCELED.
            if (request.isCancelled()) {
                request.setStatus(Request.Status.CANCELED);
            } else if (request.isPaused()) {
                request.setStatus(Request.Status.PAUSED);
            } else {
                request.setStatus(Request.Status.COMPLETED);
            }
        } catch (LoaderException e) {
            // The loader's error code and message are copied to the response before FAILED is set.
            request.getResponse().errorCode = e.getErrorCode();
            request.getResponse().errorMsg = e.getMessage();
            request.setStatus(Request.Status.FAILED);
        }
        // finish follows whichever status was set above.
        request.finish();
    }

    @Override
    public int compareTo(RequestRunnable other) {
        // Queue order is the requests' own order.
        return request.compareTo(other.request);
    }
}
