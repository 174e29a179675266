package com.example.sdklibrary.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own IPv4 address on its active interface (wifi or mobile), "" when it has none.
 */
public class IPUtils {

    public static String getIPAddress(Context context) {
        try {
            // Returns the first up, non-loopback interface's first IPv4 address, in the order the
            // system lists interfaces.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an IPv6-only device gives "".
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface can be read
        }
        return "";
    }
}
