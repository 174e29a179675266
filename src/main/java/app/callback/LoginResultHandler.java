/*
 * Finishes a login request on the result side. On code 0 it sets the shared LeLanConfig.is_real
 * flag, builds a SelectPhone record from the response and from values the caller supplied, saves
 * it through UserUtils, then reports success. On any other code it reports the server message as a
 * failure.
 */
package app.callback;

import android.content.Context;
import android.util.Log;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.UserUtils;
import com.example.sdklibrary.utils.asynctask.IPostExecute;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.Map;

public class LoginResultHandler implements IPostExecute {
    /**
     * Request-side values the response does not carry; they are copied into the saved record.
     */
    public final String oauthId;
    public final Map params;
    public final String nickname;
    public final Context context;
    public final Loginlistener loginListener;

    public LoginResultHandler(String oauthId, Map params, String nickname, Context context, Loginlistener loginlistener) {
        this.oauthId = oauthId;
        this.params = params;
        this.nickname = nickname;
        this.context = context;
        this.loginListener = loginlistener;
    }

    @Override
    public void onPostExecute(Object result) {
        LoginData loginData = (LoginData) result;
        LeLanLog.d("AAAAAAAAAAAAAAAAAAAAAA" + loginData.toString());
        int code = loginData.getCode();
        // Only code 0 counts as success; every other code takes the failure branch.
        if (code == 0) {
            LeLanConfig.is_real = true;
            Log.e("Asynchronous", "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
            LoginData.DataBean dataBean = loginData.getData();
            // The oauth id is also written onto the response data itself, so the LoginData passed
            // to onLoginSuccess carries it.
            loginData.getData().setOauthId(oauthId);
            SelectPhone selectPhone = new SelectPhone();
            selectPhone.setAccount_id(dataBean.getAccount_id());
            selectPhone.setOauth_id(oauthId);
            // Name and password come from the request map under the keys email and password; a
            // missing key gives null.
            selectPhone.setName((String) params.get("email"));
            selectPhone.setNickname(nickname);
            selectPhone.setPassword((String) params.get("password"));
            selectPhone.setUser_type(dataBean.getUser_type());
            selectPhone.setToken(dataBean.getToken());
            // Stored as whole minutes since the epoch, using integer division: 120,000 ms becomes
            // 120 s, then 2 minutes.
            selectPhone.setLast_login_time(System.currentTimeMillis() / 1000 / 60);
            UserUtils.getInstance().saveLoginData(context, selectPhone);
            loginListener.onLoginSuccess(loginData);
        } else {
            LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
            loginListener.onLonginFailed(loginData.getMessage());
        }
    }
}
