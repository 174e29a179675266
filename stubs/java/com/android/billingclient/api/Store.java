/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): only the members the code calls. The store is in
 * memory: a catalogue of products with prices (Store.addProduct), and purchases that only a test's own call makes
 * (Store.payNext); otherwise the user does not pay and the flow ends as cancelled.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The stand-in's store: the catalogue, the purchases owned and not yet consumed, and the purchases a test allows. */
public class Store {
    public static final Map<String, SkuDetails> catalogue = new ConcurrentHashMap<>();
    static final List<Purchase> owned = new ArrayList<>();
    static final AtomicInteger paidPurchasesAllowed = new AtomicInteger();
    /** Play's record of every purchase it made, consumed or not (token to product, account, profile id). */
    static final Map<String, String[]> records = new ConcurrentHashMap<>();

    public static void addProduct(String productId, String price, String currencyCode) {
        catalogue.put(productId, new SkuDetails(productId, price, currencyCode));
    }

    /** Lets the next launchBillingFlow be paid (a test's own call only). */
    public static void payNext() {
        paidPurchasesAllowed.incrementAndGet();
    }

    static synchronized Purchase pay(String productId, String accountId, String profileId) {
        if (!catalogue.containsKey(productId) || paidPurchasesAllowed.getAndUpdate(n -> Math.max(0, n - 1)) == 0) {
            return null;
        }
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), productId);
        owned.add(purchase);
        records.put(purchase.getPurchaseToken(), new String[]{productId, accountId, profileId});
        return purchase;
    }

    /** Play's pre-registration reward: the product is owned without a payment, until consumed. */
    public static synchronized void preRegister(String productId) {
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), productId);
        owned.add(purchase);
        records.put(purchase.getPurchaseToken(), new String[]{productId, "", ""});
    }

    /**
     * What Play answers a pay server about a purchase token (its product, obfuscated account id and profile id), or
     * null for a token Play never issued.
     */
    public static String[] record(String purchaseToken) {
        return purchaseToken == null ? null : records.get(purchaseToken);
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }

    static synchronized boolean consume(String token) {
        return owned.removeIf(p -> p.getPurchaseToken().equals(token));
    }
}
