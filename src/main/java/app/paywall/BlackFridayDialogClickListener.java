/*
 * Serves three buttons of BlackFridayDialog with one listener class, picked by kind: 0 dismisses
 * the dialog, 1 opens the terms-of-use page, and any other value opens the privacy-policy page.
 * Each link goes out as an ACTION_VIEW intent, so whichever installed app handles web links shows
 * the page.
 */
package app.paywall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrefen.draletra.ui.pro.BlackFridayDialog;

public final class BlackFridayDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final BlackFridayDialog dialog;

    public BlackFridayDialogClickListener(BlackFridayDialog blackFridayDialog, int i) {
        this.kind = i;
        this.dialog = blackFridayDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                break;
            case 1:
                // The two link branches differ only in the page path, and each click builds a
                // fresh intent.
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
