/*
 * Wraps a liveness model: it loads the model on a background task, either from bundled assets
 * through LocalPrepareTask or through rd when checkUpdate is set, then creates a session and
 * delivers a LivenessFullNet to the listener. inference converts an NV21 frame, cropped at its
 * centre to 144 by 144, into the input tensor, runs the session, checks the first three outputs,
 * records a state code through monitor.a and returns the raw floats. inference and release are
 * synchronized on the instance and share the net instance, session and lazily fetched input
 * tensor.
 */
package com.taobao.android.alinnkit.net;

import android.content.Context;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.taobao.android.alinnkit.alinn.AliNNImageProcess;
import com.taobao.android.alinnkit.alinn.AliNNNetInstance;
import com.taobao.android.alinnkit.intf.AliNNKitNetFactory;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

import java.io.File;
import java.io.IOException;

import unnamed.qy;
import unnamed.rc;
import unnamed.rd;
import unnamed.rf;

/**
 * 活体检测模型，输入图像按中心裁剪为 144*144 后送入网络
 */
public class LivenessFullNet extends AliNNKitBaseNet {

    public static final String BIZ_NAME = "Liveness";
    private AliNNNetInstance mNetInstance;
    private AliNNNetInstance.Session mSession ;
    private AliNNNetInstance.Session.Tensor mInputTensor ;

    private static final String ModelFileName = "lv/lv_00003_1";
    private static final int TargetHeight = 144;
    private static final int TargetWidth = 144;

    private LivenessFullNet(AliNNNetInstance netInstance, AliNNNetInstance.Session session){
        mNetInstance = netInstance;
        mSession = session;
    }

    /**
     * 异步初始化 LivenessFullNet，从本地 assets 加载模型
     * @param context
     * @param listener
     * @param appKey    请输入APPKEY
     * @throws IllegalArgumentException
     */
    public static void prepareNet(Context context, NetPreparedListener<LivenessFullNet> listener, String appKey) throws IllegalArgumentException {
        if(context == null || listener == null){
            throw new IllegalArgumentException("parameter cannot be null");
        }
        // When checkIfNativeUnavailable returns true, no task is started; the parameters are
        // passed in the order LocalPrepareTask reads them, model path first and app key second.
        if (checkIfNativeUnavailable(listener)) return;
        new LocalPrepareTask(context,listener).execute(ModelFileName,appKey);
    }

    /**
     * 异步初始化 LivenessFullNet
     * @param context
     * @param listener
     * @param checkUpdate
     * @param appKey    请输入APPKEY
     * @throws IllegalArgumentException
     */
    public static void prepareNet(final Context context,
                                  NetPreparedListener<LivenessFullNet> listener,
                                  boolean checkUpdate,
                                  final String appKey) throws IllegalArgumentException{
        // With checkUpdate false, this is the asset-only path above, including its null checks.
        if(!checkUpdate){
            prepareNet(context,listener, appKey);
        }else{
            if(context == null || listener == null){
                throw new IllegalArgumentException("parameter cannot be null");
            }
            if (checkIfNativeUnavailable(listener)) return;

            // The factory returns null whenever the model file is absent from modelDir or the
            // instance or session cannot be created, so no partly built net is handed out.
            new rd<LivenessFullNet>(context.getApplicationContext(), listener, new AliNNKitNetFactory<LivenessFullNet>() {
                @Override
                public LivenessFullNet newAliNNKitNet(File modelDir) {
                    // For "lv/lv_00003_1" this yields "lv_00003_1", the name looked up inside
                    // modelDir.
                    String ModelBaseName = ModelFileName.substring(ModelFileName.lastIndexOf('/') + 1);
                    String modelFileName = new File(modelDir, ModelBaseName).getPath();
                    if (!new File(modelFileName).exists()) {
                        return null;
                    }
                    AliNNNetInstance instance = AliNNNetInstance.createFromFile(context,modelFileName,appKey);
                    if(instance == null){
                        return null;
                    }
                    AliNNNetInstance.Session session = instance.createSession(null);
                    if(session == null){
                        return null;
                    }
                    return new LivenessFullNet(instance, session);
                }
            }).execute(BIZ_NAME);
        }

    }

    /**
     * 同步调用，输入图像以中心对齐的方式裁剪为144*144
     * @param RGBImageData NV21 格式的图片原始数据
     * @param width RGBImageData 的宽度
     * @param height RGBImageData 的高度
     * @return 网络输出，模型未初始化时为 null
     */
    public synchronized float[] inference(byte[] RGBImageData,int width,int height){
        // Returns null before any work if either native object is missing.
        if(mNetInstance == null || mSession == null){
            return null;
        }
        // The input tensor is fetched once and then reused for every later call.
        if(mInputTensor == null){
            mInputTensor = mSession.getInput(null);
        }

        AliNNImageProcess.Config config = new AliNNImageProcess.Config();
        // If the library applies (x − mean) × normal per channel, byte 255 becomes about 0.996 and
        // byte 0 about −0.996.
        config.mean=new float[]{127.5f,127.5f,127.5f};
        config.normal=new float[]{1.0f/128,1.0f/128,1.0f/128};
        config.source = AliNNImageProcess.Format.YUV_NV21;
        config.dest = AliNNImageProcess.Format.BGR;
        Matrix matrix = new Matrix();
        // Integer offsets centre the crop; a 640 by 480 frame gives a shift of (248, 168).
        matrix.postTranslate((width-TargetWidth)/2,(height-TargetHeight)/2);
        AliNNImageProcess.convertBuffer(RGBImageData,width,height, mInputTensor,config,matrix);
        qy.a_2 monitor = new qy.a_2();
        mSession.run();
        final AliNNNetInstance.Session.Tensor output = mSession.getOutput(null);
        final float[] floatData = output.getFloatData();
        String netRetState = "0";
        float netRetValue = 1;
        float netErrorValue = -998.999f;
        // The output is flagged when it is null, holds fewer than three values, or its first three
        // values add up to more than 1 + 1e-6; in that case the state becomes "10001" and the
        // value and error figures swap places.
        if( !(floatData != null && floatData.length >= 3 && floatData[0]+floatData[1]+floatData[2]-1 <= 1e-6)){
            netRetState = "10001";
            netRetValue = netErrorValue;
            netErrorValue = 1;
        }

        monitor.a(BIZ_NAME,mModelId,mModelFiles,netRetState,netRetValue,netErrorValue,false);
        return floatData;
    }

    /**
     * 释放资源
     */
    @Override
    public synchronized void release(){
        if(mNetInstance != null){
            mNetInstance.release();
        }
    }

    /**
     * 本地加载模型，没有做动态下载模型
     */
    public static class LocalPrepareTask extends AsyncTask<String, Integer, rd.a_2<LivenessFullNet>> {

        private final NetPreparedListener<LivenessFullNet> mListener;
        private final Context mContext;

        public LocalPrepareTask(Context context, NetPreparedListener<LivenessFullNet> listener) {
            mListener = listener;
            mContext = context;
        }

        @Override
        protected rd.a_2<LivenessFullNet> doInBackground(String... params) {
            String assetsPath = params[0];
            String appKey = params[1];
            // For "lv/lv_00003_1" the local path becomes filesDir + "/lv_00003_1"; a path with no
            // slash makes substring(-1) throw, and that exception is not caught here.
            String localPath = mContext.getFilesDir() + assetsPath.substring(assetsPath.indexOf('/'));
            rd.a_2<LivenessFullNet> value = new rd.a_2<>();
            try {
                publishProgress(0);
                // An IOException from this step skips loading, and the task reports it through
                // throwable.
                rf.k(mContext, assetsPath, localPath);
                publishProgress(10);
                AliNNNetInstance instance = AliNNNetInstance.createFromFile(mContext, localPath, appKey);
                // A null instance or session leaves both result fields empty, so onFailed then
                // receives a null throwable.
                if (instance == null) return value;
                AliNNNetInstance.Session session = instance.createSession(null);
                if(session == null){
                    return value;
                }
                publishProgress(100);
                value.a = new LivenessFullNet(instance, session);
            } catch (IOException e) {
                value.throwable = e;
            }
            rc.i("AliNNJava", "init net model result=%s, error=%s", value.a, value.throwable);
            return value;
        }

        @Override
        protected void onPostExecute(rd.a_2<LivenessFullNet> value) {
            // Runs on the main thread and calls exactly one of the two listener methods.
            if (value.a != null) {
                mListener.onSucceeded(value.a);
            } else {
                mListener.onFailed(value.throwable);
            }
        }
    }

}
