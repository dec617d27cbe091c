/*
 * Builds the discovery save use case and three discovery view models, one per integer case. Each
 * one is built by resolving its constructor arguments with get in the surrounding scope. The save
 * use case from case 0 is itself a dependency requested by cases 1 and 3, so it must be resolvable
 * before those view models are built.
 */
package app.clock

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryLibraryWriter
import com.velrefen.draletra.book_discovery.domain.usecase.ConfirmDiscoverySaveUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryCatalogUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryDeckUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryPreferencesUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.PrepareDiscoverySaveUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RecycleSkippedDiscoveryBooksUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.RefreshDiscoveryCatalogUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SetDiscoveryPresentationUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.SkipDiscoveryBookUseCase

// The first commit's statements of DefinitionFactory that need what this version does not hold; left out of
// the build (README).
class OtherDefinitionFactory {
    // the discovery kinds 0-3 (another version's discovery use cases and view models: PrepareDiscoverySaveUseCase, ObserveDiscoveryCatalogUseCase, DiscoveryLibraryWriter..., found nowhere)
    fun case0() {
        // The coroutine scope is resolved under the applicationScope qualifier. Analytics passes
        // only its saved function, bound to the instance resolved at build time.
        0 -> with(scope) { presentationModule.let {
            SaveDiscoveryBookUseCase(
                get<PrepareDiscoverySaveUseCase>(), get<ConfirmDiscoverySaveUseCase>(),
                get<DiscoveryLibraryWriter>(), get<CoroutineScope>(qualifier = AppQualifiers.applicationScope),
                get<DiscoveryAnalytics>()::saved, get<DiscoveryOperationCoordinator>())
        } }
    }
    /**
     * Resolves eleven dependencies in the order of the view model's parameters, ending with the
     * SavedStateHandle.
     */
    fun case1() {
        1 -> with(scope) { presentationModule.let {
            DiscoveryViewModel(
                get<ObserveDiscoveryCatalogUseCase>(), get<ObserveDiscoveryDeckUseCase>(),
                get<ObserveDiscoveryPreferencesUseCase>(),
                get<RefreshDiscoveryCatalogUseCase>(),
                get<SetDiscoveryPresentationUseCase>(), get<SkipDiscoveryBookUseCase>(),
                get<RecycleSkippedDiscoveryBooksUseCase>(), get<SaveDiscoveryBookUseCase>(),
                get<ObservePendingDiscoverySavesUseCase>(), get<DiscoveryAnalytics>(),
                get<SavedStateHandle>())
        } }
    }
    /**
     * The list view model needs only the saved state, the list observer and the list refresher.
     */
    fun case2() {
        2 -> with(scope) { presentationModule.let {
            DiscoveryListViewModel(
                get<SavedStateHandle>(), get<ObserveDiscoveryListUseCase>(),
                get<RefreshDiscoveryListUseCase>())
        } }
    }
    /**
     * The single-book view model shares the pending-saves observer and the save use case with case
     * 1.
     */
    fun case3() {
        3 -> with(scope) { presentationModule.let {
            DiscoveryBookViewModel(
                get<SavedStateHandle>(), get<ObserveDiscoveryBookUseCase>(),
                get<ObservePendingDiscoverySavesUseCase>(), get<SaveDiscoveryBookUseCase>())
        } }
    }
}
