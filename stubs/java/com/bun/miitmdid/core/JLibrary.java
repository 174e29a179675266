/*
 * Stand-in for the MSA OAID SDK's loader (com.bun.miitmdid.core.JLibrary): the real one unpacks and
 * loads the vendor OAID library at application start. This host has no such library; the entry only
 * records that it ran.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
