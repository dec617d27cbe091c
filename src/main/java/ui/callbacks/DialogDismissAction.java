/*
 * Runnable that acts on a dialog fragment by action code. Code 0 dismisses the fragment, 1 shows a
 * short toast asking to turn on the internet connection, and any other value dismisses it with
 * state loss allowed.
 */
package ui.callbacks;

import android.widget.Toast;

import com.twodoor.draletra.R;
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment;

public final class DialogDismissAction implements Runnable {

    public final int action;
    public final BaseBindingDialogFragment fragment;

    public DialogDismissAction(BaseBindingDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    fragment.dismiss();
                    break;
                }
            case 1:
                {
                    // requireContext throws IllegalStateException when the fragment has no
                    // attached context.
                    Toast.makeText(
                            fragment.requireContext(), R.string.turn_on_internet_connection, Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
            default:
                {
                    // Unlike dismiss, this does not throw when the host's state has already been
                    // saved.
                    fragment.dismissAllowingStateLoss();
                    break;
                }
        }
    }
}
