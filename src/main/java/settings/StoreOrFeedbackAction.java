/*
 * Deferred action on a binding fragment that either sends the user to the app's store listing or
 * collects feedback. Code 0 opens a market link built from the activity's package name. Any other
 * code shows a feedback dialog and hands its result to a type-6 DispatchFunction1 bound to the
 * same fragment.
 */
package settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velrefen.draletra.base.fragment.BaseBindingFragment;
import com.velrefen.draletra.ui.dialog.FeedbackDialog;
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoreOrFeedbackAction implements Function0 {
    public final int action;
    public final BaseBindingFragment fragment;

    public StoreOrFeedbackAction(BaseBindingFragment baseBindingFragment, int n) {
        this.action = n;
        this.fragment = baseBindingFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.action;
        BaseBindingFragment baseBindingFragment = this.fragment;
        switch (n) {
            default: {
                new FeedbackDialog.Builder(baseBindingFragment.requireContext()).build(feedback -> {
                    new DispatchFunction1(baseBindingFragment, 6).invoke(feedback);
                    return Unit.INSTANCE;
                }).show();
                return Unit.INSTANCE;
            }
            case 0: {
                // requireActivity and requireContext throw when the fragment is detached, so this
                // action must run while the fragment is attached.
                Uri uri = Uri.parse("market://details?id=" + baseBindingFragment.requireActivity().getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    baseBindingFragment.startActivity(intent);
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    activityNotFoundException.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
