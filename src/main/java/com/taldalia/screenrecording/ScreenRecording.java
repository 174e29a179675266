/*
 * Bridges Unity script calls to the SYScreenSnapshots recording plugin. init hands it the app key,
 * and updateGameInfo packs the player and role details into a BaseInfoBean for it. Both calls pass
 * UnityPlayer.currentActivity as it stands at the moment of the call.
 */
package com.taldalia.screenrecording;

import com.sy.core.recordutil.SYScreenSnapshots;
import com.sy.core.recordutil.bean.BaseInfoBean;
import com.unity3d.player.UnityPlayer;

public class ScreenRecording {
    /**
     * 初始化
     */
    public static void init(String appKey) {
        Utils.log("init");
        // The plugin is set up against whatever activity Unity holds at this moment, not a stored
        // one.
        SYScreenSnapshots.getInstance().initPlugin(UnityPlayer.currentActivity, appKey);
    }

    /**
     * 更新基础信息
     * @param accountId        用户唯一标识
     * @param roleLevel        角色等级
     * @param roleName         角色名称
     * @param roleId           角色Id
     * @param serverName       服务器名
     * @param Ext             额外信息
     */
    public static void updateGameInfo(String accountId, String roleLevel, String roleName, String roleId, String serverName, String Ext){
        Utils.log("updateGameInfo accountId : "+accountId+" roleLevel : "+roleLevel+" roleName : "+roleName+" roleId : "+roleId+" serverName : "+serverName+" Ext : "+Ext);
        BaseInfoBean baseInfo = new BaseInfoBean();
        baseInfo.setAccountId(accountId);
        baseInfo.setRoleLevel(roleLevel);
        baseInfo.setRoleName(roleName);
        baseInfo.setRoleId(roleId);
        baseInfo.setServerName(serverName);
        // The Ext argument becomes the bean's extension field.
        baseInfo.setExtension(Ext);
        SYScreenSnapshots.getInstance().updateGameInfo(UnityPlayer.currentActivity,baseInfo);
    }
}
