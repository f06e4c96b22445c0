// Stand-in for Phenix's default scheduler set (shipped shrunk into the unnamed package). The
// pipeline's tuned pools are not rebuilt: the scheduler and pool sizes and times given are taken
// but unused, and decodes run one at a time on a background thread.
package unnamed;

import com.taobao.rxm.schedule.Scheduler;
import com.taobao.rxm.schedule.SchedulerSupplier;
import com.taobao.rxm.schedule.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultSchedulerSupplier implements SchedulerSupplier {
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    private final Scheduler decodeScheduler = new Scheduler() {
        @Override
        public void schedule(e action) {
            decodeExecutor.execute(action);
        }
    };

    public DefaultSchedulerSupplier(Scheduler uiScheduler, int... poolSettings) {
    }

    @Override
    public Scheduler forDecode() {
        return decodeScheduler;
    }
}
