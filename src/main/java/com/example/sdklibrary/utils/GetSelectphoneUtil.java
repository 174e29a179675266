/*
 * Looks up stored SelectPhone lists, either from SharedPreferencesUtils by picture name or read
 * from a file, and returns only the first entry, or null when the list is null or empty.
 */
package com.example.sdklibrary.utils;

import android.content.Context;

import com.example.sdklibrary.bean.SelectPhone;

import java.io.File;
import java.util.List;

public class GetSelectphoneUtil {

    public static SelectPhone GetSelectPhone(Context context,String picname){
        List<SelectPhone> selectPhones= SharedPreferencesUtils.getSelectBean(context,picname);
        if (selectPhones!=null && selectPhones.size()>0){
          return    selectPhones.get(0);
        }
        return null;
    }

    public static SelectPhone getSelectBySd(File file){
        List<SelectPhone> selectPhones=SharedPreferencesUtils.readbysd(file);
        if (selectPhones!=null && selectPhones.size()>0){
            return selectPhones.get(0);
        }
        return null;
    }
}
