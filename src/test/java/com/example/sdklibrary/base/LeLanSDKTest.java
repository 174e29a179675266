package com.example.sdklibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LeLanRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeLanSDKTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            events.add("init " + code);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister, boolean isSwitch, boolean isDefaultRegister) {
            events.add("login " + accountId + " " + name + " " + tick + " " + ts + " default=" + isDefaultRegister);
        }

        @Override
        public void onSwitch() {
            events.add("switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
            events.add("paid " + code);
        }

        @Override
        public void onExit(int code, String msg) {
            events.add("exit " + code);
        }

        @Override
        public void onResult(int code, String msg) {
            events.add("result " + code + " " + msg);
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            events.add("bound " + channel);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        Field instance = LeLanSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    @Test
    public void initThenLoginQuickRegistersAGuest() throws Exception {
        LeLanSDK.getInstance().initData(activity, 1001, listener);
        waitFor(() -> has("init"));
        assertEquals("init 1", events.get(0));

        LeLanSDK.getInstance().login(activity);
        waitFor(() -> has("login"));
        System.out.println(events);
        System.out.println(server.requests());
        assertTrue(has("login"));
    }
}
