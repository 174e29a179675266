/*
 * Runs SYAction's role log against a local server. setUp points WebServerApi.HW_AD_HOST at it,
 * sets timeUp to 2 and countTime to 60, and initializes SYAction; tearDown destroys it and sets
 * timeUp back to 5. Tests reach SYAction through a LeLanSDK login and ReportUtils, or by calling
 * submitRoleData directly. They wait with await for the expected server path, then read what the
 * server stored through CrashRoutes. The last test checks RoleTimeCache by itself.
 */
package com.taldalia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.UserExtraData;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.taldalia.sdk.ReportUtils;
import com.taldalia.ad.config.SYActionCode;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.ad.utils.RoleTimeCache;
import com.taldalia.game.utils.DateUtil;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubserver.CrashRoutes;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

/** The role log: role data after the first login and the play-duration report reach the server, signed. */
@RunWith(RobolectricTestRunner.class)
public class SYActionTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        WebServerApi.HW_AD_HOST = server.url();
        SYAction.setTimeUp(2);
        SYAction.setCountTime(60);
        SYAction.getInstance().initSYAction(app, false);
    }

    @After
    public void tearDown() {
        SYAction.getInstance().onDestroy();
        SYAction.setTimeUp(5);
        server.stop();
    }

    @Test
    public void afterTheFirstLoginRoleDataFromLeLanSDKReachesTheServerSigned() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The package's metaData may be null; a Bundle is made so the keys below can be put.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // Project id, app id and server URL go into the app's metadata so LeLanSDK initializes
        // against this server.
        info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        WebServerApi.initWebConfiguration("http://unset.example"); // role data goes nowhere until the login starts the role log
        // Reassigned after initWebConfiguration, so role requests go to this server.
        WebServerApi.HW_AD_HOST = server.url();
        List<String> events = new CopyOnWriteArrayList<>();
        // A proxy stands in for every listener method and records its name; the loop below waits
        // for onLoginSuccess.
        ILeLanSDKListener listener = (ILeLanSDKListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILeLanSDKListener.class}, (proxy, method, args) -> events.add(method.getName()));
        LeLanSDK.getInstance().initData(host, 1001, listener);
        LeLanSDK.getInstance().login(host);
        // Polls up to ten seconds, idling the main looper every 25 ms so login callbacks posted
        // there run; on timeout it ends without failing.
        for (long end = System.currentTimeMillis() + 10000; !events.contains("onLoginSuccess") && System.currentTimeMillis() < end; Thread.sleep(25)) {
            ShadowLooper.idleMainLooper();
        }

        LeLanSDK.getInstance().submitExtraData(role(SYActionCode.ROLE_CREATE, "r7", 1));
        await("/log/role/create", 1);
        // A submission of type 4 adds no role request: the count below is two, create and
        // level-up.
        LeLanSDK.getInstance().submitExtraData(role(4, "r7", 1));
        // the framework's role events reach the channel through ReportUtils
        ReportUtils.onReport("{\"eventType\":\"roleUp\",\"roleID\":\"r7\",\"roleName\":\"Hero\",\"roleLevel\":\"9\",\"vip\":\"0\"}");
        await("/log/role/level-up", 1);

        // the stand-in keeps a role only under a valid sign
        assertEquals("9", CrashRoutes.of(server).roles.get("r7").get("role_level"));
        // The stored account id is the one from LeLanSDK's login data.
        assertEquals(LeLanSDK.getInstance().getLoginData().getData().getAccount_id(), CrashRoutes.of(server).roles.get("r7").get("account_id"));
        long roleLogs = server.requests().stream().filter(r -> r.path.startsWith("/log/role/")).count();
        assertEquals(2, roleLogs);
    }

    @Test
    public void playDurationCountsForegroundTicksOnlyAndAddsTheDaysCache() throws Exception {
        String today = DateUtil.getCurDate("yyyy-MM-dd");
        // Today's cache for r8 starts at 3.
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r8", today, 3);
        SYAction.getInstance().submitRoleData(SYActionCode.ROLE_LOGIN, roleMap("r8", "1"));
        await("/log/role/login", 1);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create().start().resume();

        SYAction.getInstance().onStart(game.get());
        SYAction.getInstance().onResume(game.get());
        // 120 s of foreground looper time produce one report of 5 for r8 today, the cached 3 plus
        // 2 more, and the cache holds the same 5.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        await("/log/play-duration", 1);
        assertEquals(Integer.valueOf(5), CrashRoutes.of(server).durations.get("r8 " + today));
        assertEquals(5, RoleTimeCache.getInstance().getRoleDurationTime(app, "r8", today));

        SYAction.getInstance().onPause(game.get());
        SYAction.getInstance().onStop(game.get());
        // After pause and stop, 300 s more of looper time and a real sleep bring no second report,
        // so ticks count only in the foreground.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(1, server.requests("/log/play-duration").size());
    }

    @Test
    public void roleCacheStartsAgainOnANewDay() {
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-01", 5);
        // Two adds of 5 on one day sum to 10.
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-01", 5);
        assertEquals(10, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-01"));
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-02", 5);
        // An add on the next day starts that day at 5, and the earlier day then reads 0, so the
        // earlier day's total is not kept.
        assertEquals(5, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-02"));
        assertEquals(0, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-01"));
    }

    private static UserExtraData role(int type, String roleId, int level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setRoleID(roleId);
        data.setRoleName("Hero");
        data.setServerID("s1");
        data.setServerName("Server One");
        data.setRoleLevel(level);
        return data;
    }

    /**
     * Keys use the same names the server stores and the first test reads back (role_level,
     * account_id), plus map_params with a null referrer.
     */
    private static Map<String, Object> roleMap(String roleId, String level) {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", "10001");
        map.put("account_name", "player1");
        map.put("role_id", roleId);
        map.put("role_name", "Hero");
        map.put("server_id", "s1");
        map.put("server_name", "Server One");
        map.put("role_level", level);
        map.put("role_vip_level", "0");
        Map<String, String> params = new HashMap<>();
        params.put("project_id", "1");
        params.put("referrer", null);
        map.put("map_params", params);
        return map;
    }

    private void await(String path, int count) throws Exception {
        // Polls up to five seconds for at least count requests at path. On success it sleeps 100
        // ms and idles once more so response callbacks run; otherwise it fails naming the path.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (server.requests(path).size() >= count) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the server got no " + path);
    }
}
