/*
 * Parses parameter strings into key-value maps and adds extra query parameters to URLs. saxParam
 * reads bracketed, comma-separated key:value lists and drops quotes. saxURLRequest and
 * saxURLParams read &-separated key=value text; saxURLRequest first cuts the query out of a full
 * URL through truncateUrlPage, and getBundleParam looks up one key through it. appendUri merges a
 * map rendered by generateParams into a URL's query. The parsers do no percent-decoding, and a
 * later duplicate key overwrites an earlier one.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class UrlParamUtil {
	
	/**
	 * sax url params
	 * 
	 * @param urlParams <br/>
	 *            [..:..,..:..,..:..]
	 * @return HashMap<params_key, params_value>
	 */
	public static Map<String, String> saxParam(String urlParams) {
		// strip the first and last character
		String formatParamsString = urlParams.substring(1, urlParams.length() - 1);
		// Example: ["a":"1","b"] becomes a:1,b and then {a=1, b=""}; input shorter than two
		// characters makes the substring call above throw.
		formatParamsString = formatParamsString.replace("\"", "");
		String[] formatParamsArray = null;
		Map<String, String> generatedMap = new HashMap<String, String>();
		formatParamsArray = formatParamsString.split(",");
		for (String cart_item : formatParamsArray) {
			// Only the first two colon pieces are used, so a:b:c maps a to b; the empty piece that
			// [] produces is skipped.
			String[] item = cart_item.split(":");
			if (item.length > 1) {
				generatedMap.put(item[0], item[1]);
			} else if(!TextUtils.isEmpty(item[0])) {
				generatedMap.put(item[0], "");
			}
		}
		return generatedMap;
	}
	
	/**
	 * sax url params into the given map
	 * 
	 * @param urlParams <br/>
	 *            [..:..,..:..,..:..]
	 * @return the given map, filled with params_key, params_value
	 */
	public static Map<String, String> saxParam(String urlParams, Map<String, String> params) {
		// strip the first and last character
		String formatParamsString = urlParams.substring(1, urlParams.length() - 1);
		formatParamsString = formatParamsString.replace("\"", "");
		String[] formatParamsArray = null;
		final Map<String, String> generatedMap = params;
		// Without a comma the single pair is parsed directly, with the same outcome the loop would
		// give.
		if(formatParamsString.contains(",")){
			formatParamsArray = formatParamsString.split(",");
			for (String cart_item : formatParamsArray) {
				String[] item = cart_item.split(":");
				if (item.length > 1) {
					params.put(item[0], item[1]);
				} else if(!TextUtils.isEmpty(item[0])){
					params.put(item[0], "");
				}
			}
		} else {
			String[] item = formatParamsString.split(":");
			if (item.length > 1) {
				params.put(item[0], item[1]);
			} else if(!TextUtils.isEmpty(item[0])) {
				params.put(item[0], "");
			}
		}
		// This is the caller's own map, now holding the parsed pairs.
		return generatedMap;
	}
	
	public static Map<String, String> saxURLRequest(final String sURLRequest) {
		Map<String, String> mapURLParams = new HashMap<String, String>();

		// Null when the URL has nothing after '?', which gives an empty map; a null URL makes trim
		// throw.
		String sURLParamString = truncateUrlPage(sURLRequest);
		if (sURLParamString == null) {
			return mapURLParams;
		}
		String[] sArrayParamsSet = sURLParamString.split("[&]");
		for (String sParamSet : sArrayParamsSet) {
			// Only the first two '=' pieces are used, so a=b=c maps a to b.
			String[] sArrayParamsValue = sParamSet.split("[=]");
			if (sArrayParamsValue.length > 1) {
				mapURLParams.put(sArrayParamsValue[0], sArrayParamsValue[1]);
			} else if(!TextUtils.isEmpty(sArrayParamsValue[0])) {
				mapURLParams.put(sArrayParamsValue[0], "");
			}
		}
		return mapURLParams;

	}
	
	
	public static Map<String, String> saxURLParams(String sURLParamString) {
		Map<String, String> mapURLParams = new HashMap<String, String>();

		if (sURLParamString == null) {
			return mapURLParams;
		}
		String[] sArrayParamsSet = sURLParamString.split("[&]");
		for (String sParamSet : sArrayParamsSet) {
			String[] sArrayParamsValue = sParamSet.split("[=]");
			if(sArrayParamsValue.length > 1){
				mapURLParams.put(sArrayParamsValue[0], sArrayParamsValue[1]);
			} else if(!TextUtils.isEmpty(sArrayParamsValue[0])){
				mapURLParams.put(sArrayParamsValue[0], "");
			}
		}
		return mapURLParams;

	}

	/**
	 * 从URL中截取参数<br>
	 * (比如URL为：xxx?id=1&name=abc，取name解析后：abc)
	 * 
	 * @param sRequestURI
	 * @param sReference
	 * @return
	 */
	public static String getBundleParam(String sRequestURI, String sReference) {
		if (TextUtils.isEmpty(sReference)) {
			return null;
		}
		Map<String, String> mapParams = UrlParamUtil.saxURLRequest(sRequestURI);
		// Returns "" both when the key is absent and when it has no value, e.g. name=abc in
		// xxx?id=1&name=abc gives abc.
		return mapParams.containsKey(sReference) ? mapParams.get(sReference) : "";
	}

	/**
	 * 截取URL中?后的参数部分
	 * 
	 * @param sUrl
	 * @return
	 */
	private static String truncateUrlPage(String sUrl) {
		sUrl = sUrl.trim();

		// Index 1 is the text between the first and second '?', so a?x=1?y=2 yields x=1; split
		// drops trailing empty strings, so a? yields null.
		String[] sArraySplit = sUrl.split("[?]");

		return (sUrl.length() > 1 && sArraySplit.length > 1 && sArraySplit[1] != null) ? sArraySplit[1] : null;
	}

	public static String truncateUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Keeps the text before the first '?'; for ?a=1 this is the empty string.
			return url.split("[?]")[0];
		} else {
			return "";
		}
	}

    /**
     * URL上追加URL参数
     *
     * @param url  原始的URL，不为null
     * @return
     */
    public static String appendUri(String url, Map<String, String> params) {
	try {
	    URI uri = new URI(url);
	    // getQuery returns the decoded query, which the five-argument constructor below quotes
	    // again.
	    String query = uri.getQuery();
	    if (TextUtils.isEmpty(query)) {
		// generateParams output starts with '&', removed here; with no params the query is the
		// empty string, so the rebuilt URL ends in '?'.
		query = (generateParams(params).replaceFirst("&", ""));
	    } else {
		query += generateParams(params);
	    }
	    url = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(),
		    query, uri.getFragment()).toString();

	} catch (URISyntaxException e) {

	}

	// On URISyntaxException this is the url as passed in.
	return url;
    }

    /**
     * Renders each entry as &key=value with no escaping, so '&' or '=' inside a value changes the
     * pairs; a null or empty map gives "".
     */
    private static String generateParams(Map<String, String> params) {
	StringBuilder sb = new StringBuilder();
	if (params != null && params.size() > 0) {
	    for (Map.Entry<String, String> param : params.entrySet()) {
		sb.append("&");
		sb.append(param.getKey());
		sb.append("=");
		sb.append(param.getValue());
	    }
	}
	return sb.toString();
    }

}
