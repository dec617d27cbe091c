/*
 * Reads one price from the dialog's billing API each time it is invoked, picked by kind: 0 gives
 * the yearly price, 1 the offer price, and any other value the lifetime price. The dialog's
 * billingApi is a Kotlin Lazy, so the AppBillingApi is built on first access and then shared by
 * every getter on that dialog.
 */
package app.paywall;

import com.velrefen.draletra.helpers.billingclient.AppBillingApi;
import com.velrefen.draletra.ui.pro.BaseProDialog;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class BillingApiValueGetter implements Function0 {
    public final int kind;
    public final BaseProDialog dialog;

    public BillingApiValueGetter(BaseProDialog baseProDialog, int i) {
        this.kind = i;
        this.dialog = baseProDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((AppBillingApi) ((Lazy) this.dialog.billingApi).getValue()).getYearlyPrice();
            case 1:
                return ((AppBillingApi) ((Lazy) this.dialog.billingApi).getValue()).getOfferPrice();
            default:
                return ((AppBillingApi) ((Lazy) this.dialog.billingApi).getValue()).getLifetimePrice();
        }
    }
}
