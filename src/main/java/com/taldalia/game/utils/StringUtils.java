/*
 * Builds random strings (a prefixed identifier ending in a check digit, digit strings, short user
 * names, mixed letter and digit strings) and converts between "key=value&key=value" text and maps.
 * Each random method creates its own Random, so the methods share no state and can be called in
 * any order.
 */
package com.taldalia.game.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 
 *<br>
 * 功能描述: 字符串工具类
 *<br>
 */
public class StringUtils {

	//产生带校验位的imei串
	public static String createIMEI() {  
		//拼接两个7位随机数
		String s = String.valueOf(new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000) ;
		//计算校验位
	    char[]  ai = s.toCharArray();  
	    // The loop computes a Luhn check digit. Digits at even indexes are added as they are, and
	    // digits at odd indexes are doubled with the digits of the product added. For example, a 7
	    // at an odd index gives 14, which adds 1+4=5 to j.
	    int i = 0;  
	    int j = 0;  
	    for (int k = 0; k < ai.length; k++) {  
	        int l = Integer.parseInt("" + ai[k]);  
	        if (k % 2 == 0) {  
	            i += l;  
	        } else {  
	            l *= 2;  
	            j += l / 10 + l % 10;  
	        }  
	    }  
	    // If i+j is 53, i becomes 3 and the check digit is 10-3=7. A total of 50 gives 0, so the
	    // digit stays 0.
	    i = (i + j) % 10;  
	    if (i != 0) 
	    	i = 10 - i;  
	    // The result is "Sy", then the 14 random digits, then the single check digit.
	    return "Sy" + s + i;  
	}
	
	/**
	 * 生成指定长度的数字串
	 */
	public static String getNumRandom(int len) {
		// Each position is 0-9 on its own, so leading zeros can occur. A len of 0 or less returns
		// "".
		StringBuilder stringBuilder = new StringBuilder();
		Random ran = new Random();
		for (int i = 0; i < len; i++) {
			stringBuilder.append(ran.nextInt(10));
		}
		return stringBuilder.toString();
	}

	/**
	 * 随机生成用户名
	 */
	public static String getRandomUserName() {
		Random random = new Random();
	    StringBuilder result= new StringBuilder();
	    for(int i=0;i<2;i++){
	      // Math.random()*26 lies in [0,26), so after the cast each character is 'a' through 'z'.
	      result.append((char)(Math.random()*26+ 'a'));
	    }
	   // The result has two lowercase letters followed by six digits, for example "qk048213".
	   result.append(getNumRandom(6));
	    return result.toString();
	}
	
	/**
	 * 生成随机数
	 * @param len 长度
	 */
	public static String getStringRandom(int len) {
		String dstString = "";
		String str = "char";
		Random ran = new Random();
		for (int i = 0; i < len; i++) {
			int chance1 = ran.nextInt(2);
			// Each position is a letter or a digit with equal chance.
			str = ((chance1 % 2) == 0) ? "char" : "num";
			if ("char".equalsIgnoreCase(str)) {
				int chance2 = ran.nextInt(2);
				// 输出是大写字母还是小写字母
				int intCur = ((chance2 % 2) == 0) ? 65 : 97;
				// The base 65 ('A') or 97 ('a') plus 0-25 picks an uppercase or lowercase letter.
				dstString += (char) (ran.nextInt(26) + intCur);
			} else if ("num".equalsIgnoreCase(str)) {
				dstString += String.valueOf(ran.nextInt(10));
			}
		}
		return dstString;
	}

	/**
	 * 获取url中的参数
	 * @param url 参数串
	 */
	public static Map<String, Object> getUrlParams(String url) {
		Map<String, Object> params = new HashMap<String, Object>(0);
		if (TextUtils.isEmpty(url)) {
			return params;
		}
		// The whole string is split as it is, with no URL decoding and no removal of a "?" prefix.
		String[] urlParams = url.split("&");
		for (int i = 0; i < urlParams.length; i++) {
			String[] p = urlParams[i].split("=");
			// Pairs that do not split into exactly two parts are dropped. "a=1&b&c=2=3" yields
			// only {a=1}, and "a=" is dropped too because split discards the trailing empty part.
			// A repeated key keeps its last value.
			if (p.length == 2) {
				params.put(p[0], p[1]);
			}
		}
		return params;
	}

	/**
	 * 将Map拼接为url参数串
	 * @param params 参数
	 */
	public static String getUrlParamsByMap(Map<String, String> params) {
		if (params == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Keys and values are appended without encoding, in the map's iteration order. A null
			// value becomes the text "null".
			sb.append(entry.getKey() + "=" + entry.getValue());
			sb.append("&");
		}
		String str = sb.toString();
		// This strips the trailing separator. An empty map yields "".
		if (str.endsWith("&")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	/**
	 * 判断字符串是否为空
	 * @param str 字符串
	 */
	public static boolean isEmpty(String str) {
		return (str == null) || (str.length() == 0);
	}
}
