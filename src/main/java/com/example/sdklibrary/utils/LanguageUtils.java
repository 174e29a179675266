/*
 * Maps the language codes "zh-CN", "zh-TW" or "zh-HK", and "en" to locales and applies them to app
 * resources. attachBaseContext, on API 24 and above, returns a context created by updateResources
 * from the resources' configuration with that locale set; on older versions it returns the context
 * unchanged. changeAppLanguage instead updates the given context's resources in place. lanuage
 * resolves a string resource by its name.
 */
package com.example.sdklibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Locale;

public class LanguageUtils {

    public static final String TAG = "LanguageUtils";
    public static Context attachBaseContext(Context context, String language) {
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d(TAG, "attachBaseContext: " + sdkInt );
        LeLanLog.e("attachBaseContext: " + sdkInt);
        if (sdkInt>=Build.VERSION_CODES.N){
            return updateResources(context, language);
        }else {
            return context;
        }
    }


    public static void changeAppLanguage(Context mContext,String localeLang) {
        // A null or empty code returns here, leaving the configuration untouched.
        if (TextUtils.isEmpty(localeLang)){
            return;
        }
        LeLanLog.e("changeAppLanguage"+localeLang);
        //此处多语言本地备注不要随意修改！
        Locale locale=null;
        if (localeLang!=null){
            if (localeLang.equals("zh-CN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (localeLang.equals("zh-TW") || localeLang.equals("zh-HK")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (localeLang.equals("en")) {
                locale = Locale.ENGLISH;
            }
        }else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        //更新配置语言
        Resources resources = mContext.getResources();
        Configuration config = resources.getConfiguration();
        // API 17 added Configuration.setLocale; older versions assign the public locale field
        // directly.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.getDisplayMetrics();
        // Passing null display metrics keeps the current ones; the change applies to this
        // Resources object rather than producing a new context.
        resources.updateConfiguration(config, null);
    }


    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale=null;
        // Any unrecognized or null code falls back to simplified Chinese, so "fr" yields
        // Locale.SIMPLIFIED_CHINESE.
        if (language!=null){
            if (language.equals("zh-CN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (language.equals("zh-TW")|| language.equals("zh-HK")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (language.equals("en")) {
                locale = Locale.ENGLISH;
            }else{
                locale = Locale.SIMPLIFIED_CHINESE;
            }
        }else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        // A single-entry LocaleList replaces the whole locale preference list, so resource lookups
        // on API 24+ see only this locale.
        configuration.setLocales(new LocaleList(locale));
        // 通过Configuration创建一个新的Context
        Context configurationContext = context.createConfigurationContext(configuration);
        return configurationContext;
    }


    /**
     * Looks the string id up through ResourceUtil; a null context or any exception during lookup
     * yields an empty string instead of throwing.
     */
    public static String lanuage(Context context, String name) {
        String local="";
        if (context!=null){
            try {
                local=context.getString(ResourceUtil.getStringId(context,name));
            }catch (Exception e){
                local="";
            }
        }
        return local;
    }
}
