/*
 * Serves four buttons of ProTrialFragment, picked by kind: 0 posts a CodedRunnable built with 16
 * to the hosting activity's UI thread, 1 dismisses the fragment, 2 opens the terms-of-use page,
 * and any other value opens the privacy-policy page. The link values are shifted by one compared
 * with the three-button dialog listeners.
 */
package app.paywall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrefen.draletra.ui.pro.ProTrialFragment;

import runnables.CodedRunnable;

public final class ProTrialDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ProTrialFragment fragment;

    public ProTrialDialogClickListener(ProTrialFragment proTrialFragment, int i) {
        this.kind = i;
        this.fragment = proTrialFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Activity activity = this.fragment.getActivity();
                // getActivity returns null once the fragment is detached, and then this tap does
                // nothing.
                if (activity != null) {
                    // runOnUiThread runs the task at once when already on the UI thread, and
                    // otherwise posts it to that thread.
                    activity.runOnUiThread(new CodedRunnable(16));
                    break;
                }
                break;
            case 1:
                this.fragment.dismiss();
                break;
            case 2:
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
