/*
 * Copies emitted values into the view model's DiscoveryUiState, chosen by kind: 0 a
 * DiscoveryResource, 1 DiscoveryPreferences, 2 a DiscoveryDeck, and any other a List of items.
 * Each branch replaces one state field and keeps the rest. Preferences also trigger a one-time
 * analytics event, and a new deck triggers recycleSkippedIfNeeded. Emit never suspends.
 */
package app.discovery4;

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDeck;
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPreferences;
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource;
import com.velrefen.draletra.book_discovery.presentation.analytics.DiscoveryAnalytics;
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryUiState;
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import flow.MutableStateFlow2;

public final class DiscoveryFlowCollector implements FlowCollector {
    public final int kind;
    public final DiscoveryViewModel viewModel;

    public DiscoveryFlowCollector(DiscoveryViewModel discoveryViewModel, int i) {
        this.kind = i;
        this.viewModel = discoveryViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        MutableStateFlow2 mutableStateFlow;
        Object value;
        int i = this.kind;
        DiscoveryViewModel viewModel = this.viewModel;
        switch (i) {
            case 0:
                DiscoveryResource resource = (DiscoveryResource) obj;
                // The mask 125 is 127 minus 2, leaving only bit 1 clear, so only the second
                // argument, the resource, replaces its field. Every other field keeps its current
                // value, whatever argument is passed for it.
                mutableStateFlow = viewModel.uiStateFlow;
                // Rebuilds the copy from a fresh value whenever compareAndSet fails, so a change
                // made between the read and the write is not overwritten.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, DiscoveryUiState.copy$default((DiscoveryUiState) value, null, resource, null, null, false, false, null, 125)));
                return Unit.INSTANCE;
            case 1:
                DiscoveryPreferences preferences = (DiscoveryPreferences) obj;
                // Mask 126 is 127 minus 1, so only the first field, the presentation, changes.
                mutableStateFlow = viewModel.uiStateFlow;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, DiscoveryUiState.copy$default((DiscoveryUiState) value, preferences.presentation, null, null, null, false, false, null, 126)));
                // The open event is logged only once per view model.
                if (!viewModel.pendingRefresh) {
                    viewModel.pendingRefresh = true;
                    DiscoveryAnalytics.logEvent$default(viewModel.analytics, "discovery_open", null, preferences.presentation, 2);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 2:
                DiscoveryDeck deck = (DiscoveryDeck) obj;
                // Mask 123 is 127 minus 4, so only the deck, the third field, changes.
                mutableStateFlow = viewModel.uiStateFlow;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, DiscoveryUiState.copy$default((DiscoveryUiState) value, null, null, deck, null, false, false, null, 123)));
                // Runs only after the new deck is already in the state.
                viewModel.recycleSkippedIfNeeded();
                return Unit.INSTANCE;
            default:
                List items = (List) obj;
                // Mask 119 is 127 minus 8, so only the fourth field, the items list, changes.
                mutableStateFlow = viewModel.uiStateFlow;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, DiscoveryUiState.copy$default((DiscoveryUiState) value, null, null, null, items, false, false, null, 119)));
                return Unit.INSTANCE;
        }
    }
}
