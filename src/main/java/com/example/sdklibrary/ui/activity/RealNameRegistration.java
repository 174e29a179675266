/*
 * Shows the activity_real_name_registration layout and does nothing more: no views are looked up,
 * and no listeners or orientation settings are applied.
 */
package com.example.sdklibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.sdklibrary.utils.ResourceUtil;

public class RealNameRegistration extends BaseActivity {
    public Context context=this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "activity_real_name_registration"), null);

        setContentView(layout);
    }

}
