/*
 * Shares text or an image through the system chooser for the "share" bridge action. execute parses
 * the params into a SystemShareModule and branches on its shareType. For images, stringToBitmap
 * decodes the Base64 payload, and saveBitmap writes it as a JPEG under the external cache.
 * getUriForFile turns that file into a URI that the receiving app can open. The callback is never
 * answered, and every "share" request returns true, even when nothing is shown.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.share.SystemShareModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 调用系统功能进行分享
 *
 */

public class CNIntlHybridShare extends WVApiPlugin {

    private static final String TAG = "CNIntlHybridShare";
    private final String ACTION_SHARE ="share";
    private final String SHARE_TEXT ="text";
    private final String SHARE_IMAGE ="image";


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }
        if(ACTION_SHARE.equals(action)){
            SystemShareModule systemShareModule =null;
            try {
                // A parse failure is swallowed here and leaves the module null, which the next
                // check turns into a silent return.
                systemShareModule = JSON.parseObject(params,SystemShareModule.class);
            } catch (Exception e) {

            }
            if(null==systemShareModule){
                return true;
            }
            // A shareType other than "text" or "image" starts nothing but still returns true.
            if(SHARE_TEXT.equals(systemShareModule.shareType)){
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,systemShareModule.content);
                mContext.startActivity(Intent.createChooser(shareIntent, systemShareModule.title));

            }else  if(SHARE_IMAGE.equals(systemShareModule.shareType)){


                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The grant flags let the app the user picks open the content URI without holding
                // storage permissions itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Bitmap imageBitmap = stringToBitmap(systemShareModule.imageBase64);
                // The fixed name means each image share overwrites the file from the previous
                // share.
                Uri uri = saveBitmap(imageBitmap,"pic_share");
                if(null==uri){
                    Log.d("TAG", "execute: ");
                    return true;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM,uri);

                mContext.startActivity(Intent.createChooser(shareIntent, systemShareModule.title));
            }
            return true;
        }
        return false;
    }



    /**
     * Only the part after the first comma is decoded, so input such as a data-URL header, a comma,
     * then the Base64 body is expected. Input without a comma throws ArrayIndexOutOfBounds, which
     * is caught and gives null, as do bad Base64 and undecodable bytes.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        if(TextUtils.isEmpty(string)){
            return null;
        }

        try {
              string = string.split(",")[1];
              byte[] bitmapArray;
              bitmapArray = Base64.decode(string, Base64.DEFAULT);
              bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null for a missing or recycled bitmap, an unavailable external cache, or an IO
     * error. Otherwise it returns the URI of the written JPEG.
     */
    private Uri saveBitmap(Bitmap bitmap, String bitName) {

        if(null==bitmap||bitmap.isRecycled()){
            return null;
        }

        File file;
        try {
            File cacheDir = mContext.getExternalCacheDir();
            // getExternalCacheDir returns null when external storage is not mounted, so sharing is
            // skipped.
            if (cacheDir == null) {
                return null;
            }
            String packageName = cacheDir.getAbsolutePath();


            MilavanLogger.d(TAG, "saveBitmap: external:"+packageName);

            String fileName = packageName + "/cnintl_share/";
            file = new File(fileName);
            MilavanLogger.d(TAG, "saveBitmap: inner exists:"+file.exists());
            if (!file.exists()) {
                file.mkdirs();
            }

            MilavanLogger.d(TAG, "saveBitmap: inner exists 2:"+file.exists());

            fileName += bitName+".jpg";

            MilavanLogger.d(TAG, "saveBitmap: pic path:"+fileName);
            file = new File(fileName);
            MilavanLogger.d(TAG, "saveBitmap: pic exists:"+file.exists());
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80 drops any transparency the decoded image had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            return getUriForFile(mContext,file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri =null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.milavan.cnintl4android.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            Log.d("TAG", "getUriForFile: "+e.getMessage());
        }


        return uri;
    }
}
