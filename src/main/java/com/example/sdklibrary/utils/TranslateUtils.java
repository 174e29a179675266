/*
 * Sends a sentence and a target language code to a translation task on a background thread and
 * reports the translated text or an error code to the caller's TranslateCallback. Input checks run
 * first and fail at once; the request then goes through LeLanAsyncTask, and the result arrives in
 * a TranslationinfoListener that turns the response code into onSuccess or onFail.
 */
package com.example.sdklibrary.utils;

import android.text.TextUtils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.TranslationInfo;
import com.example.sdklibrary.listener.TranslateCallback;
import com.example.sdklibrary.listener.TranslationinfoListener;
import com.example.sdklibrary.utils.asynctask.LeLanAsyncTask;

import app.callback.TranslationInfoCallback;
import app.callback.TranslationInfoTask;

import java.util.HashMap;

public class TranslateUtils {
    private TranslateUtils() {
    }

    private static TranslateUtils translateUtils;

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static TranslateUtils getInstance() {
        if (translateUtils == null) {
            synchronized (TranslateUtils.class) {
                if (translateUtils == null) {
                    translateUtils = new TranslateUtils();
                }
            }
        }
        return translateUtils;
    }


    /**
     * 游戏数据翻译
     * @param sentence
     * @param target_language
     * @param listener
     */
    public void translate(String sentence, final String  target_language, final TranslateCallback listener) {

        HashMap osqueryMap = new HashMap<>();
        // Empty input is rejected before any request with codes -1 for the sentence and -2 for the
        // language, using localized messages; listener must be non-null.
        if (TextUtils.isEmpty(sentence)) {
            listener.onFail(-1, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_text_not_null"));
            return;
        }
        if (TextUtils.isEmpty(target_language)) {
            listener.onFail(-2, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_target_language_not_null"));
            return;
        }
        osqueryMap.put("sentence", sentence);
        osqueryMap.put("targetLanguage", target_language);
        TranslationinfoListener conols = new TranslationinfoListener() {
            @Override
            public void translationInfosuccess(TranslationInfo translationInfo) {
                try {
                    // A response code of 0 means success; any other code is passed to onFail
                    // together with the server's message.
                    if (translationInfo.getCode() == 0) {
                        listener.onSuccess(translationInfo.getData().getTranslate());
                    } else {
                        listener.onFail(translationInfo.getCode(), translationInfo.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, for example missing data, is
                    // reported as -3 with a localized failure message.
                    listener.onFail(-3, LanguageUtils.lanuage(LeLanSDK.getInstance().getContext(), "syhw_translate_fail"));
                    return;
                }


            }

        };
        // TranslationInfoTask runs in the background with the parameter map, and
        // TranslationInfoCallback passes the result on to the listener above.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new TranslationInfoTask(osqueryMap)).setPostExecute(new TranslationInfoCallback(conols))

                .start();
    }





}
