package com.milavan.cnloginsdk.ui.switchEmployee.view;

import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import java.util.List;

/**
 * What the employee-switch screen shows: the list of employees to choose from, and the session
 * after a switch.
 */
public interface ISwitchEmployeeView {
    void initListView(ResponseResult<List<CnmEmployeeInfo>> employees);

    void switchEmployee(ResponseResult<SessionInfo> session);
}
