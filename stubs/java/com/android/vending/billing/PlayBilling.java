// Stand-in for Google Play in-app billing (a billing service can't be had here). It lists the credit
// packs and answers every purchase as unpaid; only a test's own call to setPaid may make it pay.
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayBilling {

    // product id (its last two digits: the credits paid for), title (characters 8-9: the credits given), price
    public static final String[][] PACKS = {
            {"bellavio_credits_10", "Credits 10 pack", "RM 10.00"},
            {"bellavio_credits_20", "Credits 22 pack", "RM 20.00"},
            {"bellavio_credits_50", "Credits 60 pack", "RM 50.00"}};

    private static boolean paid;
    private static final Map<String, String> unconsumed = new HashMap<>();

    public static void setPaid(boolean value) {
        paid = value;
    }

    // Returns the purchase token of a paid purchase, or null when the purchase was not paid.
    public static synchronized String purchase(String productId) {
        if (!paid) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        unconsumed.put(token, productId);
        return token;
    }

    // What a server's verification asks Play: true once for a paid, not yet consumed token of that product.
    public static synchronized boolean consume(String token, String productId) {
        return productId.equals(unconsumed.remove(token));
    }
}
