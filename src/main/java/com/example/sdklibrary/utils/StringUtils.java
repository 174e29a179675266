/*
 * Static string helpers for empty checks, random alphanumeric strings, converting between
 * "a=1&b=2" query text and maps, and a one-time generated device-style id.
 */
package com.example.sdklibrary.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 字符串处理类
 *
 */
public class StringUtils {

    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;
        return false;
    }

    /**
     * 获取由大小写字母和数字组成的随机串
     *
     * @param pwd_len
     * @return
     */
    public static String getStringRandom(int pwd_len) {
        // Each position is a letter or a digit with even odds, and a letter is upper or lower case
        // with even odds.
        Random r = new Random();
        String pwd = "";
        for (int count = 0; count < pwd_len; count++) {
            //随机决定本位输出字母还是数字
            String charOrNum = r.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                //随机决定大写还是小写字母
                int base = r.nextInt(2) % 2 == 0 ? 65 : 97;
                pwd = pwd + (char) (r.nextInt(26) + base);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                pwd = pwd + String.valueOf(r.nextInt(10));
            }
        }
        return pwd;
    }

    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<String, Object>(0);
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        // Only pieces with exactly one "=" are kept, so "a=1&b&c=2=3" gives just {a=1}; values are
        // not URL-decoded.
        String[] params = param.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] p = params[i].split("=");
            if (p.length == 2) {
                map.put(p[0], p[1]);
            }
        }
        return map;
    }

    public static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Keys and values are joined as they are without encoding, in the map's iteration order,
        // and the last "&" is cut off.
        for (Map.Entry entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Static memo for makeimei: once isRandom is set, every later call in the process returns this
     * same string.
     */
    public static String randomStr;//存储保证生成的随机字符在全局都只生成一次
    public static boolean isRandom;//判断是否已经产生随机数

    public static String makeimei() {

        if (isRandom == false) {
            isRandom = true;
            //7位+7位=14位
            String number = "";
            // Each part is in 1000000..9999999, so it always has seven digits and number is always
            // 14 digits long.
            number += new Random().nextInt(9000000) + 1000000;
            number += new Random().nextInt(9000000) + 1000000;

            //检验
            char[] charNumber = number.toCharArray();
            int even = 0; //偶数下标上的数相加
            int odd = 0; // 奇数下标上的数乘2后各位数字相加
            int sum = 0; //两部分之和
            for (int i = 0; i < charNumber.length; i++) {
                int num = Integer.parseInt(charNumber[i] + "");
                // Digits at even indices are added as they are; digits at odd indices are doubled
                // and their digits summed, so 7 gives 14 and adds 1+4=5.
                if (i % 2 == 0) {
                    even += num;
                } else {
                    int mul = 2 * num;
                    odd += mul / 10 + mul % 10;
                }
            }
            sum = even + odd;
            //最后的校验位compose,使sum+compose能被10整除
            int compose = 0;
            int check = sum % 10;
            if (check != 0) {
                // The check digit brings the sum up to a multiple of 10: a sum of 47 gives 3, and
                // a sum of 50 gives 0.
                compose = 10 - sum % 10;
            }

            randomStr= "Sy" + number + compose;

            return "Sy" + number + compose;
        } else {
            return randomStr;
        }
    }
}
