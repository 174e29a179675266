/*
 * Exercises the account screens and channel plugin through helpers and state from
 * MelreDorTestBase, such as routes, callbacks, initGame, login, opened and await. Each test types
 * into views found by id name, clicks, and waits with await on a condition polled up to a limit.
 * It then checks the callback strings and what the server recorded: accounts, sent codes, orders
 * and events. Pauses of 1.1 s before clicks keep the screens' double-click guard from dropping
 * them.
 */
package com.solnomex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.example.sdklibrary.wxapi.WXEntryActivity;
import com.melredor.NetMessageActivity;
import com.melredor.MelreDorPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MelreDorTestBase;
import com.melredor.sdk.plugin.UMLUser;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** The account screens and the channel plugin: from UMLUser.login to the verified login. */
public class AccountTest extends MelreDorTestBase {

    /**
     * The cast means the id must name a TextView, or the call throws.
     */
    static void type(Activity page, String id, String text) {
        ((TextView) view(page, id)).setText(text);
    }

    void awaitCallback(String start) throws Exception {
        // Matches on prefix, so "auth" accepts "auth true" or "auth false". Callbacks from earlier
        // in the test also match, which is why tests clear the list before waiting for a second
        // login.
        await(() -> callbacks.stream().anyMatch(c -> c.startsWith(start)), 10000);
    }

    /**
     * The login screen; a click within a second of the login call (or of the last test's last click) counts as a
     * double click, so the player waits.
     */
    Login loginScreen() throws Exception {
        // A condition that never holds turns await into a fixed 1.1 s pause, just past the
        // one-second double-click window.
        await(() -> false, 1100);
        UMLUser.getInstance().login();
        Login login = opened(Login.class);
        await(() -> false, 1100);
        return login;
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndVerifiesTheRightOne() throws Exception {
        routes.addAccount("13900000001", "secret1");
        initGame(true);
        Login login = loginScreen();
        type(login, "edt_general_name", "13900000001");
        type(login, "edt_psw", "wrong99");
        view(login, "btn_login").performClick();
        // A wrong password ends in a "result 5" callback and an error toast.
        awaitCallback("result 5");
        await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, "edt_psw", "secret1");
        // Without the pause the second click would fall within a second of the first and be
        // dropped as a double click.
        await(() -> false, 1100);
        view(login, "btn_login").performClick();
        awaitCallback("auth");
        assertTrue(callbacks.toString(), callbacks.contains("auth true"));
        // The right password gives "auth true" and closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedLoginLogsInAgainWithoutTheScreen() throws Exception {
        routes.addAccount("13900000002", "secret2");
        initGame(true);
        Login login = loginScreen();
        type(login, "edt_general_name", "13900000002");
        type(login, "edt_psw", "secret2");
        view(login, "btn_login").performClick();
        awaitCallback("auth");
        UMLUser.getInstance().logout();
        // Cleared so the next awaitCallback sees only the second login's callbacks.
        callbacks.clear();
        await(() -> false, 1100);
        // With the account saved from the first login, login() finishes without the screen: "auth
        // true" is last and a "login " callback came before it.
        UMLUser.getInstance().login();
        awaitCallback("auth");
        assertEquals(callbacks.toString(), "auth true", callbacks.get(callbacks.size() - 1));
        assertTrue(callbacks.stream().anyMatch(c -> c.startsWith("login ")));
    }

    @Test
    public void registrationNeedsTheCodeSentToThePhone() throws Exception {
        initGame(true);
        Login login = loginScreen();
        view(login, "btn_toregist").performClick();
        AccountRegist regist = opened(AccountRegist.class);
        type(regist, "edt_account_name", "13900000003");
        view(regist, "btn_getVcode").performClick();
        await(() -> routes.sentCode("13900000003") != null, 10000);
        type(regist, "edt_account_pw", "secret3");
        // Types a code that differs from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000". The first submit therefore always gets the wrong-code toast.
        type(regist, "edt_account_vcode", "000000".equals(routes.sentCode("13900000003")) ? "111111" : "000000");
        await(() -> false, 1100);
        view(regist, "btn_account_reg").performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // sent counts the code requests so far; a second click 500 ms later must add none while
        // the countdown runs.
        int sent = server.requests("/v2/User/VCodeSend").size();
        view(regist, "btn_getVcode").performClick();
        await(() -> false, 500);
        assertEquals("the countdown holds the code button", sent, server.requests("/v2/User/VCodeSend").size());
        type(regist, "edt_account_vcode", routes.sentCode("13900000003"));
        await(() -> false, 1100);
        view(regist, "btn_account_reg").performClick();
        await(() -> routes.passwordOf("13900000003") != null, 10000);
        // Once the server holds the password, registration returns to Login, which logs in with
        // the new account.
        await(() -> false, 300);
        opened(Login.class);
        awaitCallback("auth");
        assertTrue(callbacks.toString(), callbacks.contains("auth true"));
        assertEquals("secret3", routes.passwordOf("13900000003"));
    }

    @Test
    public void smsLoginMakesAnAccountForANewPhone() throws Exception {
        initGame(true);
        Login login = loginScreen();
        view(login, "btn_phong_login").performClick();
        SmsLogin sms = opened(SmsLogin.class);
        type(sms, "edt_sms_username", "13900000004");
        view(sms, "sms_btn_getVcode").performClick();
        await(() -> routes.sentCode("13900000004") != null, 10000);
        type(sms, "edt_sms_vcode", routes.sentCode("13900000004"));
        await(() -> false, 1100);
        // A phone with no account: submitting the code makes one and logs in, and the server maps
        // the SDK user id to that phone.
        view(sms, "btn_sms_submit").performClick();
        awaitCallback("auth");
        assertTrue(callbacks.toString(), callbacks.contains("auth true"));
        assertEquals("13900000004", routes.phoneOf(MLSDK.getInstance().getSDKUserID()));
    }

    @Test
    public void weChatLoginHandsItsCodeToTheGame() throws Exception {
        WXAPIFactory.signIn("mei");
        initGame(true);
        Login login = loginScreen();
        view(login, "btn_wx_login").performClick();
        // The click opens WXEntryActivity, whose "result 4" callback is followed by the verified
        // login.
        opened(WXEntryActivity.class);
        awaitCallback("auth");
        assertTrue(callbacks.toString(), callbacks.contains("result 4"));
        // the server exchanged WeChat's code for the player's account
        assertTrue(callbacks.toString(), callbacks.contains("auth true"));
        List<StubServer.Request> verified = server.requests("/v2/User/Verify");
        // The last Verify request carries the code and "weixin" as solnomex, and the login type is
        // saved in AccountInfo preferences.
        Map<String, String> sent = verified.get(verified.size() - 1).params();
        assertTrue(sent.get("code").startsWith("wx-code-mei"));
        assertEquals("weixin", sent.get("solnomex"));
        assertEquals("weixin", login.getSharedPreferences("AccountInfo", 0).getString("loginType", ""));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        routes.addAccount("13900000005", "secret5");
        initGame(true);
        Login login = loginScreen();
        view(login, "btn_forgetmm").performClick();
        MotifyPassword settings = opened(MotifyPassword.class);
        type(settings, "edt_setting_username", "13900000005");
        type(settings, "edt_setting_oldpw", "nope55");
        type(settings, "edt_setting_newpw", "newer55");
        view(settings, "btn_setting_submit").performClick();
        await(() -> "账号或原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A wrong old password leaves the stored password as it was.
        assertEquals("secret5", routes.passwordOf("13900000005"));
        type(settings, "edt_setting_oldpw", "secret5");
        await(() -> false, 1100);
        view(settings, "btn_setting_submit").performClick();
        await(() -> "newer55".equals(routes.passwordOf("13900000005")), 10000);
        assertEquals("newer55", routes.passwordOf("13900000005"));
    }

    @Test
    public void bindingPutsAPhoneOnTheLoggedInAccount() throws Exception {
        initGame(true);
        login();
        // Built directly, since login() already logged the player in; the code, password and phone
        // go onto that account.
        Activity bind = org.robolectric.Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        type(bind, "edt_bindaccount_name", "13900000006");
        view(bind, "btn_bind_getVcode").performClick();
        await(() -> routes.sentCode("13900000006") != null, 10000);
        type(bind, "edt_bindaccount_pw", "secret6");
        type(bind, "edt_bindaccount_vcode", routes.sentCode("13900000006"));
        view(bind, "btn_bindaccount_reg").performClick();
        await(() -> routes.phoneOf(MLSDK.getInstance().getSDKUserID()) != null, 10000);
        assertEquals("13900000006", routes.phoneOf(MLSDK.getInstance().getSDKUserID()));
        assertEquals("secret6", routes.passwordOf("13900000006"));
    }

    @Test
    public void payMakesAnOrderOnlyForALoggedInPlayer() throws Exception {
        initGame(true);
        // Without a login the order request ends with "pay 11".
        MelreDorPay.getInstance().toGetOrder(game.get(), new MLPayParams("gem6", "6 gems", 600, "r1", "1", "cp1"),
                new HashMap<String, String>());
        awaitCallback("pay");
        assertEquals("pay 11", callbacks.get(callbacks.size() - 1));
        // before marks the server events so far; only later ones are checked below.
        int before = routes.events().size();
        login();
        MLPayParams params = new MLPayParams("gem6", "6 gems", 600, "r1", "1", "cp1");
        MelreDorPay.getInstance().toGetOrder(game.get(), params, new HashMap<String, String>());
        await(() -> callbacks.contains("pay 0"), 10000);
        // The order id that params reports is among the server's orders, and the payment page
        // opens on it.
        assertTrue(routes.orderIds().contains(params.getOrderID()));
        NetMessageActivity page = opened(NetMessageActivity.class);
        assertTrue(shadowOf(findWeb(page)).getLastLoadedUrl().endsWith("/payment/pay/page/" + params.getOrderID()));
        // the game handed the registration's login to the Manwei plugin; its order check (first after 25 s) finds
        // the order paid, reports it with the player, and the registration day's purchase is logged
        routes.payNext();
        routes.pay(params.getOrderID());
        String report = "report " + MLSDK.getInstance().getSDKUserID() + " paid " + params.getOrderID() + " 600";
        // A 40 s limit leaves room for the first order check at about 25 s.
        await(() -> routes.events().contains("log logPay 6"), 40000);
        List<String> events = routes.events().subList(before, routes.events().size());
        assertTrue(events.toString(), events.contains("log logRegister null"));
        assertTrue(events.toString(), events.contains(report));
        assertTrue(events.toString(), events.contains("log logPay 6"));
    }

    /**
     * Takes the second child of the content root as the WebView, so another layout of
     * NetMessageActivity makes the cast fail.
     */
    static android.webkit.WebView findWeb(Activity page) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) page.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        return (android.webkit.WebView) root.getChildAt(1);
    }
}
