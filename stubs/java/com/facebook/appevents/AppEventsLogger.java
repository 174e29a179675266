/*
 * Stand-in for the Facebook SDK's app-event logger (com.facebook.appevents): only the members the code calls. It
 * records the events and purchases it is given so that runs and tests can see them; nothing is sent.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Every event and purchase logged, as "name {params}", in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        // The context is ignored here, while the SDK's newLogger binds the logger to it.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(eventName + " " + text(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        events.add("purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + text(parameters));
    }

    static String text(Bundle bundle) {
        StringBuilder out = new StringBuilder("{");
        if (bundle != null) {
            for (String key : new java.util.TreeSet<>(bundle.keySet())) {
                out.append(out.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
            }
        }
        return out.append('}').toString();
    }
}
