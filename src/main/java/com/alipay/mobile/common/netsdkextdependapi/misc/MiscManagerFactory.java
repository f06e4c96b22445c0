/*
 * Supplies MiscManager beans through the AbstraceExtBeanFactory base. The factory itself is a
 * lazily created singleton. Its default bean is loaded by service name through InnerMiscUtil, and
 * MiscManagerAdapter serves as the backup bean.
 */
package com.alipay.mobile.common.netsdkextdependapi.misc;

import com.alipay.mobile.common.netsdkextdependapi.AbstraceExtBeanFactory;
import com.alipay.mobile.common.netsdkextdependapi.BeanServiceConstants;
import com.alipay.mobile.common.netsdkextdependapi.InnerMiscUtil;

public class MiscManagerFactory extends AbstraceExtBeanFactory<MiscManager> {

    private static MiscManagerFactory instance = null;
    
    private MiscManagerFactory() {

    }

    /**
     * Checks instance first without taking the lock, then checks again inside the class lock, so
     * only the first caller to enter the block creates the factory.
     */
    public final static MiscManagerFactory getInstance() {
        if (null != instance) {
            return instance;
        }
        
        synchronized (MiscManagerFactory.class) {
            if (null != instance) {
                return instance;
            }
            
            instance = new MiscManagerFactory();
            return instance;
        }
    }

    @Override
    protected MiscManager newBackupBean() {
        return new MiscManagerAdapter();
    }

    @Override
    protected MiscManager newDefaultBean() throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        return InnerMiscUtil.newDefaultBean(BeanServiceConstants.miscManagerServiceName, MiscManager.class);
    }

}
