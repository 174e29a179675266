/*
 * Robolectric tests of the SDK's login, registration, binding, payment, device-code and notice
 * screens. setUp resets the SDK singleton, cached preferences and saved-account files, sets the
 * project, app and server meta-data, and finishes init before each test, so events starts as
 * ["init 1"]. Tests reach screens the way the SDK opens them. loginScreen and
 * loginScreenFromSwitcher call LeLanSDK.login, and started() builds the activity from the recorded
 * intent; other tests build an activity directly. The test then taps and types by resource-id
 * name. Results come from toasts, the server's recorded requests, LeLanRoutes state, preferences
 * and the listener's strings.
 */
package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.Util;
import com.facebook.AccessToken;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LeLanPayRoutes;
import stubserver.LeLanRoutes;
import stubserver.StubServer;

/** The LeLan login and account screens, opened from the SDK's own starts, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StubServer server;
    private Activity host;
    /**
     * Only three callbacks are recorded: "init 1", "login <name>" and "bound <channel>". The other
     * listener methods do nothing.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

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
        PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        // Unlike LeLanSDKTest, this setUp also sets LeLanProjectId, parsed from the routes'
        // string, as an integer meta-data value.
        info.applicationInfo.metaData.putInt("LeLanProjectId", Integer.parseInt(LeLanRoutes.PROJECT_ID));
        info.applicationInfo.metaData.putInt("LeLanAppId", Integer.parseInt(LeLanRoutes.APP_ID));
        info.applicationInfo.metaData.putString("LeLanServerUrl", server.url() + "/");
        // Clearing the static instance gives each test a new SDK that is bound to this test's
        // listener.
        Field instance = LeLanSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field preferences = SharedPreferencesUtils.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, null);
        forgetSavedAccounts();
        // Init is finished here, so every test starts from an initialized SDK, and events already
        // holds one entry.
        LeLanSDK.getInstance().initData(host, 1001, listener);
        waitFor(() -> events.contains("init 1"));
    }

    @After
    public void tearDown() {
        server.stop();
        // The files are also deleted after each test, so a following test class starts with no
        // saved accounts.
        forgetSavedAccounts();
    }

    /** Saved accounts also live in files on external storage, which outlive a test. */
    private static void forgetSavedAccounts() {
        new File(Environment.getExternalStorageDirectory(), "dacb.nip").delete();
        new File(Environment.getExternalStorageDirectory(), "john.data").delete();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 400 rounds of 25 ms, about 10 s. A timeout returns silently and leaves
        // the failure to the next assertion.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean requested(String path) {
        // The path must match exactly; query strings are not part of path.
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    private boolean loggedIn(String name) {
        return events.contains("login " + name);
    }

    private static void tap(Activity screen, String id) {
        // The id is resolved by name at runtime. A name with no view gives a null view, and the
        // test fails with an exception.
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    private static void type(Activity screen, String id, String text) {
        ((EditText) screen.findViewById(ResourceUtil.getId(screen, id))).setText(text);
    }

    /** The screen the last start asked for, brought up as the device would. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next;
        do {
            // Each pass pops one recorded start. Starts of other screens are skipped until the
            // wanted class appears, and an empty queue fails the assertion with the screen's name.
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", next);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        // setup runs the screen through create, start and resume with the recorded intent, so its
        // extras reach the screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The first login quick-registers a guest, saved on the device. */
    private String guest() throws InterruptedException {
        LeLanSDK.getInstance().login(host);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login")));
        // One recorded start is dropped, so a later started() call does not begin from whatever
        // this login opened.
        shadowOf(host).getNextStartedActivity();
        return LeLanRoutes.accounts.values().iterator().next().name;
    }

    /** Terms agreed and nothing saved: the SDK's login opens the login screen. */
    private AccountLogin loginScreen() {
        // The flag matters: in LeLanSDKTest a first login with agree_terms unset quick-registers a
        // guest and then sets it to yes.
        SharedPreferencesUtils.setParam(host, "agree_terms", "yes");
        LeLanSDK.getInstance().login(host);
        return started(host, AccountLogin.class);
    }

    @Test
    public void passwordLoginChecksTheFieldsShowsTheServersRefusalAndLogsIn() throws Exception {
        AccountLogin screen = loginScreen();
        tap(screen, "account_login_btn");
        // With both fields empty, the check fails locally with a toast and no request is sent.
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/account/login"));

        // an account the player made before, on another device
        tap(screen, "quick_register_btn");
        // The check is for more than one event because "init 1" is already there; the quick
        // register adds the login.
        waitFor(() -> events.size() > 1);
        String name = LeLanRoutes.accounts.values().iterator().next().name;
        // The password comes from the route's record of the account it created.
        String password = LeLanRoutes.accounts.values().iterator().next().password;
        // The list is cleared so that loggedIn(name) below can only match the later password
        // login.
        events.clear();

        AccountLogin again = loginScreenFromSwitcher();
        type(again, "account_login_ed", name);
        type(again, "password_login_ed", "wrong-one");
        tap(again, "account_login_btn");
        // The toast changes from the local one only when the server's answer arrives.
        waitFor(() -> !"Please enter the password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open for another try.
        assertFalse(again.isFinishing());

        type(again, "password_login_ed", password);
        tap(again, "account_login_btn");
        waitFor(() -> loggedIn(name));
        assertTrue(loggedIn(name));
        assertTrue(again.isFinishing());
    }

    private AccountLogin loginScreenFromSwitcher() {
        LeLanSDK.getInstance().login(host);
        // With a saved account, login opens the switcher, and its other_login button opens the
        // login screen.
        SwitchAccountActivity switcher = started(host, SwitchAccountActivity.class);
        tap(switcher, "other_login");
        return started(switcher, AccountLogin.class);
    }

    @Test
    public void quickRegisterMakesANewAccountWhenNoneIsCachedAndLogsInTheCachedOneAfter() throws Exception {
        AccountLogin screen = loginScreen();
        tap(screen, "quick_register_btn");
        waitFor(() -> events.size() > 1);
        LeLanRoutes.Account made = LeLanRoutes.accounts.values().iterator().next();
        assertTrue(loggedIn(made.name));
        assertEquals(made.name, SharedPreferencesUtils.getParam(host, "quickRegisterStatus", "NO"));

        AccountLogin again = loginScreenFromSwitcher();
        // A guest is now cached, so quick register logs it in again: there is still one create
        // request and one account.
        tap(again, "quick_register_btn");
        waitFor(() -> events.stream().filter(e -> e.startsWith("login")).count() == 2);
        // The count would be 2 if the cached guest had been ignored.
        assertEquals(1, server.requests("/account/create").size());
        assertEquals(1, LeLanRoutes.accounts.size());
    }

    @Test
    public void facebookButtonFailsWithoutAnIdentityThenLogsInWithIt() throws Exception {
        AccountLogin screen = loginScreen();
        // With no signed-in identity, the tap fails at once with a toast.
        tap(screen, "facebook_login_image");
        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());

        AccessToken.signIn("fb-31", "Fiona", "fiona@mail.example");
        tap(screen, "facebook_login_image");
        waitFor(() -> loggedIn("u4_fb-31"));
        assertTrue(loggedIn("u4_fb-31"));
        // The login name gets a prefix, while the nickname comes from the identity's display name.
        assertEquals("Fiona", LeLanRoutes.account("u4_fb-31").nickname);
    }

    @Test
    public void aCaptchaClosedWithBackLeavesTheLoginScreenAsItWas() throws Exception {
        // The routes are told that three accounts were already made from this Android ID. With
        // that, the quick register's single create request leads to the captcha popup rather than
        // a login.
        LeLanPayRoutes.madeOnDevice(Util.getAndroidID(host), 3);
        AccountLogin screen = loginScreen();
        tap(screen, "quick_register_btn");
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The captcha is opened for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult captcha = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TCaptchaPopupActivity.class.getName(), captcha.intent.getComponent().getClassName());

        // A cancelled result stands for the back button. The screen stays, no second create is
        // sent, and events holds only the init.
        shadowOf(screen).receiveResult(captcha.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(1, server.requests("/account/create").size());
        assertEquals(List.of("init 1"), events);
    }

    @Test
    public void aSavedAccountIsDeletedOnlyAfterTheDialogsConfirm() throws Exception {
        String guest = guest();
        AccountLogin screen = loginScreenFromSwitcher();
        // The login screen reached from the switcher pre-fills the saved guest's name.
        assertEquals(guest, ((EditText) screen.findViewById(ResourceUtil.getId(screen, "account_login_ed"))).getText().toString());
        tap(screen, "account_list_image");
        View list = screen.accountPopup.getContentView();
        // The popup content is measured and laid out at a fixed 480×800, so views made at layout
        // time exist and the delete icon can be found without showing the popup in a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewById(ResourceUtil.getId(screen, "delete_account_image")).performClick();
        // The negative button of the confirm dialog keeps the account, so the saved list still has
        // one entry.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(screen, "dialog_button_negative")).performClick();
        assertEquals(1, UserUtils.getInstance().getSelectPhoneList(host).size());

        list.findViewById(ResourceUtil.getId(screen, "delete_account_image")).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(screen, "dialog_button_positive")).performClick();
        assertEquals(0, UserUtils.getInstance().getSelectPhoneList(host).size());
        // A confirmed delete also empties the pre-filled account field.
        assertEquals("", ((EditText) screen.findViewById(ResourceUtil.getId(screen, "account_login_ed"))).getText().toString());
    }

    @Test
    public void accountRegistrationNeedsTheAgreementThenCreatesAndLogsIn() throws Exception {
        // The screen is built directly, with no intent from the SDK.
        AccountRegister screen = Robolectric.buildActivity(AccountRegister.class).setup().get();
        type(screen, "register_account_ed", "player1");
        type(screen, "register_password_ed", "secret123");
        tap(screen, "register_submit_btn");
        // The agreement box starts unticked, so the first submit only shows a toast.
        assertEquals("Please agree to the user agreement first", ShadowToast.getTextOfLatestToast());

        tap(screen, "register_agree_image");
        tap(screen, "register_submit_btn");
        waitFor(() -> loggedIn("player1"));
        assertTrue(loggedIn("player1"));
        // The password the route stored is the one that was typed.
        assertEquals("secret123", LeLanRoutes.account("player1").password);
    }

    @Test
    public void aLoginWithNothingBoundShowsTheTipsWhoseButtonOpensTheBindingList() throws Exception {
        AccountLogin screen = loginScreen();
        tap(screen, "quick_register_btn");
        // A login with nothing bound makes the host start the tips screen.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        BindingTipsActivity tips = started(host, BindingTipsActivity.class);
        // Its bind button finishes the tips screen and then starts the binding list from it.
        tap(tips, "binding_tips_bind");
        assertTrue(tips.isFinishing());
        started(tips, BindingAccountListNewActivity.class);
    }

    @Test
    public void emailBindingSendsTheCodeAndBindsWithItThenTheEmailLogsIn() throws Exception {
        String guest = guest();
        EmailBindingActivity screen = Robolectric.buildActivity(EmailBindingActivity.class).setup().get();
        // An empty email is rejected locally with a toast.
        tap(screen, "email_binding_get_code");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());

        type(screen, "email_binding_ed", "mei@mail.example");
        tap(screen, "email_binding_get_code");
        // Sent codes are kept under "email_bind_auth:" followed by the email, so the test waits
        // until the code exists and later types the real one.
        waitFor(() -> LeLanRoutes.sentCodes.containsKey("email_bind_auth:mei@mail.example"));
        // The value 000000 is typed as a code the route rejects, to see the refusal before the
        // real code is used.
        type(screen, "email_binding_code_ed", "000000");
        type(screen, "email_binding_password_ed", "secret55");
        tap(screen, "email_binding_submit");
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(events.contains("bound email"));

        type(screen, "email_binding_code_ed", LeLanRoutes.sentCodes.get("email_bind_auth:mei@mail.example"));
        tap(screen, "email_binding_submit");
        waitFor(() -> events.contains("bound email"));
        assertTrue(events.contains("bound email"));
        // A successful binding also updates the SDK's login data with the email.
        assertEquals("mei@mail.example", LeLanSDK.getInstance().getLoginData().getData().getEmail());
        assertTrue(screen.isFinishing());

        events.clear();
        AccountLogin login = loginScreenFromSwitcher();
        type(login, "account_login_ed", "mei@mail.example");
        type(login, "password_login_ed", "secret55");
        tap(login, "account_login_btn");
        // The email and password log into the same account, which is still named as the guest.
        waitFor(() -> loggedIn(guest));
        assertTrue(loggedIn(guest));
    }

    @Test
    public void theAutoLoginBoxTurnsAutoLoginOffAtTheFirstTap() {
        AccountLogin screen = loginScreen();
        // One tap on the box, then the login button. With empty fields, that button only shows the
        // password toast.
        tap(screen, "auto_login_image");
        tap(screen, "account_login_btn");
        // The stored flag is false after that single tap.
        assertEquals(false, SharedPreferencesUtils.getParam(host, "flag", true));
        assertEquals(ResourceUtil.getDrawableId(host, "accept_useragreement_true"),
                shadowOf(screen.autoLoginImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGuestTakesAnOwnNameAndPasswordThatLogInAfterwards() throws Exception {
        guest();
        BindingSyAccountActivity screen = Robolectric.buildActivity(BindingSyAccountActivity.class).setup().get();
        tap(screen, "binding_sy_agree_image");
        type(screen, "binding_sy_account_ed", "hero77");
        type(screen, "binding_sy_password_ed", "abc");
        tap(screen, "binding_sy_submit");
        // The password "abc" is rejected locally for its length before any request is made.
        assertEquals("The password needs 6 to 20 characters", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1000);
        type(screen, "binding_sy_password_ed", "hero-pass-1");
        tap(screen, "binding_sy_submit");
        waitFor(screen::isFinishing);
        BindingSyAccountSuccess success = started(screen, BindingSyAccountSuccess.class);
        assertEquals("hero77", ((TextView) success.findViewById(ResourceUtil.getId(success, "binding_sy_success_name"))).getText().toString());
        assertEquals("hero-pass-1", LeLanRoutes.account("hero77").password);
        // After the guest takes its own name, the login data has has_chacc set to "1", and the
        // first saved account has the new name.
        assertEquals("1", LeLanSDK.getInstance().getLoginData().getData().getHas_chacc());
        assertEquals("hero77", UserUtils.getInstance().getSelectPhoneList(host).get(0).getName());
    }

    @Test
    public void theDeviceCodeIsShownAndCopied() {
        ActivityShowDeviceCode screen = Robolectric.buildActivity(ActivityShowDeviceCode.class).setup().get();
        // The code shown must be non-empty, and the copy button puts the same text on the
        // clipboard.
        String code = ((TextView) screen.findViewById(ResourceUtil.getId(screen, "device_code_text"))).getText().toString();
        assertFalse(code.isEmpty());
        tap(screen, "device_code_copy");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payTypeFourOpensTheChooserWhoseChannelOpensItsPayPage() throws Exception {
        guest();
        LeLanPayParams params = new LeLanPayParams();
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setPrice("0.99");
        // Pay type 4 opens the chooser, which receives the params through its public payParams
        // field.
        LeLanSDK.getInstance().pay(host, params, 4);
        ChoosePayType chooser = started(host, ChoosePayType.class);
        assertNotNull(chooser.payParams);
        assertEquals("gem_60", chooser.payParams.getProductId());
        // The channel tap finishes the chooser, and the host starts the pay page after the order
        // is made.
        tap(chooser, "pay_type_mol");
        assertTrue(chooser.isFinishing());
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        MolPayActivity page = started(host, MolPayActivity.class);
        // The page URL is the server's /pay/page with an order_id query.
        assertTrue(page.getIntent().getStringExtra("web_pay_url").startsWith(server.url() + "/pay/page?order_id="));
    }

    @Test
    public void theAnnouncementStaysAwayForTheDayOnlyWhenTicked() throws Exception {
        guest();
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        // Closing without touching the box sets the notice day, so the box starts ticked.
        tap(screen, "notice_close");
        assertTrue(screen.isFinishing());
        assertTrue(SharedPreferencesUtils.isNoticeDay(host));

        AnnouncementActivity again = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        // Three taps leave the box unticked, and closing then leaves isNoticeDay false even though
        // the first close had set it.
        tap(again, "notice_check_image");
        tap(again, "notice_check_image");
        tap(again, "notice_check_image");
        tap(again, "notice_close");
        assertFalse(SharedPreferencesUtils.isNoticeDay(host));
    }
}
