/*
 * Serves three buttons of ProLimitedFragment with one listener class, picked by kind: 0 dismisses
 * the fragment, 1 opens the terms-of-use page, and any other value opens the privacy-policy page.
 * Both links go out as ACTION_VIEW intents started from the fragment.
 */
package app.paywall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrefen.draletra.ui.pro.ProLimitedFragment;

public final class ProLimitedDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ProLimitedFragment fragment;

    public ProLimitedDialogClickListener(ProLimitedFragment proLimitedFragment, int i) {
        this.kind = i;
        this.fragment = proLimitedFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.dismiss();
                break;
            case 1:
                // startActivity is called on the fragment, so the fragment must still be attached
                // to an activity when the button is tapped.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://legal-pages.example/terms-of-use/"));
                this.fragment.startActivity(intent);
                break;
            default:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://legal-pages.example/privacy-policy/"));
                this.fragment.startActivity(intent2);
                break;
        }
    }
}
