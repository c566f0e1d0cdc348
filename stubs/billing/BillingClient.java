package billing;

import android.content.Context;

/**
 * Stand-in for a store billing service (none is named or served here): premium is never
 * purchased.
 */
public class BillingClient {
    public static boolean isPremiumPurchased(Context context) {
        return false;
    }
}
