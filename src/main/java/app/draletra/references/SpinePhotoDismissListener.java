/*
 * Reacts to the spine photo dialog closing by passing null to the fragment's setErrorDialog. The
 * kind is stored, but both switch branches do the same thing, so every kind behaves alike.
 */
package app.draletra.references;

import android.content.DialogInterface;

import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment;

public final class SpinePhotoDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final SpinePhotoDialogFragment fragment;

    public SpinePhotoDismissListener(final SpinePhotoDialogFragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                clearErrorDialog(this.fragment);
                return;
            default:
                clearErrorDialog(this.fragment);
        }
    }

    /**
     * Runs on every dismissal, whether the dialog closed through a button, a back press or a
     * dismiss call.
     */
    private static void clearErrorDialog(final SpinePhotoDialogFragment spinePhotoDialogFragment) {
        spinePhotoDialogFragment.setErrorDialog(null);
    }
}
