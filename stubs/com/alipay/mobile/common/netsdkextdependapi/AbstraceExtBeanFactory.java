// Stand-in for the mPaaS network SDK's bean factory base (com.alipay.mobile.common.netsdkextdependapi): the default
// bean, or the backup bean when the default can't be made.
package com.alipay.mobile.common.netsdkextdependapi;

public abstract class AbstraceExtBeanFactory<T> {
    private T bean;

    protected abstract T newDefaultBean() throws ClassNotFoundException, IllegalAccessException, InstantiationException;

    protected abstract T newBackupBean();

    public synchronized T getDefaultBean() {
        if (bean == null) {
            try {
                bean = newDefaultBean();
            } catch (Exception e) {
                bean = newBackupBean();
            }
        }
        return bean;
    }
}
