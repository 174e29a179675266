/*
 * Robolectric tests that drive the LeLan SDK's screens against a StubServer and its LeLanRoutes.
 * Each test checks the input mistake a screen refuses, then the effect of its real job. setUp
 * writes the server address and ids into the app metadata, clears the SDK singleton and saved
 * accounts, and waits for the init callback, so every test starts freshly initialised. Listener
 * callbacks become short strings in events, and waitFor polls the main looper until a condition
 * over those strings, the server's requests or a screen holds. Toasts, dialogs and started
 * activities are read through Robolectric shadows.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.ui.adapter.LoginTypeAdapter;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LeLanRoutes;
import stubserver.StubServer;

/** The LeLan screens' jobs, each with the mistake its screen checks first, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeLanScreensTest {
    private StubServer server;
    private Activity host;
    /**
     * Filled by the listener's callbacks and scanned by waitFor conditions. The copy-on-write list
     * lets a stream over it run while a callback adds to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Only init, login, switch and binding callbacks are recorded, as strings such as "init 1" or
     * "bound google"; pay, exit and result callbacks are ignored.
     */
    private final ILeLanSDKListener listener = new ILeLanSDKListener() {
        @Override
        public void onInitSuccess(int code, String msg) {
            events.add("init " + code);
        }

        @Override
        public void onLoginSuccess(int code, String accountId, String ts, String tick, String name, boolean isRegister, boolean isSwitch, boolean isDefaultRegister) {
            events.add("login " + name);
        }

        @Override
        public void onSwitch() {
            events.add("switch");
        }

        @Override
        public void onPlaySuccess(int code, String msg, LeLanPayParams params) {
        }

        @Override
        public void onExit(int code, String msg) {
        }

        @Override
        public void onResult(int code, String msg) {
        }

        @Override
        public void onBindingSuccess(int code, String channel) {
            events.add("bound " + channel);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Project id, app id and server URL go into the application metadata Robolectric reports
        // for this package, with a slash added after the stub's address. metaData can be null, so
        // it is created first.
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // Drops the previous test's object held in the private static instance field.
        Field instance = LeLanSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the last test's saved accounts (cached preferences, the file on external storage) go too
        Field preferences = SharedPreferencesUtils.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, null);
        new File(Environment.getExternalStorageDirectory(), "dacb.nip").delete();
        LeLanSDK.getInstance().initData(host, 1001, listener);
        // Every test needs init to report code 1 before it starts. waitFor gives up silently, so a
        // failed init shows only in later assertions.
        waitFor(() -> events.contains("init 1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to 400 rounds of idling the main looper and sleeping 25 ms, about 10 seconds, and
     * stops early once the condition holds. The final idle runs whatever the last round posted; a
     * timeout returns without failing.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean requested(String path) {
        // Matches the exact path of any request the StubServer has received since setUp started
        // it.
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    private static void tap(Activity screen, String id) {
        // Looks the view up by resource name through ResourceUtil and clicks it, which runs the
        // screen's click listener on the calling thread.
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    private static void type(Activity screen, String id, String text) {
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, id))).setText(text);
    }

    private static String codeSentTo(String to) {
        // Each sentCodes key ends with ":" plus the recipient, so the suffix test finds the code
        // for an email or a phone number. null means no code has been sent yet, which the waitFor
        // conditions rely on.
        for (Map.Entry<String, String> sent : LeLanRoutes.sentCodes.entrySet()) {
            if (sent.getKey().endsWith(":" + to)) {
                return sent.getValue();
            }
        }
        return null;
    }

    private void login() throws InterruptedException {
        // Any login callback counts; the test does not choose which account the SDK signs in.
        LeLanSDK.getInstance().login(host);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login")));
    }

    @Test
    public void emailRegistrationAsksForTheAgreementThenLogsInAndSavesTheEmail() throws Exception {
        EmailRegisterActivity screen = Robolectric.buildActivity(EmailRegisterActivity.class).setup().get();
        type(screen, "ed_email", "mei@example.com");
        tap(screen, "text_get_verify_code");
        waitFor(() -> codeSentTo("mei@example.com") != null);
        type(screen, "ed_email_verify_code", codeSentTo("mei@example.com"));
        type(screen, "ed_password", "secret44");
        // Registering before the agreement is ticked must show the toast and must not reach the
        // registration endpoint.
        tap(screen, "btn_register");
        assertEquals("Please agree to the user agreement first", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/account/oauthRegLogin"));

        tap(screen, "img_confirm_check");
        tap(screen, "btn_register");
        waitFor(() -> events.contains("login mei@example.com"));
        assertTrue(events.contains("login mei@example.com"));
        // After registration, the first saved account carries the email as its name.
        SelectPhone saved = UserUtils.getInstance().getSelectPhoneList(host).get(0);
        assertEquals("mei@example.com", saved.getName());
    }

    @Test
    public void googleBindingFailsWithoutAnAccountThenBinds() throws Exception {
        login();
        BindingAccountListNewActivity screen = Robolectric.buildActivity(BindingAccountListNewActivity.class).setup().get();
        // Waits until the screen has asked the server for binding info before any tap.
        waitFor(() -> requested("/account/oauthBinInfo"));
        tap(screen, "rl_google_binding");
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The sign-in activity's result is delivered by hand; with no signed-in account, the
        // screen shows the failure toast.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals("Google login failed", ShadowToast.getTextOfLatestToast());

        // Once GoogleSignIn.signIn supplies an account, the same tap and result lead to the google
        // binding callback.
        GoogleSignIn.signIn("g-77", "Mei", "mei@gmail.example");
        tap(screen, "rl_google_binding");
        signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        waitFor(() -> events.contains("bound google"));
        assertTrue(events.contains("bound google"));
    }

    @Test
    public void passwordChangeChecksTheConfirmationThenChangesIt() throws Exception {
        login();
        // setUp cleared the saved accounts, so the first saved entry comes from this login; its
        // password fills the old-password field.
        SelectPhone guest = UserUtils.getInstance().getSelectPhoneList(host).get(0);
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(screen, "old_psw_ed", guest.getPassword());
        type(screen, "new_psw_ed", "newpass33");
        type(screen, "newpsw_ed", "newpass34");
        tap(screen, "account_password_findbtn");
        // A confirmation that differs from the new password is refused with a toast.
        assertEquals("The two new passwords differ", ShadowToast.getTextOfLatestToast());

        type(screen, "newpsw_ed", "newpass33");
        tap(screen, "account_password_findbtn");
        // A successful change ends in the switch callback. The new password must then be on the
        // server's account and in the saved entry.
        waitFor(() -> events.contains("switch"));
        assertEquals("newpass33", LeLanRoutes.accounts.values().stream()
                .filter(a -> guest.getName().equals(a.name)).findFirst().get().password);
        assertEquals("newpass33", UserUtils.getInstance().getSelectPhoneList(host).get(0).getPassword());
    }

    @Test
    public void phoneBindingAsksForTheNumberThenBindsWithTheSentCode() throws Exception {
        login();
        PhoneBinding screen = Robolectric.buildActivity(PhoneBinding.class).setup().get();
        tap(screen, "phonebinding_getsmscode_btn");
        // Asking for a code while the number is empty shows a toast.
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast());

        type(screen, "phonebinding_phone_ed", "0912345678");
        tap(screen, "phonebinding_getsmscode_btn");
        waitFor(() -> codeSentTo("0912345678") != null);
        type(screen, "phonebinding_smscode_ed", codeSentTo("0912345678"));
        tap(screen, "immediately_binding_btn");
        waitFor(() -> requested("/phone/bind"));
        // The success toast follows the bind response, so the test waits for the request and then
        // for the toast.
        waitFor(() -> "Phone number bound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Phone number bound", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResetScreensClearButtonEmptiesTheEmail() {
        // The modify_email extra prefills the email field that the clear button then empties.
        ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class,
                new Intent(host, ForgetActivity.class).putExtra("modify_email", "mei@example.com")).setup().get();
        tap(screen, "img_clear_email");
        assertEquals("", ((EditText) screen.findViewById(ResourceUtil.getId(screen, "et_email_address"))).getText().toString());
    }

    @Test
    public void guestLoginTypeAsksFirstThenLogsInAsAGuest() throws Exception {
        android.provider.Settings.Secure.putString(host.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e7a1d2c9b3f4a60");
        SwitchAccountNewActivity screen = Robolectric.buildActivity(SwitchAccountNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(ResourceUtil.getId(screen, "recl_login"));
        LoginTypeAdapter adapter = (LoginTypeAdapter) list.getAdapter();
        int guest = 0;
        // Finds the position of the visitor row in the adapter's list; with no such row, get
        // throws once the index passes the end.
        while (!"visitor".equals(adapter.loginTypes.get(guest).getLoginType())) {
            guest++;
        }
        // Clicking the row opens a confirmation dialog, and no guest registration request is sent
        // until its positive button is pressed.
        list.getChildAt(guest).findViewById(ResourceUtil.getId(screen, "rl_login")).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(requested("/device/regLogin"));

        ask.findViewById(ResourceUtil.getId(screen, "dialog_button_positive")).performClick();
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login")));
        assertTrue(requested("/device/regLogin"));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("login")));
    }

    @Test
    public void twitterAndLineRowsTheServerOffersLogInThroughTheirSignIn() throws Exception {
        // The server now offers four login types and init runs again; the second init callback
        // brings events to two entries.
        LeLanRoutes.loginTypes = List.of("account", "guest", "8", "9");
        LeLanSDK.getInstance().initData(host, 1001, listener);
        waitFor(() -> events.size() == 2);
        SwitchAccountNewActivity screen = Robolectric.buildActivity(SwitchAccountNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(ResourceUtil.getId(screen, "recl_login"));
        LoginTypeAdapter adapter = (LoginTypeAdapter) list.getAdapter();
        // These four server types yield six rows, and the fifth row is Twitter.
        assertEquals(6, adapter.getItemCount());
        assertEquals("twitter", adapter.loginTypes.get(4).getLoginType());

        // TwitterAuthClient.signIn and LineLoginApi.signIn set the users the two sign-in flows
        // return. The expected login names u8_99 and u9_L1 carry the ids given to them.
        TwitterAuthClient.signIn(99, "carl");
        list.getChildAt(4).findViewById(ResourceUtil.getId(screen, "rl_login")).performClick();
        waitFor(() -> events.contains("login u8_99"));
        assertTrue(events.contains("login u8_99"));

        LineLoginApi.signIn("L1", "Dan");
        list.getChildAt(5).findViewById(ResourceUtil.getId(screen, "rl_login")).performClick();
        // The LINE row starts an activity whose result is delivered by hand.
        Intent line = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(line, Activity.RESULT_OK, new Intent());
        waitFor(() -> events.contains("login u9_L1"));
        assertTrue(events.contains("login u9_L1"));
        // The nickname from the LINE sign-in is stored on the server's account.
        assertEquals("Dan", LeLanRoutes.account("u9_L1").nickname);
    }

    @Test
    public void captchaPictureLoadsFromTheServerAndAnEmptyCodeIsRefused() throws Exception {
        Intent intent = new Intent(host, VerifyCodeActivity.class).putExtra("type", "register");
        VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        // The captcha counts as loaded once the image view holds a BitmapDrawable.
        waitFor(() -> screen.captchaImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(screen.captchaImage.getDrawable() instanceof BitmapDrawable);

        tap(screen, "confirm");
        // Confirming with an empty code shows the toast and leaves the screen open.
        assertEquals("验证码输入不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** Init again, after the run changed the server's setup. */
    private void initAgain() throws InterruptedException {
        // Clearing events first means only the new init callback can meet the wait below, not the
        // one from setUp.
        events.clear();
        LeLanSDK.getInstance().initData(host, 1001, listener);
        waitFor(() -> events.contains("init 1"));
    }

    @Test
    public void forcedRealNameTakesTheSmsLoginOnToVerification() throws Exception {
        // The switch is set before initAgain, so the new init sees it.
        LeLanRoutes.switches.put("card_auth_name", "display");
        initAgain();
        SMSRegister screen = Robolectric.buildActivity(SMSRegister.class).setup().get();
        type(screen, "sms_phone_ed", "0911000111");
        tap(screen, "get_smscode_btn");
        waitFor(() -> codeSentTo("0911000111") != null);
        type(screen, "sms_code_edittext", codeSentTo("0911000111"));
        tap(screen, "smscode_login_btn");
        waitFor(screen::isFinishing);
        List<String> started = new ArrayList<>();
        // Drains every activity the screen started and keeps their class names, because the
        // real-name screen need not be the last one.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(RealnameActivity.class.getName()));
    }

    @Test
    public void aPhoneAccountClosesItsRegistrationAndIsOfferedThePasswordChange() throws Exception {
        PhoneRegister screen = Robolectric.buildActivity(PhoneRegister.class).setup().get();
        type(screen, "phone_register_ed", "0922000222");
        tap(screen, "phone_register_smscode_getbtn");
        waitFor(() -> codeSentTo("0922000222") != null);
        type(screen, "phone_register_smscode_ed", codeSentTo("0922000222"));
        type(screen, "phone_register_psw_ed", "secret22");
        tap(screen, "phone_register_btn");
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
        // A fresh user centre then shows the password-change row for the phone account.
        assertEquals(View.VISIBLE, center.modifyPwdLayout.getVisibility());
    }

    @Test
    public void theMaintenanceScreenShowsItsEndAndTheBackKeyKeepsIt() throws Exception {
        LeLanRoutes.maintenance = true;
        initAgain();
        SystemmaintenanceActivity screen = Robolectric.buildActivity(SystemmaintenanceActivity.class).setup().get();
        assertEquals("Maintenance until 12:00 UTC", ((TextView) screen.findViewById(ResourceUtil.getId(screen, "vindicate_time"))).getText().toString());
        // Back is sent as a full press, down then up; the screen answers with a toast and does not
        // finish.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("The system is under maintenance", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void termsNeedBothTicksBeforeTheLoginScreen() {
        UserTermsActivity screen = Robolectric.buildActivity(UserTermsActivity.class).setup().get();
        // One tap on the privacy box does not satisfy the agree button. After a second tap on the
        // same box, the button finishes the screen and starts AccountLogin.
        tap(screen, "img_check_privacy");
        tap(screen, "bt_agree_terms");
        assertEquals("Please agree to the user agreement first", ShadowToast.getTextOfLatestToast());

        tap(screen, "img_check_privacy");
        tap(screen, "bt_agree_terms");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
