/*
 * Gates device and app information lookups behind a privacy-consent flag held in a lazily created
 * singleton. onAppAttach requests an OAID certificate, tries to load a native library and
 * registers an event listener. When that listener sees event 991004, it sets the flag and calls
 * initUtils with the SDK's application. initUtils stores the context and, if the channel config
 * asset yields a dealer id, starts OAID initialization. Until the flag is set, most getters log an
 * error and return a placeholder string, -1 or false instead of querying the helpers;
 * ignorePrivacy sets the flag directly.
 */
package com.fendavel.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldalia.module_oaid.AsyncTaskUtils;
import com.taldalia.module_oaid.OaidOperateUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.deviceStr.IDevStrListener;
import com.fendavel.tools.utils.ChannelADParameterRequestUtils;
import com.fendavel.tools.utils.CheckEmulatorUtils;
import com.taldalia.game.util.NetAssistUtil;
import com.fendavel.tools.utils.NotchTools;
import com.fendavel.tools.utils.ScreenUtil;
import com.fendavel.tools.utils.SyStemDataUtils;
import com.fendavel.tools.utils.net.AsynchronousOperationUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 应用信息工具类
 */
public class ApplicationInformationUtils {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ApplicationInformationUtils applicationInformationUtils;
    /**
     * Set only by initUtils once consent is given; getOaid passes it to the OAID helper, so it is
     * null until then.
     */
    private static Context mContext;
    public static String webId = "";
    public static String expand = "";
	/**
	 * Overrides set through setAndroidId and setOaid; when non-empty, getAndroidId and getOaid
	 * return them without the consent check.
	 */
	public static String customAndroidId = "";
	public static String customOaid = "";

	/**
	 * Consent flag read by checkBlock; set true by the listener registered in onAppAttach or by
	 * ignorePrivacy, and never reset in this class.
	 */
	private boolean privacyAgreed;
    private boolean isInit;
    private String mGaid;
    private static final String TAG = "ApplicationInformationUtils";

    private static final String APPINFO_VERSION = "1.1.0";

    private ApplicationInformationUtils() {
    }

    /**
     * The field is checked again inside the class lock, so two threads racing on the first call do
     * not each create an instance.
     */
    public static ApplicationInformationUtils getInstance() {
        if (applicationInformationUtils == null) {
            synchronized (ApplicationInformationUtils.class) {
                if (applicationInformationUtils == null) {
                    applicationInformationUtils = new ApplicationInformationUtils();
                }
            }
        }
        return applicationInformationUtils;
    }

	/**
	 * Any Throwable, including a missing native library, is caught and only logged, so the
	 * listener registration below still runs; a null base skips only the certificate request, not
	 * the library load.
	 */
	public void onAppAttach(Context base){
		try {
			if (base != null) {
				TaldaLiaLog.d("首次请求OAID证书......");
				AsyncTaskUtils.firstGetCertificateContent(base.getPackageName(), base);
			}else {
				TaldaLiaLog.d("当前context为空...");
			}
			System.loadLibrary("msaoaidsec");
			TaldaLiaLog.d("ApplicationInformationUtils.onAppAttach 已加载msaoaidsec");
		} catch (Throwable throwable) {
			TaldaLiaLog.d("msaoaidsec不存在");
		}

        // The listener stays registered, so each matching event sets the flag again and re-runs
        // initUtils, which rereads the config and calls initOaid again.
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int i, boolean success, String strMsg, Object data) {
                // privacy agreement accepted
                if (i == 991004){
                    try {
						EventHandler.getInstance().makeCallLog("ApplicationInformationUtils.privacyAgreed");
                        privacyAgreed = true;
                        // initUtils passes its checkBlock test only because privacyAgreed was set
                        // on the line above; an exception from it is logged, not rethrown.
                        ApplicationInformationUtils.getInstance().initUtils(TaldaLiaSDK.getInstance().getApplication());
                    } catch (Exception e) {
                        TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                    }
                }
            }
        });
	}

    /**
     * Returns early without storing the context when consent is missing, so mContext stays unset
     * until a call made after consent.
     */
    @SuppressLint("LongLogTag")
    public void initUtils(Context context) {
        if (checkBlock()) {
            TaldaLiaLog.d("ApplicationInformationUtils init failed: 请先同意协议");
            return;
        }
        mContext = context;
        // Starts as "-1", so failing to open or parse the asset still lets OAID init run; only an
        // asset that loads but lacks the key makes getProperty return null and skips it.
        String masterId = "-1";

        try {
            Properties pro = new Properties();
            InputStreamReader ir = new InputStreamReader(mContext.getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8);
            pro.load(ir);
            masterId = pro.getProperty("TALDALIA_CHANNEL_DEALER_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (masterId != null) {
            TaldaLiaLog.d("ApplicationInformationUtils init oaid");
            OaidOperateUtils.getInstance(context).initOaid();
        } else {
            TaldaLiaLog.d("masterID is null....");
        }
    }

    /**
     * 初始化服务端生成的设备号
     *
     * @param context
     * @param iDevStrListener
     */
    public void initServerDevStr(Context context, IDevStrListener iDevStrListener) {
        TaldaLiaLog.d("initServerDevStr.......");
        AsynchronousOperationUtils.getDevStr(context, iDevStrListener);
    }

	@SuppressLint("LongLogTag")
    public String getOaid() {
    	// A non-empty override wins and skips the consent check; otherwise the OAID helper is
    	// asked using the context stored by initUtils.
    	if (!TextUtils.isEmpty(customOaid)){
			return customOaid;
		}
        return OaidOperateUtils.getInstance(mContext).getOaid();
    }

    public String getImei(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        String imei = SyStemDataUtils.getIMEI(context);
        // A null IMEI becomes the empty string, so callers get either the placeholder, an empty
        // string or a value.
        return imei == null ? "" : imei;
    }

    public String getAndroidId(Context context) {
    	if (!TextUtils.isEmpty(customAndroidId)){
			return customAndroidId;
		}
        return checkBlock() ? "协议未被同意" : SyStemDataUtils.getInstance().getAndroidID(context);
    }

    public String getDevStr(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        String devStr = SyStemDataUtils.getInstance().getDevStr(context);
        return devStr == null ? "" : devStr;

    }

    public String getPackageName(Context context) {
        return checkBlock() ? "协议未被同意" : SyStemDataUtils.getInstance().getPackageName(context);
    }

    public String getMac(Context context) {
        return checkBlock() ? "协议未被同意" : SyStemDataUtils.getInstance().getMac(context);
    }

    public String getApkName(Context context) {
        return checkBlock() ? "协议未被同意" : SyStemDataUtils.getInstance().getAppName(context);
    }

    @Deprecated
    public String getSdkVer(Context context) {
		String str="";
		try {
			// Any exception while reading the channel info is only printed, leaving the empty
			// string as the result.
			if(TaldaLiaSDK.getInstance().getChannelInfo().contains("CHANNEL_SDK_VERSION_NAME")) {
				str = TaldaLiaSDK.getInstance().getChannelInfo().getString("CHANNEL_SDK_VERSION_NAME");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
    }

    public String getApkVer(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        // If the package lookup fails, versionName stays empty and that empty string is returned.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getOsVer() {
        return checkBlock() ? "协议未被同意" : SyStemDataUtils.getInstance().getSystemVersion();
    }

    public String getNetwork(Context context) {
        return checkBlock() ? "协议未被同意" : String.valueOf(NetAssistUtil.getNetworkType(context));
    }

    public String getRHParams(Context context) {
        return ChannelADParameterRequestUtils.getAssetsProperties(context);
    }

    public String getChannelADParams(Context context) {
        return ChannelADParameterRequestUtils.getChannelADInfo(context);
    }

    public String getDeviceName(Context context) {
        // Emulator detection takes precedence over brand and model; on a real device, brand B and
        // model M give "B M".
        return checkBlock() ? "协议未被同意" : (CheckEmulatorUtils.isEmulator(context) ? "模拟器" :
                SyStemDataUtils.getDeviceBrand() + " " + SyStemDataUtils.getSystemModel());
    }

    public String getGaid() {
        return mGaid;
    }

    /**
     * A blocked call returns -1, which no measured height or width takes, so callers can tell it
     * apart.
     */
    public int getStatusBarHeight(Activity context) {
        return checkBlock() ? -1 : NotchTools.getFullScreenTools().getStatusHeight(context.getWindow());
    }

    public int getScreenWidth(Context context) {
        // ScreenUtil's array is read as width at index 0 and height at index 1, as getScreenHeight
        // does.
        return checkBlock() ? -1 : ScreenUtil.getScreenSize(context)[0];
    }

    public int getScreenHeight(Context context) {
        return checkBlock() ? -1 : ScreenUtil.getScreenSize(context)[1];
    }

    public int getNotchHeight(Activity context) {
        return checkBlock() ? -1 : NotchTools.getFullScreenTools().getNotchHeight(context.getWindow());
    }

    public boolean isNotchScreen(Activity context) {
        return checkBlock() ? false : NotchTools.getFullScreenTools().isNotchScreen(context.getWindow());
    }

    /**
     * Asset that initUtils reads for the channel dealer id.
     */
    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";

	/**
	 * Static, so overrides can be set before getInstance; a null or empty value turns the override
	 * off through the TextUtils.isEmpty checks.
	 */
	public static void setAndroidId(String androidId) {
		customAndroidId = androidId;
	}

	public static void setOaid(String oaid) {
		customOaid = oaid;
	}

	/**
	 * Returns true, meaning blocked, when consent is missing, and logs an error on every blocked
	 * call.
	 */
	private boolean checkBlock(){
        boolean ret = false;
        if (!privacyAgreed){
            //提醒同意协议
            TaldaLiaLog.e("ApplicationInformationUtils not agreed!");
            ret = true;
        }
        return ret;
    }

    /**
     * Sets the flag without running initUtils, so mContext and OAID init still depend on a later
     * initUtils call.
     */
    public void ignorePrivacy() {
        privacyAgreed = true;
    }
}
