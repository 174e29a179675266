/*
 * Success-only callback delivering a TranslationInfo object; no failure method is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.TranslationInfo;

public interface TranslationinfoListener {
    void translationInfosuccess(TranslationInfo o);
}
