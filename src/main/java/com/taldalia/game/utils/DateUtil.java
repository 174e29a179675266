/*
 * Formats and parses dates with SimpleDateFormat patterns supplied by the caller, using the
 * default locale and time zone; a new formatter is created on every call.
 */
package com.taldalia.game.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurDate(String style) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(style);
        String curDate = dateFormat.format(new Date());
        return curDate;
    }


    public static String getDateToString(long dateNum,String style) {
        Date date=new Date(dateNum);
        // For example, with style "yyyy-MM-dd", a dateNum of 0 formats as "1970-01-01" when the
        // default zone is UTC.
        SimpleDateFormat dateFormat = new SimpleDateFormat(style);
        String curDate = dateFormat.format(date);
        return curDate;
    }

    public static long getStringToDate(String dateString,String style) {
        // 按style格式把时间字符串转换为毫秒数，解析失败返回0
        SimpleDateFormat sdf = new SimpleDateFormat(style);

        Date dateVar = new Date();
        try {
            dateVar = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return dateVar.getTime();
    }

    public long  getCurTimeLong() {
        long mTime=0;
        mTime=System.currentTimeMillis();
        return mTime;
    }

}
