/*
 * Connects the switch-employee screen to the member services. It loads the employee list and
 * switches the login to a chosen account, and it passes each raw ResponseResult to the view, which
 * handles success or failure.
 */
package unnamed;

import com.milavan.cnloginsdk.customer.sdk.manager.SwitchEmployeeManager;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.base.BasePresenter;
import com.milavan.cnloginsdk.ui.switchEmployee.view.ISwitchEmployeeView;

import java.util.List;

public class SwitchEmployeePresenter extends BasePresenter {

    private ISwitchEmployeeView view;

    public SwitchEmployeePresenter(ISwitchEmployeeView view) {
        this.view = view;
    }

    public void loadEmployees() {
        CnMemberServices.getEmployeeService().listEmployees(new RpcCallback<List<CnmEmployeeInfo>>() {
            @Override
            public void onCompletion(final ResponseResult<List<CnmEmployeeInfo>> response) {
                // The list is handed to the view on the UI thread, whichever thread the RPC
                // callback arrives on.
                CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        view.initListView(response);
                    }
                });
            }
        });
    }

    public void switchEmployee(Long accountId) {
        SwitchEmployeeManager.switchEmployee4Login(accountId, new RpcCallback<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> result) {
                // Unlike loadEmployees, this passes the result to the view directly on the
                // callback's thread, with no switch to the UI thread.
                view.switchEmployee(result);
            }
        });
    }
}
