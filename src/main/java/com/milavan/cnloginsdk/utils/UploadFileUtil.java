/*
 * Uploads a local image to object storage in three stages. upload compresses the file into the app
 * cache directory, prepareUpload fetches temporary STS credentials, and uploadWithCredentials with
 * putObject builds a storage client and sends the compressed file. Credentials come from the
 * user-center service when the param's customer flag is set, and otherwise from an MTOP request
 * keyed by session id and app key. The static fileName is set in prepareUpload and reported by
 * putObject's success callback, so it is shared across calls. Failures go through the same
 * callback: 186012 for compression, -1, 0 or the request's code for credentials, and 186011 for
 * the put.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CNUploadProgessCallBack;
import com.milavan.cnloginsdk.network.responseData.OssStsInfo;

import java.io.File;

import mtopsdk.common.util.TBSdkLog;

/**
 * 用来上传文件
 */
public class UploadFileUtil
{
	private static final String	TAG			= "CnLoginSDK.UploadFileUtil";

	/**
	 * 当上传成功之后进行回调，将fileName进行回传
	 */

	private static String		fileName	= null;

	public static void upload( final AvatarParam param, final String sessionId, final String appkey, String filePath,
		final CNUploadProgessCallBack callBack )
	{
		// The activity from the param supplies the cache directory here and, later, the
		// application context for the storage client.
		final Context context = param.getActivity();
		// A null path returns without calling the callback at all.
		if( null != filePath )
		{
			filePath = filePath.trim();
			// Compressed output goes to the app cache directory, so the uploaded file is the
			// compressed copy and not the original path.
			String cachePath = context.getCacheDir().getAbsolutePath();

			// 先把图片压缩到缓存目录，再进行上传
			Luban.with( context ).load( filePath ).ignoreBy( 100 ).setTargetDir( cachePath ).setCompressListener( new Luban.OnCompressListener()
			{
				@Override
				public void onStart()
				{
				}

				@Override public void onSuccess( File file )
				{
					// Only an existing regular file continues to the credential step; anything
					// else is reported as compression failure 186012.
					if( null != file && file.exists() && file.isFile() )
					{
						String compressPath = file.getAbsolutePath();
						TBSdkLog.d( TAG, "compressfileSize ==" + file.length() );
						TBSdkLog.d( TAG, "compressPath ==" + compressPath );
						prepareUpload( param, sessionId, appkey, compressPath, callBack );
					}
					else
					{
						if( callBack != null )
						{
							callBack.onFailure( 186012, "\u538b\u7f29\u56fe\u7247\u5f02\u5e38" );
						}
					}
				}

				// Compression errors are logged and reported with the same 186012 code as a
				// missing output file.
				@Override public void onError( Throwable e )
				{
					if( null != e )
					{
						TBSdkLog.d( TAG, e.getMessage() );
					}
					if( callBack != null )
					{
						callBack.onFailure( 186012, "\u538b\u7f29\u56fe\u7247\u5f02\u5e38" );
					}
				}
			} ).launch();
		}
	}

	/**
	 * 首先获取到STS认证信息，然后进行上传
	 * 
	 * @param param
	 * @param sessionId
	 * @param appkey
	 * @param filePath
	 * @param callBack
	 */
	private static void prepareUpload( final AvatarParam param, String sessionId, String appkey, final String filePath,
		final CNUploadProgessCallBack callBack )
	{
		final Context context = param.getActivity();
		if( null != filePath )
		{
			fileName = filePath.trim();
			// lastIndexOf('/') + 1 keeps only the name: "/a/b/c.jpg" gives "c.jpg", and a path
			// with no slash gives index 0, which keeps the whole string.
			fileName = fileName.substring( fileName.lastIndexOf( '/' ) + 1 );
			TBSdkLog.d( TAG, "fileName" + fileName );

			// customerFlag为真时，走用户中心服务获取STS信息
			if( param.getCustomerFlag() )
			{
				// The file name is sent to the credential service, whose STS data supplies the
				// bucket, key and endpoint used for the put.
				CnMemberServices.getUserCenterService().getAvatarByUrl( fileName, new RpcCallback<OssStsInfo>()
				{
					@Override public void onCompletion( ResponseResult<OssStsInfo> result )
					{
						// A null result or missing data ends the flow with code -1 and the
						// result's error message, which is null if the result itself was null.
						if( result == null || result.getData() == null )
						{
							String errorMessage = null == result ? null : result.getErrorMessage();
							TBSdkLog.e( TAG, "errorCode:" + ( null == result ? null : result.getErrorCode() ) + "---errorMessage:" + errorMessage );
							if( null != callBack )
							{
								callBack.onFailure( -1, errorMessage );
							}
							return;
						}
						// Only this branch normalises the endpoint to https before building the
						// client; the MTOP branch uses the endpoint as received.
						uploadWithCredentials( normalizeAvatarUrl( result.getData() ), context, filePath, callBack );

					}
				} );
			}
			else
			{
				MtopCNRequest.getStsToken( context, sessionId, appkey, fileName, new CNCommonCallBack()
				{
					@Override
					public void onSuccess( Object object )
					{
						// The cast expects the MTOP callback to deliver an OssStsInfo; a null
						// payload is handled in onStsReceived.
						onStsReceived( ( OssStsInfo ) object );
					}

					@Override
					public void onFailure( int code, String errorMessage )
					{
						TBSdkLog.e( TAG, "errorCode:" + code + "---errorMessage:" + errorMessage );
						if( null != callBack )
						{
							callBack.onFailure( code, errorMessage );
						}
					}


					public void onStsReceived( final OssStsInfo ossStsInfo )
					{
						if( null == ossStsInfo )
						{
							if( null != callBack )
							{
								// A successful request with no STS payload is reported as code 0
								// with an empty message.
								callBack.onFailure( 0, "" );
							}
							return;
						}

						uploadWithCredentials( ossStsInfo, context, filePath, callBack );

					}
				} );
			}
		}
	}

	private static void uploadWithCredentials( OssStsInfo ossStsInfo, Context context, String filePath,
		CNUploadProgessCallBack callBack )
	{
		String endPoint = ossStsInfo.getEndpoint();
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout( 15 * 1000 ); // 连接超时15秒
		conf.setSocketTimeout( 15 * 1000 ); // socket超时15秒
		conf.setMaxConcurrentRequest( 5 ); // 最大并发请求数5个
		conf.setMaxErrorRetry( 2 ); // 失败后最大重试次数2次
		OSSLog.enableLog();

		// The access key id, secret and security token from the STS response sign the requests,
		// and a new client is built for every upload.
		OSSCredentialProvider credentialProvider =
			new OSSStsTokenCredentialProvider( ossStsInfo.getAccessKeyId(), ossStsInfo.getAccessKeySecret(),
				ossStsInfo.getSecurityToken() );
		// Passes the application context rather than the activity.
		OSS oss = new OSSClient( context.getApplicationContext(), endPoint, credentialProvider, conf );
		putObject( oss, ossStsInfo, filePath, callBack );
	}

	private static void putObject( OSS oss, OssStsInfo ossStsInfo, String filePath, final CNUploadProgessCallBack callBack )
	{
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest( ossStsInfo.getBucketName(), ossStsInfo.getKey(), filePath );

		// 异步上传时可以设置进度回调
		put.setProgressCallback( new OSSProgressCallback<PutObjectRequest>()
		{
			@Override
			public void onProgress( PutObjectRequest request, long currentSize, long totalSize )
			{
				if( callBack != null )
				{
					// Byte counts are passed through unchanged, e.g. 51200 of 204800 bytes.
					callBack.onProgress( currentSize, totalSize );
				}
			}
		} );

		// waitUntilFinished on the returned task blocks the calling thread until the put has
		// completed or failed.
		oss.asyncPutObject( put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
		{
			@Override
			public void onSuccess( PutObjectRequest request, PutObjectResult result )
			{
				TBSdkLog.d( "PutObject", "UploadSuccess" );
				if( callBack != null )
				{
					// Reports the static fileName, not the object key, so the caller receives the
					// name set by the most recent prepareUpload.
					callBack.onSuccess( fileName );
				}
			}

			@Override
			public void onFailure( PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException )
			{
				// 请求异常
				if( clientExcepion != null )
				{
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				if( serviceException != null )
				{
					// 服务异常
					TBSdkLog.e( "ErrorCode", serviceException.getErrorCode() );
					TBSdkLog.e( "RequestId", serviceException.getRequestId() );
					TBSdkLog.e( "HostId", serviceException.getHostId() );
					TBSdkLog.e( "RawMessage", serviceException.getRawMessage() );
				}
				// Client and service errors both end in the same code 186011; the details appear
				// only in the logs.
				if( callBack != null )
				{
					callBack.onFailure( 186011, "\u4e0a\u4f20\u6587\u4ef6\u5f02\u5e38" );
				}
			}
		} ).waitUntilFinished();
	}

	/**
	 * 处理获取的STS，看endpoint是否是https开头的url，如果不是的话，修改为https
	 */
	private static OssStsInfo normalizeAvatarUrl( OssStsInfo ossStsInfo )
	{
		if( ossStsInfo != null & ossStsInfo.getEndpoint() != null )
		{
			String endPoint = ossStsInfo.getEndpoint();
			// An endpoint already starting with https is returned as is.
			if( endPoint.startsWith( "https" ) )
			{
				return ossStsInfo;
			}
			else if( endPoint.startsWith( "http" ) )
			{
				endPoint = endPoint.replace( "http", "https" );
			}
			else
			{
				endPoint = "https://" + endPoint;
			}
			// Mutates the object passed in, and that same object is what gets returned.
			ossStsInfo.setEndpoint( endPoint );
		}
		return ossStsInfo;
	}

}
