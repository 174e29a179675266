/*
 * Builds signature strings, a map of device and app headers, and HTTPS GET and form-encoded POST
 * requests that return the response body as one string. Sign merges two parameter maps into a
 * TreeMap, so the signed text follows key order and not the callers' map order. encodeParams
 * URL-encodes a map and is shared by the GET query string and the POST body. getHeaderParams reads
 * identifiers from the MLSDK singleton and MLSDKTools into a String-to-String map, the same shape
 * sendPost takes for its headers. Both request methods use 20-second timeouts and append an SDK
 * tag to the system User-Agent. A failed request gives null from httpGet and an "sdkerror1:"
 * string from sendPost.
 */
package com.melredor.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.solnomex.account.MLFunc;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

public class MLHttpUtils {
	
	/***
     * 把两个Map中的非空参数按键排序拼接，末尾附加密钥后生成签名
     * @param params
     * @param paramExtra 键转为小写，值去除首尾空白
     * @param accesskey
     */
	public static String Sign(Map params,Map paramExtra, String accesskey){
		
		// 排序存储参数
        TreeMap<String, String> treeMap_paramExtra = new TreeMap<>();
 
        // 存入参数
        for (Map.Entry entry : (Set<Map.Entry>)params.entrySet()) {
        	// Both maps are used raw and cast, so every key and value must be a String or a
        	// ClassCastException follows. Null and empty values are skipped.
        	if(entry.getValue()!= null && ((String)entry.getValue()).length()>0)
        		treeMap_paramExtra.put((String)entry.getKey(), (String) entry.getValue());
        }

		// Extra entries go in second, so after lowercasing they overwrite a clashing params key;
		// e.g. params {a=1} and extra {A=" 2 "} leave a=2. The empty check runs before trim, so a
		// value of "  " is stored as "".
		for (Map.Entry entry : (Set<Map.Entry>) paramExtra.entrySet()) {
			if(entry.getValue()!= null && ((String)entry.getValue()).length()>0)
				treeMap_paramExtra.put(((String) entry.getKey()).toLowerCase(Locale.ENGLISH), ((String) entry.getValue()).trim());
		}
 
      
        StringBuilder sb = new StringBuilder();
        for (Map.Entry m : treeMap_paramExtra.entrySet()) {
        	// This test only removes values that trim left empty in the extra loop, so such keys
        	// never reach the signed text.
        	if(m.getValue() != null && ((String) m.getValue()).length() > 0)
        		sb.append((String)m.getKey()).append("=").append((String) m.getValue()).append("&");
        }
        // Example: sorted {a=1, b=2} with key K gives "a=1&b=2&K". With no entries the input is
        // the key alone.
        sb.append(accesskey);
         
        // The joined text is handed to the signing routine, and its result is returned unchanged.
        String sign =MLFunc.getSolnomexSign(sb.toString());
        return sign;
    }
	

    /**
     * Returns "" for a null map, or if UTF-8 encoding is reported unsupported. Pairs follow the
     * map's own iteration order, unlike Sign. Keys are written as they are, and a null value gives
     * "key=".
     */
    private static String encodeParams(Map params){
        if(null == params){
            return "";
        }else {
            try{
                StringBuffer sb = new StringBuffer();
                for (Object key : params.keySet()) {
                    if(sb.length() != 0)
                        sb.append("&");
                    if(params.get(key) != null){
                        sb.append(key).append("=").append(URLEncoder.encode((String)params.get(key),"utf-8"));
                    }else {
                        sb.append(key).append("=");
                    }
                }
                // URLEncoder turns spaces into "+", and a literal plus has already become "%2B",
                // so only spaces change here; e.g. "a b" becomes "a+b", then "a%20b".
                return sb.toString().replaceAll("\\+","%20");
            }catch (UnsupportedEncodingException ex){

            }
        }
        return "";
    }
    
    /**
     * Builds a new map on every call, so callers may change it freely.
     */
    public static Map getHeaderParams(){
    	Map heads = new HashMap<String, String>();
		heads.put("X-App-AdvId", MLSDK.getInstance().getAdVertisingID(MLSDK.getInstance().getContext()));
		String currChannel = Integer.toString(MLSDK.getInstance().getCurrChannel());
		// Takes the last two decimal digits of the channel, e.g. 10233 gives "33". A single-digit
		// non-negative channel makes substring throw StringIndexOutOfBoundsException.
		String lastTwoChannel = currChannel.substring(currChannel.length()-2,currChannel.length());
		// A suffix of 33 or an overseas channel adds one header. Otherwise a suffix of 2 (e.g.
		// 10202 gives "02", then 2) adds a header under another key. Any other suffix adds
		// neither.
		if (Integer.valueOf(lastTwoChannel) == 33 || MLSDK.getInstance()
				.isOverseasChannel()) {
			heads.put("X-App-Solnomex", "haiwai");
	    					
		} else if (Integer.valueOf(lastTwoChannel) == 2) {
			heads.put("X-App-SolnoMex", "solnomex");
		}
		
		heads.put("X-App-AndroidId", MLSDKTools.getAndroidID(MLSDK.getInstance().getContext()));
		heads.put("X-App-MAC", MLSDKTools.getMac());
		heads.put("X-App-DeviceId", MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
		heads.put("X-App-DeviceModel", Build.MODEL);
		heads.put("X-App-PackId", MLSDK.getInstance().getCurrChannelBid());
		heads.put("X-App-BId", MLSDKTools.getPackageName(MLSDK.getInstance().getContext()));
		heads.put("X-App-OS", "Android");
		heads.put("X-App-OSVersion", Build.VERSION.RELEASE);
		heads.put("X-App-IMEI", MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
		heads.put("X-App-NetType", MLSDKTools.GetNetworkType(MLSDK.getInstance().getContext()));
		// Java evaluates left to right, so if getCurTime returns a number it is added to the epoch
		// milliseconds before the result turns into text.
		heads.put("X-App-Time", MLSDK.getInstance().getCurTime() + System.currentTimeMillis() + "");
		
		String qudao_bak = MLSDK.getInstance().getExtInfo();
		// The ExtInfo header is present only when the value is non-empty.
		if(!TextUtils.isEmpty(qudao_bak)){
			heads.put("X-App-ExtInfo", qudao_bak);
		}
		heads.put("X-App-Vists", MLSDK.getInstance().getVists()+"");
		heads.put("X-App-IMEI", MLSDK.getInstance().getImei(MLSDK.getInstance().getContext()));
    	return heads;
    }
    
    
	/**
	 * 使用get方式请求
	 *
	 * @param Url 请求的URL地址
	 * @param mapParams 请求的参数列表
	 * @return 请求返回的数据，失败时为null
	 */
	public static String httpGet(String Url, Map mapParams) {
		String params = "";
		HttpsURLConnection conn = null;
		InputStreamReader isrIn = null;

		// A null or empty URL returns "", but a failed request returns null, so callers have to
		// handle both.
		if (Url == null || Url.length() == 0) {
			return "";
		}

		if (mapParams != null) {
			params = encodeParams(mapParams);
		}
		String url = Url;
		String urls = "";
		// When the URL already holds "?", the parameters are appended with no separator, so such a
		// URL must end with "?" or "&"; e.g. "…?x=1" plus "a=2" gives "…?x=1a=2".
		if (Url.indexOf("?") != -1) {
			urls = url + params;
		} else {
			// With no parameters the URL ends in a bare "?".
			urls = url + "?" + params;
		}
		String result = "";
		try {
			URL getUrl = new URL(urls);
			// The cast needs an https URL; any other scheme throws, is caught, and returns null.
			// NO_PROXY skips any system proxy for this request.
			conn = (HttpsURLConnection) getUrl.openConnection(Proxy.NO_PROXY);
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// 在默认UA后追加SDK标识
			String userAgent = System.getProperty("http.agent");
			// If http.agent is unset, the header starts with the text "null".
			conn.setRequestProperty("User-Agent", userAgent + " mlsdkV2/2021 gacraV2/sdf");
			isrIn = new InputStreamReader(conn.getInputStream());
			BufferedReader line = new BufferedReader(isrIn);
			StringBuffer tempStr = new StringBuffer();
			String temp;
			// readLine drops line breaks, so a body of several lines is joined with no separators.
			while ((temp = line.readLine()) != null) {
				tempStr.append(temp);
			}
			result = tempStr.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both success and failure, disconnecting before the reader is closed.
			if (conn != null) {
				conn.disconnect();
			}
			if (isrIn != null) {
				try {
					isrIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Posts the encoded parameters as the body with the caller's headers. It returns the body, ""
	 * for a null URL, or an "sdkerror1:" string on failure. A null headers map throws inside the
	 * try and ends as "sdkerror1:init fail".
	 */
	public static String sendPost(String url, Map mapParams, Map headers) {
		String params = null;
		HttpsURLConnection conn = null;
		InputStreamReader isrIn = null;
		if (mapParams != null) {
			params = encodeParams(mapParams);
		} else {
			params = "";
		}
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage(); // 获取语言
		String country = locale.getCountry(); // 获取国家
		// Example: default locale en_US gives "en-US". A locale with no country gives "en-".
		String language_country = language + "-" + country;
		if (url == null) {
			return "";
		}
		String result = "";
		try {
			URL postUrl = new URL(url);
			// Unlike httpGet, no proxy is passed here, so the system proxy settings apply.
			conn = (HttpsURLConnection) postUrl.openConnection();
			Iterator iter = headers.keySet().iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				// Caller headers are set first, so the Content-Type, Accept-Language and
				// User-Agent set below replace any caller values with the same names.
				conn.setRequestProperty((String) obj, (String) headers.get(obj));
			}
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("Accept-Language", language_country);
			// 在默认UA后追加SDK标识
			String userAgent = System.getProperty("http.agent");
			conn.setRequestProperty("User-Agent", userAgent + " mlsdkV2/2021 gacraV2/sdf");

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low byte of each char. Percent-encoded values are ASCII,
			// so they pass intact.
			out.writeBytes(params);
			out.flush();
			out.close();
			isrIn = new InputStreamReader(conn.getInputStream());
			BufferedReader line = new BufferedReader(isrIn);
			StringBuffer tempStr = new StringBuffer();
			String temp;
			while ((temp = line.readLine()) != null) {
				tempStr.append(temp);
			}
			result = tempStr.toString();
		} catch (Exception e) {
			String errInitcode = e.getMessage();
			e.printStackTrace();
			LogUtil.d("MLSDK:" + errInitcode);

			// Only a message that contains "Unable to resolve host" and neither "timed out" nor
			// "init" maps to the DNS string. Every other failure, including a null message, falls
			// to "sdkerror1:init fail".
			if (errInitcode != null
					&& !errInitcode.contains("timed out") && !errInitcode.contains("init") && errInitcode.contains(
							"Unable to resolve host")) {
				// 断开连接
				if (conn != null) {
					conn.disconnect();
				}

				if (isrIn != null) {
					try {
						isrIn.close();
					} catch (IOException e1) {
						LogUtil.d("MLSDK init:" + e1.getMessage());
						return "sdkerror1:IO:init Fail";
					}
				}
				return "sdkerror1:DNS load fail";
			}
			return "sdkerror1:init fail";
		} finally {
			// If closing the reader fails, this return replaces whatever the try or catch was
			// about to return.
			if (conn != null) {
				conn.disconnect();
			}
			if (isrIn != null) {
				try {
					isrIn.close();
				} catch (IOException e) {
					LogUtil.d("MLSDK init:" + e.getMessage());
					return "sdkerror1:IO:init Fail";
				}
			}

		}

		return result;
	}
	
}
