/*
 * Bundles the bookshelf use cases for the view model and exposes some of them as suspend functions
 * or function-typed properties that forward to helpers in app.bookshelf.async, so callers pass
 * plain arguments instead of reaching into each use case. The class keeps no state of its own:
 * each call goes straight to the matching use case's helper or, for a preview, to its reducer. In
 * several places the callers' argument order differs from the helpers', and the forwarding lines
 * reorder the arguments.
 */
package com.velrefen.draletra.bookshelf.presentation

import app.bookshelf.async.PrepareShelfPageLambda
import app.bookshelf.async.ReadingCandidateLambda
import app.bookshelf.async.applyShelfEditCommandSuspend
import app.bookshelf.async.selectShelfCollectionSuspend
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.BeginShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ExportBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FindShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.LookupShelfSpinesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfDecorationsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PrepareShelfPageUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ReconcileShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SelectShelfCollectionUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.SetShelfFiltersUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ValidateReadingCandidateUseCase
import kotlinx.coroutines.withContext

/** The bookshelf use cases BookshelfViewModel calls, in the order bookshelfPresentationModule passes them. */
class BookshelfActions internal constructor(
    val observeBookshelf: ObserveBookshelfUseCase,
    val observePreferences: ObserveShelfPreferencesUseCase,
    val observeDecorations: ObserveShelfDecorationsUseCase,
    internal val initialize: InitializeBookshelfUseCase,
    val preparePage: PrepareShelfPageUseCase,
    val findShelfEdit: FindShelfEditUseCase,
    val beginShelfEdit: BeginShelfEditUseCase,
    val observeShelfEdit: ObserveShelfEditUseCase,
    val reconcile: ReconcileShelfEditUseCase,
    val applyCommand: ApplyShelfEditCommandUseCase,
    val preview: PreviewShelfEditUseCase,
    val commitShelfEditUseCase: CommitShelfEditUseCase,
    val discardShelfEditUseCase: DiscardShelfEditUseCase,
    val selectCollection: SelectShelfCollectionUseCase,
    val setFilters: SetShelfFiltersUseCase,
    val observeReadingCandidates: ObserveReadingCandidatesUseCase,
    val validateReadingCandidate: ValidateReadingCandidateUseCase,
    val export: ExportBookshelfUseCase,
    val lookupSpines: LookupShelfSpinesUseCase,
) {
    /**
     * A function-typed property rather than a method, so a caller can hold or pass the selection
     * step as a value; it only forwards the key to selectCollection's helper.
     */
    val selectShelfCollection: suspend (ShelfCollectionKey) -> ShelfResult<Unit> =
        { key -> selectCollection.selectShelfCollectionSuspend(key) }
    /**
     * Callers pass the command first and the session id second; the helper takes the session id
     * first, so the lambda swaps them.
     */
    val applyShelfEditCommand: suspend (ShelfEditCommand, String) -> ShelfResult<ShelfEditSession> =
        { command, sessionId -> applyCommand.applyShelfEditCommandSuspend(sessionId, command) }
    /**
     * The reconcile use case goes first to the top-level helper, and the session id comes before
     * the ready library state, the reverse of the lambda's own parameters.
     */
    val reconcileShelfEdit: suspend (ShelfLibraryState.Ready, String) -> ShelfResult<ShelfEditSession?> =
        { state, sessionId -> app.bookshelf.async.reconcileShelfEdit(reconcile, sessionId, state) }

    /**
     * Builds a one-shot ReadingCandidateLambda for this book id and invokes it at once, so each
     * call gets its own instance.
     */
    suspend fun validateReadingCandidateUseCase(bookId: String) =
        ReadingCandidateLambda(validateReadingCandidate, bookId)()

    /**
     * Delegates straight to the initialize use case with the same key and constraints.
     */
    suspend fun initializeBookshelf(key: ShelfCollectionKey, constraints: ShelfLayoutConstraints) =
        initialize.initialize(key, constraints)

    /**
     * The seven page inputs plus preparePage, which goes in sixth place between policy and
     * catalog, go into a PrepareShelfPageLambda that runs immediately; the result is whatever that
     * lambda returns.
     */
    suspend fun prepareShelfPage(
        startIndex: Int,
        library: ShelfLibrarySnapshot,
        bookshelf: SavedBookshelf,
        policy: ShelfAccessPolicy,
        catalog: ShelfDecorationCatalog,
        constraints: ShelfLayoutConstraints,
        filters: ShelfFilters,
    ) = PrepareShelfPageLambda(startIndex, library, bookshelf, policy, preparePage, catalog, constraints, filters)()

    /**
     * Runs the reducer on the preview use case's dispatcher and returns its result without saving
     * it, so the given session stays as it was for the caller.
     */
    suspend fun previewShelfEdit(
        session: ShelfEditSession,
        command: ShelfEditCommand,
        library: ShelfLibrarySnapshot,
        catalog: ShelfDecorationCatalog,
    ): ShelfResult<ShelfEditSession> = withContext(preview.dispatcher) {
        // The reducer's order is catalog, command, session, library, not the order of this
        // method's parameters.
        preview.reducer.reduce(catalog, command, session, library)
    }
}
