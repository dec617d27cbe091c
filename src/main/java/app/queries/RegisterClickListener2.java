package app.queries;

import android.content.Context;
import android.view.View;

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment;
import com.velrefen.draletra.subscription.SubscriptionManager;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog;
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog.AlertType;
import com.velrefen.draletra.ui.register.RegisterFragment;

import kotlin.Lazy;

public final class RegisterClickListener2 implements View.OnClickListener {
    public final int action;
    public final RegisterFragment fragment;

    public RegisterClickListener2(RegisterFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // Action 0 syncs, 1 dismisses, 2 deletes the account, and any other value shows the pro
        // dialog.
        switch(this.action) {
            case 0:
                RegisterFragment registerFragment = this.fragment;
                // When the action is not allowed, the click does nothing.
                if (BaseBindingDialogFragment.isActionAllowed(registerFragment, registerFragment.requireView(), 2)) {
                    // The subscription manager is read through its Lazy delegate.
                    SubscriptionManager isActive = (SubscriptionManager)((Lazy) registerFragment.subscriptionManager$delegate).getValue();
                    // Pro users get a dialog wired to action 1, the sync logout. Others get action
                    // 2 for the pro dialog and action 3 for logout.
                    if (isActive.isActive()) {
                        (new DraletraAlertDialog.Builder(this.fragment.requireContext(), AlertType.SYNC_ACCOUNT_PRO, null, null, null, new RegisterFragmentAction(this.fragment, 1), null, null, null, 956)).show();
                    } else {
                        Context context2 = this.fragment.requireContext();
                        AlertType type2 = AlertType.SYNC_ACCOUNT;
                        (new DraletraAlertDialog.Builder(context2, type2, null, new RegisterFragmentAction(this.fragment, 2), null, new RegisterFragmentAction(this.fragment, 3), null, null, null, 940)).show();
                    }
                }
                break;
            case 1:
                this.fragment.dismiss();
                break;
            case 2:
                RegisterFragment _registerFragment = this.fragment;
                // The dialog's action runs RegisterFragmentAction 0, which launches the account
                // deletion.
                if (BaseBindingDialogFragment.isActionAllowed(_registerFragment, _registerFragment.requireView(), 2)) {
                    (new DraletraAlertDialog.Builder(this.fragment.getActivity(), AlertType.DELETE_ACCOUNT, null, new RegisterFragmentAction(this.fragment, 0), null, null, null, null, null, 1004)).show();
                }
                break;
            default:
                RegisterFragment.showProDialog(this.fragment);
        }

    }
}
