package com.taldalia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.taldalia.ad.config.SYActionCode;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.ad.utils.RoleTimeCache;
import com.taldalia.game.utils.DateUtil;
import java.util.HashMap;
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
import stubserver.StubServer;

/** The role log: role events and the play-duration report reach the server, signed. */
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
    public void roleEventsReachTheServerSignedAndOtherTypesSendNothing() throws Exception {
        SYAction.getInstance().submitRoleData(SYActionCode.ROLE_CREATE, role("r7", "1"));
        await("/log/role/create", 1);
        SYAction.getInstance().submitRoleData(4, role("r7", "1"));
        SYAction.getInstance().submitRoleData(SYActionCode.ROLE_UP, role("r7", "9"));
        await("/log/role/level-up", 1);
        SYAction.getInstance().submitRoleData(SYActionCode.ROLE_LOGIN, role("r7", "9"));
        await("/log/role/login", 1);

        // the stand-in answers code 0 only to a valid sign
        assertEquals("9", CrashRoutes.of(server).roles.get("r7").get("role_level"));
        assertEquals("10001", server.requests("/log/role/login").get(0).params().get("account_id"));
        long roleLogs = server.requests().stream().filter(r -> r.path.startsWith("/log/role/")).count();
        assertEquals(3, roleLogs);
    }

    @Test
    public void playDurationCountsForegroundTicksOnlyAndAddsTheDaysCache() throws Exception {
        String today = DateUtil.getCurDate("yyyy-MM-dd");
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r8", today, 3);
        SYAction.getInstance().submitRoleData(SYActionCode.ROLE_LOGIN, role("r8", "1"));
        await("/log/role/login", 1);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create().start().resume();

        SYAction.getInstance().onStart(game.get());
        SYAction.getInstance().onResume(game.get());
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        await("/log/play-duration", 1);
        assertEquals(Integer.valueOf(5), CrashRoutes.of(server).durations.get("r8 " + today));
        assertEquals(5, RoleTimeCache.getInstance().getRoleDurationTime(app, "r8", today));

        SYAction.getInstance().onPause(game.get());
        SYAction.getInstance().onStop(game.get());
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(1, server.requests("/log/play-duration").size());
    }

    @Test
    public void roleCacheStartsAgainOnANewDay() {
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-01", 5);
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-01", 5);
        assertEquals(10, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-01"));
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r9", "2026-01-02", 5);
        assertEquals(5, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-02"));
        assertEquals(0, RoleTimeCache.getInstance().getRoleDurationTime(app, "r9", "2026-01-01"));
    }

    private static Map<String, Object> role(String roleId, String level) {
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
