/*
 * Handles both outcomes of loading purchase offerings from RevenueCat with one callback class,
 * picked by kind: 0 treats the argument as a PurchasesError, and any other value treats it as an
 * Offerings result. Both paths act on the shared AppBillingClient. The error path logs the error
 * and passes a new HashtableEntry to BuildersKt.c on the client's coroutineScope. The success path
 * refills the client's packages list. Each path ends by running the client's pendingCallback, if
 * one is set, and then clearing it, so a waiting caller resumes whether the fetch worked or
 * failed.
 */
package app.billing2;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.velrefen.draletra.DraletraApp;
import com.velrefen.draletra.helpers.billingclient.AppBillingClient;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;

public final class OfferingsFetchCallback implements Function1 {
        /**
         * Picks the branch in invoke; only 0 is special, so 1 or any other number takes the
         * Offerings path.
         */
        public final int kind;
        public final AppBillingClient billingClient;

        public OfferingsFetchCallback(AppBillingClient client, int kind) {
            this.kind = kind;
            this.billingClient = client;
        }

        @Override
        public final Object invoke(Object obj) {
            int i = this.kind;
            Unit unit = Unit.INSTANCE;
            AppBillingClient billingClient = this.billingClient;
            switch (i) {
                case 0:
                    PurchasesError error = (PurchasesError) obj;
                    AppBillingClient.logPurchaseError(billingClient, error, "fetch_products_error");
                    BuildersKt.c(billingClient.coroutineScope, null, null, new HashtableEntry(billingClient, null, 3), 3);
                    Function0 function0 = billingClient.pendingCallback;
                    if (function0 != null) {
                        function0.invoke();
                    }
                    // Cleared after the call so a later result cannot run the same callback twice;
                    // a callback that stores a new pendingCallback while running is also wiped by
                    // this line.
                    billingClient.pendingCallback = null;
                    break;
                default:
                    Offerings offerings = (Offerings) obj;
                    ArrayList packages = billingClient.packages;
                    Offering offering = offerings.a;
                    // If field a is null, the old packages and the offeringsLoaded flag stay as
                    // they were, and the pending callback still runs.
                    if (offering != null) {
                        // Clearing before addAll replaces the contents of the same ArrayList in
                        // place, so a second successful fetch does not duplicate entries.
                        packages.clear();
                        packages.addAll(offering.d);
                        DraletraApp.offeringsLoaded = true;
                    }
                    Function0 function02 = billingClient.pendingCallback;
                    if (function02 != null) {
                        function02.invoke();
                    }
                    billingClient.pendingCallback = null;
                    break;
            }
            return unit;
        }
    }
