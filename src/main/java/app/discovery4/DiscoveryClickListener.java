/*
 * Dispatches discovery screen clicks to the DiscoveryFragment or its view model, chosen by kind.
 * Kind 0 acts on the navigation controller, 1 toggles the presentation, and 2 and 3 open the book
 * dialog for the top card. Kind 4 either reloads or performs pending saves, and any other kind
 * reloads.
 */
package app.discovery4;

import android.view.View;

import actions.PerformAllPendingSavesAction;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryCard;
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment;
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryUiState;
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel;

import java.util.Collection;

public final class DiscoveryClickListener implements View.OnClickListener {
    public final int kind;
    public final DiscoveryFragment fragment;

    public DiscoveryClickListener(DiscoveryFragment discoveryFragment, int i) {
        this.kind = i;
        this.fragment = discoveryFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        DiscoveryFragment fragment = this.fragment;
        switch (i) {
            case 0:
                ExtensionsKt.findNavController(fragment).F0(true);
                return;
            case 1:
                DiscoveryViewModel viewModel = fragment.getViewModel();
                // Taps made while the UI state is busy are dropped instead of starting another
                // toggle.
                if (!((DiscoveryUiState) viewModel.uiStateFlow.getValue()).busy) {
                    viewModel.run(new TogglePresentationAction(viewModel, null), false);
                    return;
                }
                return;
            case 2:
                DiscoveryCard topCard = fragment.getTopCard();
                // With no top card there is nothing to show, so the click does nothing.
                if (topCard == null) {
                    return;
                }
                // Kinds 2 and 3 differ only in the last argument, true here and false below.
                fragment.showBookDialog(topCard.book.id, topCard.hasSponsoredEntry(), true);
                return;
            case 3:
                DiscoveryCard topCard2 = fragment.getTopCard();
                if (topCard2 == null) {
                    return;
                }
                fragment.showBookDialog(topCard2.book.id, topCard2.hasSponsoredEntry(), false);
                return;
            case 4:
                // With an empty pendingSaves collection a reload is forced. Otherwise all pending
                // saves are performed instead of reloading.
                if (((Collection) ((DiscoveryUiState) fragment.getViewModel().uiState.a.getValue()).pendingSaves).isEmpty()) {
                    fragment.getViewModel().reload(true);
                    return;
                } else {
                    DiscoveryViewModel viewModel2 = fragment.getViewModel();
                    viewModel2.run(new PerformAllPendingSavesAction(viewModel2, null, 15), true);
                    return;
                }
            default:
                fragment.getViewModel().reload(true);
                return;
        }
    }
}
