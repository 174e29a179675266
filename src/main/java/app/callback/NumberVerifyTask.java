/*
 * Holds one request's parameter map. When doInBackground is called, it passes that map to
 * WebServerApi2.getNumberVerifyCode and returns the NumberVerifyInfo it gets back.
 */
package app.callback;

import app.network.WebServerApi2;

import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.utils.asynctask.IDoInBackground;
import com.example.sdklibrary.utils.asynctask.IPublishProgress;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 获取图形验证码任务
 */
public class NumberVerifyTask implements IDoInBackground {

    public final Map params;

    public NumberVerifyTask(Map params) {
        this.params = params;
    }

    @Override
    public NumberVerifyInfo doInBackground(IPublishProgress caller, Object... args) {
        // This stays null when an UnsupportedEncodingException is thrown, so the caller receives
        // null and must handle it.
        NumberVerifyInfo info = null;
        try {
            info = WebServerApi2.getNumberVerifyCode(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return info;
    }
}
