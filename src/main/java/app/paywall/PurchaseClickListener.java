/*
 * Starts a purchase of one RevenueCat package from an offer dialog when a buy button is tapped. It
 * carries the package, the dialog's origin and type, and the fragment, and passes them unchanged
 * to a PurchaseRunnable on the activity's UI thread. kind selects the runnable's mode, and the
 * mapping is inverted: kind 0 builds PurchaseRunnable with 1, and any other kind builds it with 0.
 * A tap is silently ignored when the package is null or the fragment has no activity.
 */
package app.paywall;

import android.app.Activity;
import android.view.View;

import com.velrefen.draletra.ui.dialog.ProDialogOrigin;
import com.velrefen.draletra.ui.dialog.ProDialogType;
import com.velrefen.draletra.ui.pro.BaseOfferDialogFragment;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseOfferDialogFragment fragment;
    public final ProDialogOrigin origin;
    public final ProDialogType dialogType;
    /**
     * May be null, for example before offerings have loaded; each branch checks it before starting
     * a purchase.
     */
    public final com.revenuecat.purchases.Package purchasePackage;

    public PurchaseClickListener(int kind, com.revenuecat.purchases.Package purchasePackage, ProDialogOrigin origin, ProDialogType dialogType, BaseOfferDialogFragment fragment) {
        this.kind = kind;
        this.purchasePackage = purchasePackage;
        this.fragment = fragment;
        this.origin = origin;
        this.dialogType = dialogType;
    }

    @Override
    public final void onClick(View view) {
        com.revenuecat.purchases.Package purchasePackage;
        switch (this.kind) {
            case 0:
                purchasePackage = this.purchasePackage;
                // A null package means nothing can be bought, so the tap does nothing rather than
                // starting an empty purchase.
                if (purchasePackage != null) {
                    BaseOfferDialogFragment fragment = this.fragment;
                    Activity activity = fragment.getActivity();
                    // A detached fragment has no activity to run on, and then the purchase is not
                    // started.
                    if (activity != null) {
                        // The leading 1 is this runnable's mode for kind 0; changing either number
                        // swaps which purchase flow each button starts.
                        activity.runOnUiThread(new PurchaseRunnable(1, purchasePackage, this.origin, this.dialogType, fragment));
                        return;
                    }
                    return;
                }
                return;
            default:
                purchasePackage = this.purchasePackage;
                if (purchasePackage != null) {
                    BaseOfferDialogFragment fragment2 = this.fragment;
                    Activity activity2 = fragment2.getActivity();
                    if (activity2 != null) {
                        activity2.runOnUiThread(new PurchaseRunnable(0, purchasePackage, this.origin, this.dialogType, fragment2));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
