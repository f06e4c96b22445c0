/*
 * Builds a shareable picture from a screenshot bitmap and hands back either a local file path or
 * an uploaded file URL through CaptureCallback. draw paints the screenshot on a white canvas as
 * wide as the screen, adds wrapped text and a remotely loaded image in a strip below it, and then
 * saves or uploads the result. Shared fields carry state between steps, so the screenshot must be
 * drawn first: the text and image positions are computed from its height and offsets. With an
 * image URL, the save or upload waits for the asynchronous image load; without one, it happens
 * inside draw itself. The upload task is kept in a field so onPageDestroy can cancel it.
 */
package com.milavan.wireless.components.hybrid.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.milavan.cnintl.web.R;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.hybrid.model.CaptureViewModel;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.c;
import com.uploader.export.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class HybridCaptureViewApi {

    private final String TAG = "CNHybridCaptureView";

    private Context mContext;

    private Activity mActivity;

    /**
     * Screenshot as drawn on the canvas; its height marks the top of the added strip for both the
     * text and the image.
     */
    private Bitmap mScreenShotsResizeBitmap;

    /**
     * Canvas position of the screenshot; drawScreenShotBitmap sets both offsets to 0, and the text
     * and image positions add them in.
     */
    private int mBitmapOffsetX;

    private int mBitmapOffsetY;

    /**
     * 添加的文字区域高度（包括dp的和系统的）
     */
    private int mAdditionContentHeight = 137;

    /**
     * 追加的图片的宽度和高度
     */
    private int mAdditionImageWidth = 100;

    private int mAdditionImageHeight = 100;

    private String mAdditionText;

    private String mAdditionImageUrl;

    private CaptureCallback mCallback;

    /**
     * When true, the caller gets the saved local file path; when false, the file is saved and then
     * uploaded, and the caller gets the uploaded file's URL.
     */
    private boolean isUseDiskUrl;

    public void draw(Context context, Activity activity, CaptureViewModel captureViewApiModel, Bitmap bitmap, CaptureCallback callback) {
        mContext = context;
        mActivity = activity;
        mAdditionText = captureViewApiModel.textContent;
        mAdditionImageUrl = captureViewApiModel.imageUrl;
        isUseDiskUrl = captureViewApiModel.isUseDiskUrl;
        mCallback = callback;
        DisplayMetrics displayMetrics = DensityUtil.getScreenMetrics();
        Bitmap shareBitmap;
        // The extra strip is only added when there is text or an image to put in it; for example,
        // a 1920 px tall screenshot with dip2px(137) giving 411 makes a canvas 2331 px tall.
        if (TextUtils.isEmpty(mAdditionText) && TextUtils.isEmpty(mAdditionImageUrl)) {
            shareBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            shareBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, bitmap.getHeight()
                + DensityUtil.dip2px(mContext, mAdditionContentHeight), Bitmap.Config.ARGB_8888);
        }

        // Every later draw call writes into shareBitmap, which is the bitmap that gets saved or
        // uploaded.
        Canvas canvas = new Canvas(shareBitmap);
        // 设置背景色
        canvas.drawColor(mActivity.getResources().getColor(R.color.white));
        // Order matters: this sets mScreenShotsResizeBitmap and the offsets that the text and
        // image steps read.
        drawScreenShotBitmap(bitmap, canvas, displayMetrics);

        drawAdditionText(canvas);

        // Runs last because it ends in the save or upload, and any added image must be drawn
        // before that happens.
        drawAdditionImage(displayMetrics, shareBitmap, canvas);
    }

    /**
     * 页面被销毁时要处理
     */
    public void onPageDestroy() {
        // mTask is only assigned once uploadImage builds a task, so before any upload there is
        // nothing to cancel.
        if (mTask != null) {
            d.a().cancelAsync(mTask);
        }
    }

    private void drawAdditionImage(final DisplayMetrics displayMetrics, final Bitmap shareBitmap, final Canvas canvas) {
        // 图片追加
        if (!TextUtils.isEmpty(mAdditionImageUrl)) {
            ImageLoaderSupport.getInstance().loadImage(mAdditionImageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap loadedImage, String imageUrl) {
                    // Right-aligns the image with a 25 dp margin; for example, with a screen width
                    // of 1080 and dip2px giving 300 for 100 and 75 for 25, x = 1080 - 300 - 0 - 75
                    // = 705.
                    int linkImageLeftOffsetX = displayMetrics.widthPixels - DensityUtil.dip2px(mContext, mAdditionImageWidth) - mBitmapOffsetX - DensityUtil.dip2px(mContext, 25);
                    // Places the image 16 dp below the bottom of the screenshot, while the text
                    // starts 42 dp below it.
                    int linkImageLeftOffsetY = mBitmapOffsetY + mScreenShotsResizeBitmap.getHeight() + DensityUtil.dip2px(mContext, 16);

                    // The image is drawn on the UI thread, and the save or upload runs there after
                    // it, so the saved picture holds the image. Only an Activity context gets
                    // either; CNHybridCaptureView always passes its Activity.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // back to main thread
                                Bitmap resizeLoadedImage = Bitmap.createScaledBitmap(loadedImage, DensityUtil.dip2px(mContext, mAdditionImageWidth),
                                    DensityUtil.dip2px(mContext, mAdditionImageHeight), true);
                                canvas.drawBitmap(resizeLoadedImage, linkImageLeftOffsetX, linkImageLeftOffsetY, null);

                                if (isUseDiskUrl) {
                                    String filePath = saveMyBitmap(shareBitmap);
                                    if (filePath == null) {
                                        mCallback.onFail("图片保存到本地失败,应该是没给读写权限");
                                    } else {
                                        mCallback.onSuccess(filePath);
                                    }
                                } else {
                                    uploadImage(shareBitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed image load ends the capture: nothing is saved or uploaded.
                    mCallback.onFail("下载要添加的图片失败-cancelled");
                }
            });
        } else {
            // With no image to wait for, the save or upload runs immediately on the thread that
            // called draw.
            if (isUseDiskUrl) {
                String filePath = saveMyBitmap(shareBitmap);
                if (filePath == null) {
                    mCallback.onFail("图片保存到本地失败,应该是没给读写权限");
                } else {
                    mCallback.onSuccess(filePath);
                }
            } else {
                uploadImage(shareBitmap);
            }
        }
    }

    private void drawAdditionText(Canvas canvas) {
        // 绘制追加的文字
        if (!TextUtils.isEmpty(mAdditionText)) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(mActivity.getResources().getColor(R.color.hybrid_screen_shots_addition_text_color));
            textPaint.setTextSize(DensityUtil.sp2px(mActivity, 13));
            textPaint.setStrokeWidth(20);
            textPaint.setStyle(Paint.Style.FILL);
            // Wraps the text to a width of dp2px(140) with 1.2× line spacing, so long text grows
            // downward into the strip below the screenshot.
            StaticLayout staticLayout = new StaticLayout(mAdditionText, textPaint, DensityUtil.dp2px(mActivity, 140), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
            int textOffsetX = mBitmapOffsetX + DensityUtil.dip2px(mActivity, 27);
            int textOffsetY = mBitmapOffsetY + mScreenShotsResizeBitmap.getHeight() + DensityUtil.dip2px(mContext, 42);
            // The layout always draws at the canvas origin, so the canvas is moved to the text
            // position and then moved back; without the reverse translate, the image drawn later
            // would be offset as well.
            canvas.translate(textOffsetX, textOffsetY);
            staticLayout.draw(canvas);
            canvas.translate(-textOffsetX, -textOffsetY);
        }
    }

    private void drawScreenShotBitmap(Bitmap bitmap, Canvas canvas, DisplayMetrics displayMetrics) {
        Matrix matrix = new Matrix();
        mScreenShotsResizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 计算位置
        mBitmapOffsetX = 0;
        mBitmapOffsetY = 0;
        // The screenshot is drawn unscaled at the origin; any part wider than the screen-wide
        // canvas is cut off.
        canvas.drawBitmap(mScreenShotsResizeBitmap, mBitmapOffsetX, mBitmapOffsetY, null);
    }

    /**
     * The upload works from a file path, so the bitmap is written to disk first, and a failed
     * write reports onFail without starting an upload.
     */
    private void uploadImage(Bitmap shareBitmap) {
        if (shareBitmap != null) {
            String filePath = saveMyBitmap(shareBitmap);
            if (filePath == null) {
                mCallback.onFail("图片保存到本地失败,应该是没给读写权限");
                return;
            }

            // Kept in fields so onPageDestroy can cancel this task.
            mTask = new UploadTask();
            mTask.bizType = "cngg";
            mTask.filePath = filePath;
            mTask.fileType = ".jpg";
            mTaskListener = new ITaskListener() {
                @Override
                public void onStart(IUploaderTask task) {

                }

                @Override
                public void onProgress(IUploaderTask task, int progress) {

                }

                @Override
                public void onWait(IUploaderTask task) {

                }

                @Override
                public void onSuccess(IUploaderTask task, ITaskResult result) {
                    MilavanLog.i(TAG, "onFinish---> url:" + result.getFileUrl());
                    // 上传成功后要删除文件
                    File file = new File(mCacheImagePath);
                    // mCacheImagePath is the file that saveMyBitmap wrote, so the local copy is
                    // removed only after a successful upload; on failure it stays on disk.
                    if (file.exists()) {
                        file.delete();
                    }
                    mCallback.onSuccess(result.getFileUrl());
                }

                @Override
                public void onPause(IUploaderTask task) {

                }

                @Override
                public void onResume(IUploaderTask task) {

                }

                @Override
                public void onCancel(IUploaderTask task) {

                }

                @Override
                public void onFailure(IUploaderTask task, c error) {
                    MilavanLog.w(TAG, "onError:" + error.info);
                    mCallback.onFail("上传截图的图片失败");
                }
            };
            d.a().uploadAsync(mTask, mTaskListener, null);
        } else {
            mCallback.onFail("上传cdn的图片为空");
        }
    }

    /**
     * Directory under the external storage root where captures are written.
     */
    private String mFilepath = Environment.getExternalStorageDirectory() + File.separator + "cnintl" + File.separator + "images" + File.separator;

    /**
     * The UUID is chosen once per instance, so every save from the same instance overwrites the
     * same file.
     */
    private String mCacheImagePath = mFilepath + UUID.randomUUID().toString() + ".jpg";

    /**
     * 保存Bitmap到图片
     */
    public String saveMyBitmap(Bitmap bitmap) {
        //检测sdcard上的根目录，如果没有此目录则创建
        try {
            // Directory-creation failures are only printed; if the directory is still missing,
            // createNewFile throws below and the method returns null.
            File f = new File(mFilepath);
            if (!f.exists()) {
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File f = new File(mCacheImagePath);
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
            // Removes any partial file; callers treat the null return as a save failure and report
            // onFail.
            f.delete();
            return null;
        }
        return f.getAbsolutePath();
    }

    private UploadTask mTask;
    private ITaskListener mTaskListener;

    /**
     * Carries the business type, file path and file type that uploadImage fills in before passing
     * the task to uploadAsync.
     */
    private class UploadTask implements IUploaderTask {
        public String bizType;
        public String filePath;
        public String fileType;
        public Map<String, String> metaInfo;

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public String getFileType() {
            return fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            return metaInfo;
        }
    }

    /**
     * onSuccess receives a local path or an uploaded URL depending on isUseDiskUrl; onFail
     * receives a readable error message.
     */
    public interface CaptureCallback {
        void onSuccess(String url);

        void onFail(String errorMsg);
    }

}
