/*
 * Handles a click on the spine photo dialog by choosing an action from the kind fixed at
 * construction. Kinds 0 and 3 dismiss the fragment, kind 1 opens the app's system details screen,
 * and kind 2 or any other value calls the fragment's launchImport. The clicked button index passed
 * to onClick is ignored.
 */
package app.draletra.references;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.fragment.app.Fragment;

import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment;

public final class SpinePhotoDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SpinePhotoDialogFragment fragment;

    public SpinePhotoDialogClickListener(final SpinePhotoDialogFragment fragment, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Only kind decides the action, so one class can serve several buttons; an unknown kind
        // such as 7 falls to default and calls launchImport.
        switch (this.kind) {
            case 0:
                dismissDialog(this.fragment);
                return;
            case 1:
                openAppSettings(this.fragment);
                return;
            case 2:
                launchMediaPicker(this.fragment);
                return;
            case 3:
                dismissDialog(this.fragment);
                return;
            default:
                launchMediaPicker(this.fragment);
        }
    }

    private static void dismissDialog(final SpinePhotoDialogFragment spinePhotoDialogFragment) {
        spinePhotoDialogFragment.dismiss();
    }

    // Opens the system settings screen of this app
    private static void openAppSettings(final Fragment fragment) {
        // requireContext throws IllegalStateException if the fragment is not attached; the URI is
        // "package:" followed by the app's own package name.
        final Uri parse = Uri.parse("package:" + fragment.requireContext().getPackageName());
        fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse));
    }

    private static void launchMediaPicker(final SpinePhotoDialogFragment spinePhotoDialogFragment) {
        // Opens the picker for images only.
        spinePhotoDialogFragment.launchImport();
    }
}
