/*
 * Sends one network request carrying the given task key, parses the reply as a BaseMtopResponse
 * and hands the outcome to the caller's listener.
 */
package unnamed;

import com.milavan.wireless.homepage.data.api.request.ReportTodoExposeRequest;
import com.milavan.wireless.mtop.network.base.BaseMtopResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.MtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class TodoExposeReporter {

    public static void reportTodoExpose(String taskKey, IRemoteBaseListener listener){
        ReportTodoExposeRequest request = new ReportTodoExposeRequest();
        request.setTaskKey(taskKey);
        MtopProxy.sendWithClass(request, BaseMtopResponse.class, listener);
    }
}
