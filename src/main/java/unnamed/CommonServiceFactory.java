/*
 * Supplies the common library's services by name. It returns a new AndroidLogger for
 * "common_logger", a new ThreadPoolAdapter for "common_thread_pool", and null for any other name.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;

public class CommonServiceFactory extends com.alibaba.android.common.a_2{

	public CommonServiceFactory(ServiceProxy serviceProxy) {
		super(serviceProxy);
	}
	
	@Override
	protected Object f(String serviceName) {
		if (serviceName.equals("common_logger")) {
			return new AndroidLogger();
		} else if (serviceName.equals("common_thread_pool")) {
			return new ThreadPoolAdapter();
		}
		return null;
	}


	/**
	 * Returns the applicationContext field inherited from the superclass.
	 */
	@Override
	public Context getApplicationContext() {
		return applicationContext;
	}
	


	
}
