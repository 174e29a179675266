package com.taldalia.crash.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IP address for crash reports.
 */
public class IPUtils {

    /** The first IPv4 address of an interface that is up and not loopback; "" when none. */
    public static String getIPAddress(Context context) {
        try {
            // A null interface list throws inside the try and yields "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped.
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first match in enumeration order wins; IPv6 addresses are never
                    // returned.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
