/*
 * Reads device metrics: status bar height via reflection on internal dimension resources, free RAM
 * in megabytes, and free space on the data directory in megabytes. Status bar and storage lookups
 * swallow failures and return a default.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Field;

public class DeviceInfo2 {

	/**
	 * 获得状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {

		// Returned unchanged if the reflective lookup of status_bar_height fails.
		int statusHeight = 75;

		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
			statusHeight = context.getResources()
					.getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e) {
			
		}
		return statusHeight;
	}

	public static long getAvailableMemory(Context context) {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		long availableMemory;
		// Below API level 16 the value is set to 0, which routes to DeviceInfo's fallback.
		if(DeviceInfo.getInstance().getApiLevel()>=16){
			try {
				availableMemory = mi.availMem / 1024 / 1024;
			}catch (Throwable tr){
				tr.printStackTrace();
				availableMemory = 0;
			}
		}else{
			availableMemory = 0;
		}
		// fall back when no value could be read
		return availableMemory == 0 ? DeviceInfo.getFallbackAvailableMemory() : availableMemory;
	}
	
	
	@TargetApi(18)
	public static int getAvailableStorage() {
		 int   availableCount=0;
		 try{
			 File path = Environment.getDataDirectory();
			 StatFs stat = new StatFs(
						path.getPath());
			// Block size times available blocks gives bytes, and two divisions by 1024 give
			// megabytes, e.g. 4096 × 262144 bytes gives 1024.
			availableCount=(int) (stat.getBlockSizeLong() * stat.getAvailableBlocksLong() / 1024 / 1024);	 
		 }catch(Exception e){
		    
		 }
		return availableCount;
	}
 
}
