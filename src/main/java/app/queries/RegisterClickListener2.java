/*
 * Handles clicks on the register screen, with the action code choosing the effect: 0 offers
 * account sync, 1 dismisses the fragment, 2 asks to delete the account, and any other value shows
 * the pro dialog. Dialog buttons are wired to RegisterFragmentAction objects, whose codes select
 * what runs when those buttons fire.
 */
package app.queries;

import android.content.Context;
import android.view.View;

import com.velrefen.draletra.subscription.SubscriptionManager;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog.AlertType;
import com.velrefen.draletra.ui.register.RegisterFragment;


public final class RegisterClickListener2 implements View.OnClickListener {
    public final int action;
    public final RegisterFragment fragment;

    public RegisterClickListener2(RegisterFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    // build() gives null without a context; then nothing is shown.
    private static void show(DraletraAlertDialog.Builder builder) {
        DraletraAlertDialog dialog = builder.build();
        if (dialog != null) dialog.show();
    }

    @Override
    public final void onClick(View it) {
        switch(this.action) {
            case 0:
                RegisterFragment registerFragment = this.fragment;
                // The sync and delete prompts open only when hasInternetConnection returns true
                // for the fragment's view.
                if (registerFragment.hasInternetConnection(registerFragment.requireView(), true)) {
                    SubscriptionManager isActive = registerFragment.getSubscriptionManager();
                    // An active subscription gets the SYNC_ACCOUNT_PRO dialog wired to action 1;
                    // otherwise the SYNC_ACCOUNT dialog is wired to actions 2 and 3.
                    if (isActive.isActive()) {
                        show(new DraletraAlertDialog.Builder(this.fragment.requireContext(), AlertType.SYNC_ACCOUNT_PRO, false, true, null, null, new RegisterFragmentAction(this.fragment, 1), null, null, null));
                    } else {
                        Context context2 = this.fragment.requireContext();
                        AlertType type2 = AlertType.SYNC_ACCOUNT;
                        show(new DraletraAlertDialog.Builder(context2, type2, false, true, new RegisterFragmentAction(this.fragment, 2), null, new RegisterFragmentAction(this.fragment, 3), null, null, null));
                    }
                }
                break;
            case 1:
                this.fragment.dismiss();
                break;
            case 2:
                RegisterFragment _registerFragment = this.fragment;
                if (_registerFragment.hasInternetConnection(_registerFragment.requireView(), true)) {
                    // The delete dialog is built from getActivity(), which can be null unlike
                    // requireContext(); show() already tolerates a null dialog.
                    show(new DraletraAlertDialog.Builder(this.fragment.getActivity(), AlertType.DELETE_ACCOUNT, false, true, new RegisterFragmentAction(this.fragment, 0), null, null, null, null, null));
                }
                break;
            default:
                // Reached by every code above 2 or below 0.
                RegisterFragment.showProDialog(this.fragment);
        }

    }
}
