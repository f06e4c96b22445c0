/*
 * Captures the region of a given view from its activity's window by rendering the decor view's
 * drawing cache and cropping the view's rectangle, either as a Bitmap or saved as a PNG file. The
 * drawing cache is built before cropping and destroyed in a finally block. saveBitmap writes any
 * bitmap as PNG into a directory, creating it first.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.milavan.log.MilavanLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotsUtils {
    private static final String TAG = "ScreenShotsUtils";

    /**
     * Returns the cropped bitmap, or null when cropping fails, e.g. when the view has zero size or
     * its rectangle lies outside the cache.
     */
    public static Bitmap getScreenShotsBitmap(Activity activity, View view){
        Bitmap bmBitmap = null;
        //activity中的截屏
        View decorview = activity.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        Bitmap screenbmp = decorview.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);//占据屏幕宽高
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);     //指定view的位置
        try{
            // Crops at the view's screen position with its size: a 1080x300 view at (0, 200) takes
            // rows 200 to 499 of the window image.
            bmBitmap = Bitmap.createBitmap(screenbmp, loc[0], loc[1], view.getWidth(), view.getHeight());//从屏幕截取
        }catch (Exception e){
            MilavanLogger.e(TAG,"getScreenShotsBitmap error："+e.getMessage());
        }finally {
            // Frees the cache in every case, since the cropped bitmap no longer needs it.
            decorview.destroyDrawingCache();
        }
        return bmBitmap;
    }


    /**
     * 截取指定view的区域并保存为文件
     * @return 截图文件路径，失败时返回null
     */
    public static String getScreenShotsFilePath(Activity activity, View view){

        // A fixed file name, so each call overwrites the previous capture.
        String filepath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/preview.png";
        //activity中的截屏
        View decorview = activity.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        Bitmap screenbmp = decorview.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);//占据屏幕宽高
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);     //指定view的位置
        try{
            Bitmap bmBitmap = Bitmap.createBitmap(screenbmp, loc[0], loc[1], view.getWidth(), view.getHeight());//从屏幕截取

            FileOutputStream fileOutputStream = new FileOutputStream(filepath);
            // PNG is lossless, so the quality argument has no effect on the output.
            bmBitmap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            return filepath;

        }catch (IllegalArgumentException e){
            Log.e(TAG,"width is <= 0, or height is <= 0");
            return null;
        } catch (FileNotFoundException e) {
            return null;
        }finally {
            decorview.destroyDrawingCache();
        }
    }




    /**
     * Returns true only after the stream was opened, written, flushed and closed; a failure to
     * create the stream or to write returns false.
     */
    public static boolean saveBitmap(Bitmap bm, String dirPath, String picName){
        boolean result = false;
        FileOutputStream out = null;
        try {
            File file = new File(dirPath);
            if(!file.exists()){
                // Missing parent directories are created; the result of mkdirs is not checked, and
                // a failure shows up when the stream is opened.
                file.mkdirs();
            }
            String path =  file.getPath()+"/"+picName;
            out = new FileOutputStream(path);
            bm.compress(Bitmap.CompressFormat.PNG, 80, out);

        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(out != null){
                try {
                    out.flush();
                    out.close();
                    // Success is marked only once close returns, so an I/O error while flushing or
                    // closing gives false.
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return result;
    }

}
