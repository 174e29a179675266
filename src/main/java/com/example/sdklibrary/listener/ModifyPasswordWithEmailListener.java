/*
 * Success-only callback delivering Allbackinfo through onModifyPasswordWithEmailSuccess; no
 * failure method is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.Allbackinfo;

public interface ModifyPasswordWithEmailListener {
    void onModifyPasswordWithEmailSuccess(Allbackinfo allbackinfo);
}
