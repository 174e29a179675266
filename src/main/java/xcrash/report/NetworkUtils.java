/*
 * Derives two report labels from Android system services: a carrier name from the subscriber ID
 * prefix, and a connection type. The connection type is Wifi, 2G, 3G, 4G, 5G or a no-network
 * label. Both methods are stateless and read fresh system state on every call.
 */
package xcrash.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    /**
     * The annotation only silences a lint warning; any exception raised by the lookup is caught
     * below and yields an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getCarrierName(Context context) {

        String providerName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber ID returns a fixed unknown marker. Prefixes 46000 and 46002 share
            // one name, and 46001 and 46003 each have their own. A non-null ID matching none of
            // these four returns an empty string.
            String operator = telephonyManager.getSubscriberId();
            if (operator == null) {
                return "unkwon";
            }
            if (operator.startsWith("46000") || operator.startsWith("46002")) {
                providerName = "中国移动";
            } else if (operator.startsWith("46001")) {
                providerName = "中国联通";
            } else if (operator.startsWith("46003")) {
                providerName = "中国电信";
            }
        } catch (Exception e) {
            return providerName;
        }
        return providerName;
    }

    public static String getNetworkType(Context context) {

        // Checks run in order and the first match wins: a missing service or no available active
        // network, then Wi-Fi connected or connecting, then mobile connected or connecting.
        // Everything else falls through to the no-network label.
        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager == null) {
            return "无网络";
        }
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return "无网络";
        }

        NetworkInfo wifiNetworkInfo = connectionManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            NetworkInfo.State state = wifiNetworkInfo.getState();
            if (state != null) {
                // Wi-Fi wins even when the active network is mobile, as long as Wi-Fi reports
                // CONNECTED or CONNECTING.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return "Wifi";
                }
            }
        }

        NetworkInfo mobileNetworkInfo = connectionManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo == null) {
            return "无网络";
        }
        NetworkInfo.State state = mobileNetworkInfo.getState();
        String subName = mobileNetworkInfo.getSubtypeName();
        if (state != null) {
            if (state == NetworkInfo.State.CONNECTED
                    || state == NetworkInfo.State.CONNECTING) {
                // The generation comes from the active network's subtype, while subName in the
                // default branch comes from the mobile network info. Example: subtype LTE returns
                // 4G, and HSDPA falls through the case labels to 3G.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        //3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        //4G
                        return "4G";
                    default:
                        // An unlisted subtype counts as 3G only when its name is td-scdma, wcdma
                        // or cdma2000, ignoring case; every other unlisted subtype, unknown ones
                        // included, is reported as 5G.
                        if (subName.equalsIgnoreCase("td-scdma") || subName.equalsIgnoreCase("wcdma") || subName.equalsIgnoreCase("cdma2000")) {
                            return "3G";
                        } else {
                            return "5G";
                        }
                }
            }
        }
        return "无网络";
    }
}
