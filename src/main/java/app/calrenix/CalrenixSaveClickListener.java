/*
 * Click handler that opens the readathon fragment's date picker and hands the picked date to a
 * date callback bound to the fragment and its view binding. Type 0 calls the picker with true and
 * callback mode 0. Any other type calls it with false and callback mode 1. The boolean and the
 * callback mode therefore change together, and each button gets one instance of its type.
 */
package app.calrenix;

import android.view.View;

import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding;
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment;

public final class CalrenixSaveClickListener implements View.OnClickListener {
    public final int type;
    public final AddReadthonDialogFragment fragment;
    public final AddCalrenixFragmentBinding binding;

    public CalrenixSaveClickListener(AddReadthonDialogFragment addReadthonDialogFragment, AddCalrenixFragmentBinding addCalrenixFragmentBinding, int n) {
        this.type = n;
        this.fragment = addReadthonDialogFragment;
        this.binding = addCalrenixFragmentBinding;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        AddReadthonDialogFragment addReadthonDialogFragment = this.fragment;
        AddCalrenixFragmentBinding addCalrenixFragmentBinding = this.binding;
        switch (n) {
            default: {
                addReadthonDialogFragment.showDatePicker(false, new CalrenixDateCallback(addReadthonDialogFragment, addCalrenixFragmentBinding, 1));
                break;
            }
            case 0: {
                addReadthonDialogFragment.showDatePicker(true, new CalrenixDateCallback(addReadthonDialogFragment, addCalrenixFragmentBinding, 0));
            }
        }
    }
}
