/*
 * Decodes a Bitmap with a fresh MaPictureEngineServiceImpl on each call. scanPicture returns the
 * whole MaScanResult, while scanText returns only its text, or null when process returns null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;

public class PictureScanner {
    private PictureScanner(){}

    public static String scanText(Bitmap bitmap){
        MaPictureEngineServiceImpl service = new MaPictureEngineServiceImpl();
        MaScanResult result = service.process(bitmap);
        return result == null?null:result.text;
    }

    public static MaScanResult scanPicture(Bitmap bitmap){
        MaPictureEngineServiceImpl service = new MaPictureEngineServiceImpl();
        return service.process(bitmap);
    }

}
