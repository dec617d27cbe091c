/*
 * Serves three buttons of LongProDialogFragment, picked by kind, in a different order from the
 * sibling listeners: 0 opens the terms-of-use page, 1 opens the privacy-policy page, and any other
 * value closes the dialog. Closing also reports to the fragment's dismissCallback, so code that
 * opened the dialog can react to it being closed.
 */
package app.paywall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrefen.draletra.ui.pro.LongProDialogFragment;

import app.paywall.callbacks.DismissCallback;

public final class LongProDialogClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are the link buttons here, so reusing index values from the other dialog listeners
     * would swap behaviors.
     */
    public final int kind;
    public final LongProDialogFragment fragment;

    public LongProDialogClickListener(LongProDialogFragment longProDialogFragment, int i) {
        this.kind = i;
        this.fragment = longProDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://legal-pages.example/terms-of-use/"));
                this.fragment.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://legal-pages.example/privacy-policy/"));
                this.fragment.startActivity(intent2);
                return;
            default:
                LongProDialogFragment longProDialogFragment = this.fragment;
                // Dismisses first and then calls dismissCallback if one was set; when none is set,
                // the close button only dismisses.
                longProDialogFragment.dismiss();
                DismissCallback dismissCallback = longProDialogFragment.dismissCallback;
                if (dismissCallback != null) {
                    dismissCallback.invoke();
                    return;
                }
                return;
        }
    }
}
