/*
 * Sends form-encoded POST requests over HTTPS and keeps the last response body for callers.
 * sendPost encodes the parameter map with buildQueryString, sets the caller's headers, then its
 * own content type and language, writes the body and reads the response into the static result.
 * result is shared static state, so a caller should read getResult right after its own sendPost
 * returns true, before another request overwrites it. The base URL is read from MLSDK once, when
 * the class initialises.
 */
package com.solnomex.utils;

import com.melredor.sdk.MLSDK;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpProxy {
	private static int timeout = 10000;
	private static String apiBaseUrl = MLSDK.getInstance().getMainURL() + "/v2/";
	private static String userPath = "User";
	private static String result;


	public static String getLoginUrl() {
		return apiBaseUrl + userPath;
	}

	/**
	 * 拼接请求参数
	 */
	private static String buildQueryString(Map<String, String> parameters) {
		String urlParameters = "";

		if(parameters == null) {
			return urlParameters;
		}

		try {
			StringBuffer sbRet = new StringBuffer();
			// Pairs are joined with & in the map's iteration order; for example, {a=1, b=null}
			// gives "a=1&b=".
			for(String key : parameters.keySet())
			{
				if (sbRet.length() != 0)
				{
					sbRet.append("&");
				}

				// A null value still emits "key=", so the key is sent with an empty value.
				if(parameters.get(key) != null){
					//有些参数的值中会包含%200%205A%205%20X%2064之类的东东，要用URLEncoder.encode一下
					sbRet.append(key).append("=").append(URLEncoder.encode(parameters.get(key), "utf-8"));
					continue;
				}
				sbRet.append(key).append("=");
				continue;
			}
			urlParameters = sbRet.toString();
			return urlParameters;
		}
		catch (UnsupportedEncodingException e)
		{
		}
		return urlParameters;
	}

	public static boolean sendPost(String myurl,Map<String, String> initParam, Map<String, String> header)
	{
		HttpsURLConnection con = null;
		String codeParam = "";
		if(initParam != null) {
			codeParam = buildQueryString(initParam);
		}

		Locale aLocale = Locale.getDefault();
		String accpetLanguage = aLocale.getLanguage() + "-" + aLocale.getCountry();

		InputStreamReader streamReader = null;
		try
		{
			URL url = new URL(myurl);
			con = (HttpsURLConnection)url.openConnection();
			for(String key : header.keySet()) {
				con.setRequestProperty(key, header.get(key));
			}
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			// The connect timeout comes to 12000 ms, which is 2 s longer than the 10000 ms read
			// timeout.
			con.setConnectTimeout(timeout+2000);// 与服务器链接连接超时
			con.setReadTimeout(timeout);

			con.setRequestMethod("POST");
			// These are set after the caller's headers, so they replace any Content-Type or
			// Accept-Language the caller passed in.
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			con.setRequestProperty("Accept-Language", accpetLanguage);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(codeParam);

			wr.flush();
			wr.close();
			streamReader = new InputStreamReader(con.getInputStream());
			BufferedReader bReader = new BufferedReader(streamReader);
			String line;
			StringBuffer sb = new StringBuffer();
			// readLine drops the line breaks, so a multi-line body is joined with no separators.
			while ((line = bReader.readLine()) != null)
			{
				sb.append(line);
			}
			result = sb.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Any failure returns false and leaves result at its previous value. This includes
			// error statuses, which make getInputStream throw.
			return false;
		}
		finally
		{
			if (con != null)
			{
				con.disconnect();
			}
			if (streamReader !=null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}


	public static String getResult() {
		return result;
	}



}
