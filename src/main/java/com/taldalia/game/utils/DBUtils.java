/*
 * Tracks each account's online time for the current day in a SQLite table named time, stored as
 * sytime.db in the app cache directory. creads must run first; until it has set db, reads return
 * empty results and writes are skipped. selectis reads all rows and deletes those whose timestemp
 * is not today. insertData calls selectis first, then either adds a new row or adds to an existing
 * account's duration through modifyData. modifyData may also start an upload of the time.
 */
package com.taldalia.game.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.UserOnlineTimeBean;

import java.util.ArrayList;

public class DBUtils {

    private static DBUtils dbUtils;

    private SQLiteDatabase db;

    public static DBUtils getInstance() {
        if (dbUtils == null) {
            dbUtils = new DBUtils();
        }
        return dbUtils;
    }

    // 创建数据库和表
    public void creads(Context context) {
        // Durations and timestamps are stored as text and turned back into numbers with
        // Long.parseLong when read.
        db = SQLiteDatabase.openOrCreateDatabase(context.getCacheDir().getPath() + "/sytime.db", null);
        db.execSQL("create table if not exists " + "time" + "(id integer primary key autoincrement," +
                "type text(50),token text(50),duration text(50),accountid text(50),timestemp text(50))");
    }

    /**
     * 删除数据
     *
     * @param id 账号id
     */
    public void delData(String id) {
        if (db == null || TextUtils.isEmpty(id)) {
            return;
        }
        // Removes every row for the account, not just one.
        int count = db.delete("time", "accountid = ?", new String[]{String.valueOf(id)});
        Log.e("--Main--", "删除了==============" + count);
    }

    /**
     * 获取账号已保存的时长
     *
     * @param id 账号id
     **/
    public long getThisData(String id) {
        long longth = 0;
        if (db == null || TextUtils.isEmpty(id))
            return longth;
        Cursor cursor_time = db.query("time", null, "accountid = ?", new String[]{id}, null, null, null);
        // Only the first matching row's duration is read; a missing row or an empty duration
        // returns 0.
        if (cursor_time.moveToFirst()) {
            String time = cursor_time.getString(cursor_time.getColumnIndex("duration"));
            if (!TextUtils.isEmpty(time)) {
                longth = Long.parseLong(time);
            }
        }
        cursor_time.close();
        return longth;
    }

    /**
     * 获取当天保存的时间数据
     **/

    public UserOnlineTimeBean getThisOnlineBean() {
        UserOnlineTimeBean bean = new UserOnlineTimeBean();
        // selectis also deletes rows from earlier days, so this returns the first of today's rows,
        // or an empty bean when none remain.
        ArrayList<UserOnlineTimeBean> arrayList = selectis();
        if (arrayList.size() > 0) {
            bean = arrayList.get(0);
        }
        return bean;
    }

    /**
     * 插入操作
     *
     * @param type 时间日期 当天日期
     * @param token token
     * @param duration 时长
     * @param id 账号id
     **/

    public void insertData(String type, String token, String duration, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // For an existing account the new duration is added to the stored total; for example,
        // stored "120" plus "30" saves "150". An empty stored duration is saved as 0.
        // Rows from an earlier day are removed first, so today's time starts a new row.
        selectis();
        if (selectisData(id)) {
            //此账户已存在 更新时间即可
            if (db != null) {
                Cursor cursor_time = db.query("time", null, "accountid = ?", new String[]{id}, null, null, null);
                long longth = 0;
                if (cursor_time.moveToFirst()) {
                    String time = cursor_time.getString(cursor_time.getColumnIndex("duration"));
                    if (!TextUtils.isEmpty(time)) {
                        longth = Long.parseLong(time);
                        longth += Long.parseLong(duration);
                    }
                }
                cursor_time.close();
                modifyData(type, token, String.valueOf(longth), id);
            }

        } else {
            //第一次添加此账号
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("token", token);
            values.put("duration", duration);
            values.put("accountid", id);
            // The creation time stored here is what selectis later tests with TimeUtils.isToday.
            values.put("timestemp", System.currentTimeMillis() + "");
            if (db != null) {
                db.insert("time", null, values);
            }
        }

    }

    /**
     * 修改数据
     *
     * @param type 时间日期 当天日期
     * @param token token
     * @param duration 时长
     * @param id 账号id
     **/
    public void modifyData(String type, String token, String duration, String id) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("duration", duration);
        values.put("token", token);
        if (db != null) {
            // Only type, duration and token are rewritten; timestemp keeps the value from the
            // first insert, so the row's day is still judged by when it was created.
            int count = db.update("time", values, "accountid = ?", new String[]{String.valueOf(id)});
            Log.e("--Main--", "修改了===============" + count);
            //请求服务器
            if (ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpHint") || ActivityUtil.getInstance()
                    .isForeground(LeLanSDK.getInstance().getContext(), "RealNameHint")) {
                SDKTimesUtils.getInstance().uploadingSDKTime();
            }
        }
    }

    public ArrayList<UserOnlineTimeBean> selectis() {
        ArrayList<UserOnlineTimeBean> list = new ArrayList<UserOnlineTimeBean>();
        if (db == null) {
            return list;
        }
        // Reads the rows of every account; rows from earlier days are filtered out afterwards.
        Cursor cursor_time = db.query("time", null, null, null, null, null, null);
        while (cursor_time.moveToNext()) {
            int index = cursor_time.getInt(cursor_time.getColumnIndex("id"));
            String itenName = cursor_time.getString(cursor_time.getColumnIndex("type"));
            String token = cursor_time.getString(cursor_time.getColumnIndex("token"));
            String duration = cursor_time.getString(cursor_time.getColumnIndex("duration"));
            String accountid = cursor_time.getString(cursor_time.getColumnIndex("accountid"));
            String timestemp = cursor_time.getString(cursor_time.getColumnIndex("timestemp"));
            list.add(new UserOnlineTimeBean(index, itenName, token, duration, accountid, timestemp));
            Log.e("--Main--", "selectis=========" + index + "==" + itenName + "==" + token + "==" + duration + "==" + accountid);
        }
        if (cursor_time != null) {
            cursor_time.close();
        }
        if (list.size() > 0) {
            //需要判断是否为当天的
            ArrayList<UserOnlineTimeBean> listCopy = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // A row not dated today is deleted through delData, which removes all rows of that
                // account.
                if (TimeUtils.isToday(Long.parseLong(list.get(i).getTimestamp()))) {
                    listCopy.add(list.get(i));
                } else {
                    //非当天账号的数据，需删除
                    delData(list.get(i).getAccountid());
                }
            }
            return listCopy;
        }
        return list;
    }

    /**
     * 查询是否存在
     *
     * @param id 账号id
     **/
    public boolean selectisData(String id) {
        if (db == null || TextUtils.isEmpty(id)) {
            return false;
        }
        Cursor cursor_time = db.query("time", null, "accountid = ?", new String[]{id}, null, null, null);
        // True when at least one row for the account exists.
        boolean exists = cursor_time.moveToNext();
        cursor_time.close();
        return exists;
    }

}
