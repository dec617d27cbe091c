/*
 * Turns a click on one view into an action on a FragmentDiscoveryBinding, chosen by kind. Kind 0
 * calls overlayView.a(false), while kinds 1, 2 and any other forward the click to the primary,
 * secondary and tertiary button.
 */
package app.discovery4;

import android.view.View;

import com.velrefen.draletra.databinding.FragmentDiscoveryBinding;

public final class BindingClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentDiscoveryBinding binding;

    /**
     * Arguments arrive binding first and kind second, the reverse of the field order.
     */
    public BindingClickListener(FragmentDiscoveryBinding fragmentDiscoveryBinding, int i) {
        this.kind = i;
        this.binding = fragmentDiscoveryBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        FragmentDiscoveryBinding binding = this.binding;
        switch (i) {
            case 0:
                binding.overlayView.a(false);
                return;
            case 1:
                // Forwards the click to the button only while it is enabled.
                if (binding.primaryButton.isEnabled()) {
                    // performClick runs the button's own click listener, so the same action fires
                    // as for a direct tap. Its boolean result is ignored.
                    binding.primaryButton.performClick();
                    return;
                }
                return;
            case 2:
                if (binding.secondaryButton.isEnabled()) {
                    binding.secondaryButton.performClick();
                    return;
                }
                return;
            default:
                if (binding.tertiaryButton.isEnabled()) {
                    binding.tertiaryButton.performClick();
                    return;
                }
                return;
        }
    }
}
