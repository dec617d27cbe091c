/*
 * Registers the bookshelf presentation layer with Koin: three shared singletons, a
 * BookshelfActions bundle of nineteen use cases, and four view models. Resolution runs from the
 * view models down. BookshelfViewModel pulls a fresh BookshelfActions and the shared
 * ShelfEventReporter, and TbrWheelViewModel gets that same reporter instance. Each get below needs
 * a matching definition loaded into the same Koin container, or resolution fails when that
 * definition is first requested. The order of definitions inside the module does not affect
 * resolution.
 */
package com.velrefen.draletra.bookshelf.di

import androidx.lifecycle.SavedStateHandle
import com.velrefen.draletra.bookshelf.domain.usecase.AcceptTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.BeginShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ExportBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FindShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FinishTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.LookupShelfSpinesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfDecorationsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveTbrWheelUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PrepareShelfPageUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ReconcileShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SelectShelfCollectionUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SetShelfFiltersUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateReadingCandidateUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateTbrWinnerUseCase
import com.velrefen.draletra.bookshelf.presentation.BookshelfActions
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.bookshelf.presentation.LibraryViewViewModel
import com.velrefen.draletra.bookshelf.presentation.ShelfEventReporter
import com.velrefen.draletra.bookshelf.presentation.TbrWheelViewModel
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaConfigurationViewModel
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import app.bookshelf.definitions.KoinDefinitionDispatcher
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdater
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bookshelfPresentationModule = module {
    // LambdaDispatcher case 26's singletons built by KoinDefinitionDispatcher.
    single { KoinDefinitionDispatcher(11)(this, it) as ShelfEventReporter }
    // Each single is built once per Koin container, on its first request. The as cast sets the
    // type Koin registers the result under, which is what lets get<BeldeZaUpdates>() find it. If
    // the dispatcher returns another type, the cast throws ClassCastException at that first
    // resolution.
    single { KoinDefinitionDispatcher(12)(this, it) as BeldeZaUpdates }
    single { KoinDefinitionDispatcher(13)(this, it) as BeldeZaUpdater }

    // A factory builds a new BookshelfActions on every get, so each BookshelfViewModel holds its
    // own bundle instead of sharing one.
    factory {
        // The use cases are passed by position, so their order must follow the BookshelfActions
        // constructor parameters.
        BookshelfActions(
            get<ObserveBookshelfUseCase>(),
            get<ObserveShelfPreferencesUseCase>(),
            get<ObserveShelfDecorationsUseCase>(),
            get<InitializeBookshelfUseCase>(),
            get<PrepareShelfPageUseCase>(),
            get<FindShelfEditUseCase>(),
            get<BeginShelfEditUseCase>(),
            get<ObserveShelfEditUseCase>(),
            get<ReconcileShelfEditUseCase>(),
            get<ApplyShelfEditCommandUseCase>(),
            get<PreviewShelfEditUseCase>(),
            get<CommitShelfEditUseCase>(),
            get<DiscardShelfEditUseCase>(),
            get<SelectShelfCollectionUseCase>(),
            get<SetShelfFiltersUseCase>(),
            get<ObserveReadingCandidatesUseCase>(),
            get<ValidateReadingCandidateUseCase>(),
            get<ExportBookshelfUseCase>(),
            get<LookupShelfSpinesUseCase>(),
        )
    }

    // A viewModel definition ties the instance to the requesting ViewModelStoreOwner, so the same
    // instance is returned across configuration changes. The SavedStateHandle comes from Koin's
    // view model factory for that owner, not from a definition in this module.
    viewModel {
        BookshelfViewModel(
            get<BookshelfActions>(),
            get<SavedStateHandle>(),
            get<ShelfEventReporter>(),
        )
    }

    // These are the only use cases here taken from the library domain package rather than the
    // bookshelf one.
    viewModel {
        LibraryViewViewModel(
            get<ObserveLibraryViewUseCase>(),
            get<SetLibraryViewUseCase>(),
        )
    }

    // This view model receives the same ShelfEventReporter singleton as BookshelfViewModel, so
    // both report through one instance. Its SavedStateHandle belongs to its own owner.
    viewModel {
        TbrWheelViewModel(
            get<ObserveTbrWheelUseCase>(),
            get<AcceptTbrSpinUseCase>(),
            get<FinishTbrSpinUseCase>(),
            get<GetTbrSpinUseCase>(),
            get<ValidateTbrWinnerUseCase>(),
            get<SavedStateHandle>(),
            get<ShelfEventReporter>(),
        )
    }

    // This view model takes only the two BeldeZa use cases and no singleton, so it shares no state
    // with the other view models through this module.
    viewModel {
        BeldeZaConfigurationViewModel(
            get<GetBeldeZaCollectionsUseCase>(),
            get<ConfigureBeldeZaUseCase>(),
        )
    }
}
