/*
 * Connects the game SDK to the AIHelp customer-support library. init reads the app key, domain and
 * app id from string resources looked up by name and starts AIHelp. showConversation turns a
 * possibly null PlayerInfo into blank-safe strings, opens the support page and then sends the
 * player's profile. That profile merges the key/value pairs from the player's ext data JSON with
 * fixed VIP, recharge and level entries into the custom data.
 */
package com.example.sdklibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.sdklibrary.bean.PlayerInfo;

import java.util.Iterator;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 接入aihelp
 */
public class AIHelpOperationUtils{

    private static final  String TAG="AiHelpOperationUtils";
    private static AIHelpOperationUtils aiHelpOperationUtils;

    //单例
    private AIHelpOperationUtils() {
    }

    /**
     * Creates the single instance lazily, checking again inside the class lock so two threads that
     * both pass the first null check still build only one.
     */
    public static AIHelpOperationUtils getInstance() {
        if (aiHelpOperationUtils == null) {
            synchronized (AIHelpOperationUtils.class) {
                if (aiHelpOperationUtils == null) {
                    aiHelpOperationUtils = new AIHelpOperationUtils();
                }
            }
        }
        return aiHelpOperationUtils;
    }

    //初始化
    public void init(Context context) {
        //初始化AIheLp
        AIHelpSupport.init(context, context.getString(ResourceUtil.getStringId(context,"aihelp_appkey")),
                context.getString(ResourceUtil.getStringId(context,"aihelp_domain")),
                context.getString(ResourceUtil.getStringId(context,"aihelp_appid")));
        // The registered callback has an empty body, so nothing runs when AIHelp reports that it
        // has finished initializing.
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {
            }
        });

    }

    //提交玩家数据并显示客服页面
    public void showConversation( PlayerInfo playerInfo) {
        // Every field starts as an empty string, so a null playerInfo still produces a user
        // config, with blank values.
        String uid = "";
        String userName = "";
        String userTags = "";
        String server = "";
        String vipNum = "";
        String recharge = "";
        String level = "";

        if (playerInfo != null) {
           userName= TextUtils.isEmpty(playerInfo.getPlayerName())?"":playerInfo.getPlayerName();
            uid = TextUtils.isEmpty(playerInfo.getPlayerUid()) ? "" : playerInfo.getPlayerUid();
            server = TextUtils.isEmpty(playerInfo.getServerId()) ? "" : playerInfo.getServerId();
            vipNum = TextUtils.isEmpty(playerInfo.getVipRank()) ? "" : playerInfo.getVipRank();
            recharge = "";
            // recharge ends up as the total recharge text, or "" when that is empty. Only an exact
            // "0" tags the user as non-paying, so an empty total is tagged as paying.
            if (!TextUtils.isEmpty(playerInfo.getTotalRecharge())) {
                recharge = recharge + playerInfo.getTotalRecharge();
            }
            playerInfo.isStaffService();
            level = TextUtils.isEmpty(playerInfo.getLevel()) ? "" : playerInfo.getLevel();

            //0的话是非充值用户
            userTags = recharge.equals("0") ? "非充值用户"  : "充值用户";
        }

        //显示客服页面
        AIHelpSupport.show("E001");

        //ps:更新用户数据
        JSONObject paramsJson = new JSONObject();
        try {
            // Ext keys are copied first, so the three fixed keys put afterwards overwrite any ext
            // key with the same name. For example, ext {"VIP等级":"9"} with vipNum "3" ends as "3".
            if(playerInfo != null && !TextUtils.isEmpty(playerInfo.getExtData())){
                JSONObject ext = new JSONObject(playerInfo.getExtData());
                Iterator it = ext.keys();
                while(it.hasNext()) {
                    String key = (String) it.next(); //获得keys
                    paramsJson.put(key,ext.get(key));
                }
            }
            paramsJson.put("VIP等级", vipNum);
            paramsJson.put("总充值金额", recharge);
            paramsJson.put("角色等级", level);

        } catch (JSONException e) {
            // If the ext string is not valid JSON, the constructor throws before any key is
            // copied. The three fixed puts are then skipped as well, leaving paramsJson empty.
            e.printStackTrace();
        }

        // The config is built and sent even when playerInfo is null or parsing failed, so it
        // carries blank ids and whatever paramsJson holds. The support page has already been shown
        // by this point.
        UserConfig uc = new UserConfig.Builder()
                .setUserId(uid)
                .setUserName(userName)
                .setServerId(server)
                .setUserTags(userTags)
                .setCustomData(paramsJson.toString())
                .setSyncCrmInfo(true)
                .build();
        AIHelpSupport.updateUserInfo(uc);


    }

}
