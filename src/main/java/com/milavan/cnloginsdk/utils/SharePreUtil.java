/*
 * Persists login results in one private SharedPreferences file, each value under its own key:
 * token, sid, account and employee ids, the raw account-detail JSON, and the avatar URL and file
 * name. Every method returns (or returns null) when the context is null, and otherwise opens the
 * same preferences file. Setters write with commit. loadCnFullInfo rebuilds a CnAccountDetail from
 * the JSON stored by setCnFullInfo and also pushes it into the AccountManager singleton. clearAll
 * wipes every key in the file at once.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.milavan.cnloginsdk.config.AccountManager;
import com.milavan.cnloginsdk.network.responseData.CnAccountBaseInfo;
import com.milavan.cnloginsdk.network.responseData.CnAccountDetail;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储登录成功之后返回的部分信息，例如token，employeeId，cnAccountId
 */
public class SharePreUtil
{
	private static final String	TAG					= "CnLoginSDK.SharePreUtil";

	/**
	 * Name of the single preferences file shared by every accessor here; clearAll empties all keys
	 * in it.
	 */
	private static final String	prefsName			= "CnLoginSDK_sharedPref";
	private static final String	cnAccountIdKey		= "CnLoginSDK_cnAccountId";
	private static final String	employeeIdKey		= "CnLoginSDK_employeeId";

	private static final String	tokenKey			= "CnLoginSDK_token";
	private static final String	sidKey				= "CnLoginSDK_sid";

	private static final String	fullInfoKey			= "CnLoginSDK_cnFullInfo";
	private static final String	avatarUrlKey		= "CnLoginSDK_avatarUrl";
	private static final String	avatarFileNameKey	= "CnLogiSDK_avatar_fileName";

	public static void setToken( Context context, String token )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		editor.putString( tokenKey, token );
		// commit writes synchronously, unlike apply; the same write pattern repeats in every
		// setter below.
		editor.commit();
	}

	public static String getToken( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		// Returns null when no token was ever stored or after clearAll.
		return sharedPreferences.getString( tokenKey, null );
	}

	public static void setSid( Context context, String sid )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		editor.putString( sidKey, sid );
		editor.commit();
	}

	public static String getSid( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		return sharedPreferences.getString( sidKey, null );
	}

	public static void setCnAccountId( Context context, Long cnAccountId )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		// A null id is stored as 0, so after a null set getCnAccountId returns 0, the same as when
		// nothing was stored.
		editor.putLong( cnAccountIdKey, cnAccountId == null ? 0 : cnAccountId );
		editor.commit();
	}

	public static Long getCnAccountId( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		// Default is 0, so a missing id and a stored 0 cannot be told apart; null comes back only
		// for a null context.
		return sharedPreferences.getLong( cnAccountIdKey, 0 );
	}

	public static void setEmployeeId( Context context, Long employeeId )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		// A null employee id is stored as 0, while an id that was never set reads back as -1 from
		// getEmployeeId.
		editor.putLong( employeeIdKey, employeeId == null ? 0 : employeeId );
		editor.commit();
	}

	public static Long getEmployeeId( Context context )
	{
		if( null == context )
		{
			return null;
		}

		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		// Default is -1 here, unlike 0 for the account id: after clearAll this returns -1, but
		// after setEmployeeId(context, null) it returns 0.
		return sharedPreferences.getLong( employeeIdKey, -1 );
	}

	public static void clearAll( Context context )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		// clear removes every key in this file, including the token, sid, ids, full info and
		// avatar data.
		editor.clear();
		editor.commit();
	}

	/**
	 * 保存cnAccountDetailJson
	 * 
	 * @param context
	 * @param cnFullInfo
	 */
	public static void setCnFullInfo( Context context, String cnFullInfo )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		// Stored as raw JSON text; loadCnFullInfo expects it to hold cnAccountWLUserInfo and
		// cnAccountWLEmployeeInfos.
		editor.putString( fullInfoKey, cnFullInfo );
		editor.commit();
	}

	/**
	 * 获取cnAccountDetail，从cnFullInfoJson中解析出CnAccountBaseInfo（userInfo）和CompanyInfo
	 * 
	 * @param context
	 * @return
	 */
	public static CnAccountDetail loadCnFullInfo( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		String cnFullInfo = sharedPreferences.getString( fullInfoKey, null );
		// If nothing has been stored yet, or the file was cleared, this returns null without
		// touching AccountManager.
		if( null == cnFullInfo )
		{
			return null;
		}
		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject( cnFullInfo );

		}
		catch( JSONException e )
		{
			// Malformed stored JSON is treated like missing data: it returns null, and the
			// in-memory account is left unchanged.
			return null;
		}
		// optString returns an empty string rather than null when a key is absent, and that string
		// is what the fastjson parse below receives.
		String userInfoJson = jsonObject.optString( "cnAccountWLUserInfo" );
		String companyInfosJson = jsonObject.optString( "cnAccountWLEmployeeInfos" );
		// The nested user object and employee array are taken out as strings and parsed a second
		// time with fastjson into typed beans.
		CnAccountBaseInfo cnAccountBaseInfo = com.alibaba.fastjson.JSONObject.parseObject( userInfoJson, CnAccountBaseInfo.class );
		List<CompanyInfo> companies = com.alibaba.fastjson.JSONObject.parseArray( companyInfosJson, CompanyInfo.class );
		CnAccountDetail accountDetail = new CnAccountDetail();
		accountDetail.setUserInfo( cnAccountBaseInfo );
		accountDetail.setCompanies( companies );
		// 更新内存中的数据
		AccountManager.getInstance().setAccountDetail( accountDetail );
		return accountDetail;
	}

	public static void setAvatarUrl( Context context, String avatarUrl )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		editor.putString( avatarUrlKey, avatarUrl );
		editor.commit();
	}

	public static String getAvatarUrl( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		return sharedPreferences.getString( avatarUrlKey, null );
	}

	public static void setAvatarFileName( Context context, String avatarFileName )
	{
		if( null == context )
		{
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		Editor editor = sharedPreferences.edit();
		editor.putString( avatarFileNameKey, avatarFileName );
		editor.commit();
	}

	public static String getAvatarFileName( Context context )
	{
		if( null == context )
		{
			return null;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences( prefsName, android.content.Context.MODE_PRIVATE );
		// Unlike the other string getters, the default here is an empty string rather than null.
		return sharedPreferences.getString( avatarFileNameKey, "" );
	}
}
