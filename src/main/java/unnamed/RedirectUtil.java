package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.milavan.log.MilavanLogger;

/**
 * Resolves a single 302 redirect target.
 */
public class RedirectUtil {

    /**
     * 检查url 返回 302
     * @param location
     * @return 302 location result
     */
    public static String getRedirectLocation(String location){
        HttpURLConnection connection;
        try{
            URL url = new URL(location);
            // Redirects are disabled here, so the connection does not follow them before the status
            // code is read.
            connection =(HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            //设置请求方法
            connection.setRequestMethod("GET");
            //设置connection 超时时间
            connection.setConnectTimeout(10000);
            int responseCode = connection.getResponseCode();
            //如果返回值302 代表页面被重定位了
            if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
                String locationResult = connection.getHeaderField("Location");
                MilavanLogger.i("CNRedirectUtil", "get location result :" + locationResult);
                // 判断 locationResult 当前语义是否需要
                if (!TextUtils.isEmpty(locationResult)
                        && locationResult.startsWith("http")
                        && !TextUtils.equals(location, locationResult)) {
                    return locationResult;
                }
            }
            return null;
        }catch (IOException e){
            e.printStackTrace();
            // Null means no usable redirect or a network failure.
            return null;
        }
    }
}
