/*
 * Serves three buttons of ProGiftDialog with one listener class, picked by kind: 0 dismisses the
 * dialog, 1 opens the terms-of-use page, and any other value opens the privacy-policy page. Both
 * links go out as ACTION_VIEW intents started from the dialog.
 */
package app.paywall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrefen.draletra.ui.pro.ProGiftDialog;

public final class ProGiftDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ProGiftDialog dialog;

    public ProGiftDialogClickListener(ProGiftDialog proGiftDialog, int i) {
        this.kind = i;
        this.dialog = proGiftDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                // Each click builds a new intent, and only the page path differs between the two
                // link branches.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://legal-pages.example/terms-of-use/"));
                this.dialog.startActivity(intent);
                break;
            default:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://legal-pages.example/privacy-policy/"));
                this.dialog.startActivity(intent2);
                break;
        }
    }
}
