/*
 * Success-only callback handing a MolPayBean to molBackInfoSuccess; no failure method is declared.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.MolPayBean;

public interface MolBackInfo {
    void molBackInfoSuccess(MolPayBean molBackInfo);
}
