/*
 * Collects SDK helper routines: a test-server check, a manifest flag read, screen orientation,
 * reading a text entry out of the installed APK, building a sorted query string and its SHA
 * digest, dp/px conversion and opening a URL in a browser. The instance methods that take no
 * Context read it, or the server URL, from the TaldaLiaSDK singleton, so that must be initialised
 * first. generateShaSign feeds the map through KeyValueSortForHW, which orders it with
 * sortMapByKey before encoding.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.MapKeyComparator;
import com.taldalia.sdk.utils.ShaEncryption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MidUtils {
    private static MidUtils instance;

    private MidUtils() {
    }

    /**
     * Created on the first call and the same object is returned afterwards.
     */
    public static MidUtils getInstance() {
        if (instance == null) instance = new MidUtils();
        return instance;
    }


    public boolean isDevEnv() {
        // A plain substring test, so any server URL containing "sdk-test" anywhere counts as the
        // test environment.
        if (TaldaLiaSDK.getInstance().getTaldaLiaServerURL().contains("sdk-test")) {
            return true;
        }
        return false;
    }

    public boolean isAdPayReport() {
        boolean isAdPayReport = false;
        try {
            ApplicationInfo appInfo = TaldaLiaSDK.getInstance().getContext().getPackageManager()
                    .getApplicationInfo(TaldaLiaSDK.getInstance().getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Reads the boolean meta-data "open_ad_pay_report" from the manifest, defaulting to
            // false when the key is absent; a NameNotFoundException is logged and also yields
            // false.
            isAdPayReport = appInfo.metaData.getBoolean("open_ad_pay_report", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            TaldaLiaLog.e("isAdPayReport getMetaDataFromXML");
        }
        TaldaLiaLog.d("isAdPayReport:" + isAdPayReport);
        return isAdPayReport;
    }

    public boolean  isScreenPortrait(){
        Configuration mConfiguration = TaldaLiaSDK.getInstance().getContext().getResources().getConfiguration();
        int ori = mConfiguration.orientation ; //获取屏幕方向
        // Only an explicit portrait value returns true; ORIENTATION_UNDEFINED or any other value
        // falls through to false.
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            return false;
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            return true;
        }
        return false;
    }

    /**
     * Opens the installed APK at sourceDir as a zip and returns the text of the first entry whose
     * name equals filePath exactly. It returns "" when no entry matches or an IOException occurs,
     * and the finally block closes the zip on every path.
     */
    public static String getMetaInfData(Context context, final String filePath) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.equals(filePath)) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry), StandardCharsets.UTF_8));
                    String line;
                    StringBuffer bf = new StringBuffer();
                    while ((line = br.readLine()) != null) {
                        // readLine strips line terminators, so an entry holding "a\nb" comes back
                        // as "ab".
                        bf.append(line);
                    }

                    br.close();
                    String metaInf = bf.toString();
                    return metaInf;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * The digest input is the sorted query string with privateKey appended directly, with no
     * separator. For example, {b="2", a="1"} with key "k" gives "a=1&b=2k" if MapKeyComparator
     * puts a before b. An encoding exception returns "".
     */
    public static String generateShaSign(Map<String, String> params, String privateKey) {
        String result = "";
        try {
            StringBuilder body = new StringBuilder();
            body.append(KeyValueSortForHW(params));
            String encoded = body.toString();
            TaldaLiaLog.d("encoded = " + encoded);
            result = ShaEncryption.encode(encoded + privateKey);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            TaldaLiaLog.e("exception = " + e);
        }
        return result;
    }



    /**
     * Keys and values are URL-encoded as UTF-8, so a space becomes "+". Entries whose value is
     * null or empty are dropped entirely. The map must be non-empty, because sortMapByKey returns
     * null for null or empty input and the iterator is taken from its result.
     */
    public static String KeyValueSortForHW(Map<String, String> data) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        //根据map 的key的字母来排序
        Map<String, String> sourResultMap = sortMapByKey(data);
        Iterator<Map.Entry<String, String>> map1it = sourResultMap.entrySet().iterator();
        while (map1it.hasNext()) {
            Map.Entry<String, String> entry = map1it.next();
            // When the last entry has an empty value it is skipped, which leaves the previous "&"
            // dangling; the check after the loop trims it. For example, {a="1", b=""} builds
            // "a=1&" and returns "a=1".
            if (map1it.hasNext()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8") + "=")
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"))
                            .append("&");
                }

            } else {
                //最后一个末尾不需要拼装 ‘&’
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8") + "=")
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }

            }
        }
        String str = sb.toString();
        if (!str.isEmpty() && str.charAt(str.length() - 1) == '&') {
            str = str.substring(0, str.length() - 1);
        }
        Log.d("TaldaLiaSDK_Extra", "generateRsaSign resort str = " + str);
        return str;
    }

    public static Map<String, String> sortMapByKey(Map<String, String> soruceMap) {
        if (soruceMap == null || soruceMap.isEmpty()) {
            return null;
        }
        // Copies the entries into a TreeMap ordered by MapKeyComparator; the caller's map is not
        // modified.
        Map<String, String> resultMap = new TreeMap<String, String>(new MapKeyComparator());
        resultMap.putAll(soruceMap);
        return resultMap;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public  int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public  int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which
        // truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    private void openBrowser(Context ctx, String url) {
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "https://" + url;
        }
        try {
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            intent.setData(content_url);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(TaldaLiaSDK.getInstance().getContext(),"URL异常",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
