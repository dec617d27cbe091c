/*
 * Implements one Function1 whose integer selector, fixed at construction, picks one of several
 * unrelated bodies, so a single class can stand in for many separate lambdas. Two bodies return a
 * text length, one finds the hosting Activity from a Compose composition local, and one declares
 * the two elements of a serial descriptor. Five bodies fill a Koin Module: each reads the root
 * scope qualifier once, then builds one BeanDefinition per type as a singleton or a factory and
 * hands it to DslHelper with the module. Callers must pair each selector with a receiver of the
 * type its branch casts to, or the cast throws.
 */
package com.dornetia.sdk.network

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext



import com.velrefen.draletra.bookshelf.data.export.ShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.RealmShelfLibraryDataSource
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.bookshelf.data.library.ShelfLibraryMapper
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.store.ShelfDecorationRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationPurchaseRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfExportRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLocalDataRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository
import com.velrefen.draletra.bookshelf.domain.usecase.AcceptTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.BeginShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ClearBookshelfLocalDataUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ConfigureBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ExportBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FindShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.FinishTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetShelfDiamondBalanceUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaCollectionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.GetTbrSpinUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeImportedBookshelvesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.LookupShelfSpinesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveReadingCandidatesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfAccessUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfDecorationsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveShelfPreferencesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBeldeZaChangesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveTbrWheelUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.OpenBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PrepareShelfPageUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewBookDimensionsUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PurchaseShelfDecorationUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ReconcileShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.RemoveBeldeZaUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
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
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdater
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.helpers.AppForegroundTracker
import com.velrefen.draletra.library.data.LegacyLibraryViewSource
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import com.velrefen.draletra.ui.galdeFen.GaldeFenConfig
import com.velrefen.draletra.ui.galdeFen.GaldeFenPolicy
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalytics
import com.velrefen.draletra.ui.galdeFen.usecase.FetchPersistedReadingSessionsUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.YearlyWrapUpViewModel

import app.bookshelf.definitions.KoinDefinitionDispatcher
import app.bookshelf.definitions.ShelfDefinitions
import app.bookshelf.definitions.ShelfUseCaseDefinitions

import app.support.DslHelper

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier

/** Runs one of several single-argument lambdas, chosen by [selector]. */
class LambdaDispatcher(val selector: Int) : Function1<Any?, Any?> {

    /**
     * Every branch casts the receiver without checking it first, so a receiver that does not match
     * the selector throws ClassCastException. Results differ by branch: an Int for the length
     * branches, an Activity or null for selector 22, and Unit for the descriptor and module
     * branches. Any selector other than 21 to 28 falls through to the final branch, which treats
     * the receiver as a CharSequence, so selector 0 with "hello" returns 5.
     */
    override fun invoke(receiver: Any?): Any? = when (selector) {
        // Returns the character count of the pair's first component, so Pair("abc", 7) gives 3.
        // The second component is never read. A first component that is null or is not a String
        // makes the cast throw instead of returning a count.
        21 -> ((receiver as Pair<*, *>).first as String).length
        22 -> {
            // The cast is needed because currentValue is a member extension of
            // CompositionLocalAccessorScope and can only be called with that scope as its
            // receiver.
            val scope = receiver as CompositionLocalAccessorScope
            // The variable is a nullable var so the walk below can reassign it and can end on
            // null. The value read is the Context provided at the composition point where this
            // accessor runs.
            var context: Context? = with(scope) { LocalContext.currentValue }
            // Unwrap context wrappers until an Activity is found
            while (context is ContextWrapper && context !is Activity) {
                // Activity is itself a ContextWrapper, so the second test in the loop condition is
                // what stops the walk at the Activity instead of stepping past it to its base. If
                // baseContext returns null, the loop ends, because null is not a ContextWrapper.
                context = context.baseContext
            }
            // The safe cast yields null when the walk stops on a Context that is not an Activity,
            // such as the base of an Application. For example, a ContextThemeWrapper around an
            // Activity is unwrapped in one step, and the Activity is returned.
            context as? Activity
        }
        23 -> {
            // Elements receive their indices in call order, so epochSeconds is index 0 and
            // nanosecondsOfSecond is index 1. An encoder or decoder that works by index depends on
            // this order, so reordering the two calls changes the format.
            val builder = receiver as ClassSerialDescriptorBuilder
            // Marked as required, so a format must find the seconds value in the input when
            // decoding.
            builder.element("epochSeconds", Long.serializer().descriptor, isOptional = false)
            // Marked optional, so a format may omit this element from the input. Any decoder that
            // reads this descriptor then has to supply its own value when the element is absent.
            builder.element("nanosecondsOfSecond", Long.serializer().descriptor, isOptional = true)
            // The descriptor builder block is expected to return nothing, so the branch returns
            // Unit.
            Unit
        }

        24 -> {
            // If the receiver is not a Module, the cast throws before any definition is built, and
            // the module is left as it was.
            val module = receiver as Module
            // The qualifier is read once and passed to every BeanDefinition below, so all of these
            // types are placed in the root scope and not in a named scope.
            val rootScope = ScopeRegistry.rootScopeQualifier
            // The BeanDefinition arguments are, in order: the scope qualifier, the primary type, a
            // null qualifier, the definition body and the kind. Because the qualifier is null,
            // each type here is looked up by its class alone. Kind.Singleton makes Koin build at
            // most one instance per container and return it on every later lookup.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BookshelfDatabase::class, null, ShelfDefinitions(2), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfPayloadCodec::class, null, ShelfDefinitions(6), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfOperationCoordinator::class, null, ShelfDefinitions(7), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, RealmChangeObserver::class, null, ShelfDefinitions(8), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfLibraryMapper::class, null, ShelfDefinitions(9), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, RealmShelfLibraryDataSource::class, null, ShelfDefinitions(10), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfCoverAspectRatioResolver::class, null, ShelfDefinitions(11), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfLibraryRepository::class, null, ShelfDefinitions(12), Kind.Singleton), module))
            // Holder 14 is listed before holder 13 on the next line. The number passed, not the
            // position of the line, decides which body builds which type, so reordering these
            // lines does not change that pairing.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfReadingRepository::class, null, ShelfDefinitions(14), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BookshelfRepository::class, null, ShelfDefinitions(13), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfLocalDataRepository::class, null, ShelfDefinitions(15), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BeldeZaRepository::class, null, ShelfDefinitions(16), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfEditSessionRepository::class, null, ShelfDefinitions(17), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, LegacyShelfPreferencesSource::class, null, ShelfDefinitions(18), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfPreferencesRepository::class, null, ShelfDefinitions(19), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, LegacyLibraryViewSource::class, null, ShelfDefinitions(20), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, LibraryViewPreferencesRepository::class, null, ShelfDefinitions(21), Kind.Singleton), module))
            // This is the only factory in this branch, so every lookup of ShelfArtworkRepository
            // builds a new instance, while every other type here is shared.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ShelfArtworkRepository::class, null, ShelfDefinitions(0), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfSpineSource::class, null, ShelfDefinitions(1), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfSpineLookupRepository::class, null, ShelfDefinitions(3), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfBitmapRenderer::class, null, ShelfDefinitions(4), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfExportRepository::class, null, ShelfDefinitions(5), Kind.Singleton), module))
            // The KoinDefinition values built above are not kept. The branch returns Unit, as the
            // module-building block expects.
            Unit
        }

        25 -> {
            val module = receiver as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // Across this class, each index from 0 to 29 of ShelfUseCaseDefinitions, and of
            // ShelfDefinitions, is passed exactly once. Reusing an index would give two types the
            // same definition body.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfIdGenerator::class, null, ShelfUseCaseDefinitions(2), Kind.Singleton), module))
            // ShelfRandom takes its body from ShelfDefinitions, not from ShelfUseCaseDefinitions
            // like its neighbours. The holder class and index together pick the body, whatever
            // group the type appears in.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfRandom::class, null, ShelfDefinitions(24), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BookDimensionPolicy::class, null, ShelfUseCaseDefinitions(6), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfVisibilityPolicy::class, null, ShelfUseCaseDefinitions(18), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfAccessPolicyFactory::class, null, ShelfUseCaseDefinitions(29), Kind.Singleton), module))
            // KoinDefinitionDispatcher indices run from 0 to 24 across the module branches, each
            // used once, in order of appearance: 0 to 10 here, 11 to 13 for presentation, 14 to 20
            // for the notification group, and 21 to 24 for the wrap-up group.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfReconciliationPolicy::class, null, KoinDefinitionDispatcher(0), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ReadingCandidatePolicy::class, null, KoinDefinitionDispatcher(1), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfLayoutEngine::class, null, KoinDefinitionDispatcher(2), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfAutomaticPlacementPolicy::class, null, KoinDefinitionDispatcher(3), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfEditReducer::class, null, KoinDefinitionDispatcher(4), Kind.Singleton), module))
            // From here to the end of the branch, every type is a factory, so each lookup builds a
            // fresh object and no instance is shared between the callers that resolve it. Only the
            // ten policy, generator and engine types above are singletons in this branch.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveBookshelfUseCase::class, null, ShelfUseCaseDefinitions(13), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ClearBookshelfLocalDataUseCase::class, null, ShelfUseCaseDefinitions(24), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, PrepareShelfPageUseCase::class, null, KoinDefinitionDispatcher(5), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, InitializeBookshelfUseCase::class, null, KoinDefinitionDispatcher(6), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, InitializeImportedBookshelvesUseCase::class, null, KoinDefinitionDispatcher(7), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, BeginShelfEditUseCase::class, null, KoinDefinitionDispatcher(8), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveShelfEditUseCase::class, null, KoinDefinitionDispatcher(9), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, FindShelfEditUseCase::class, null, KoinDefinitionDispatcher(10), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, PreviewShelfEditUseCase::class, null, ShelfDefinitions(22), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ResolveShelfArtworkUseCase::class, null, ShelfDefinitions(23), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, LookupShelfSpinesUseCase::class, null, ShelfDefinitions(25), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ApplyShelfEditCommandUseCase::class, null, ShelfDefinitions(26), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ReconcileShelfEditUseCase::class, null, ShelfDefinitions(27), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, CommitShelfEditUseCase::class, null, ShelfDefinitions(28), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, DiscardShelfEditUseCase::class, null, ShelfDefinitions(29), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveShelfPreferencesUseCase::class, null, ShelfUseCaseDefinitions(0), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, SelectShelfCollectionUseCase::class, null, ShelfUseCaseDefinitions(1), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, SetShelfFiltersUseCase::class, null, ShelfUseCaseDefinitions(3), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveShelfAccessUseCase::class, null, ShelfUseCaseDefinitions(4), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveShelfDecorationsUseCase::class, null, ShelfUseCaseDefinitions(5), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, GetShelfDiamondBalanceUseCase::class, null, ShelfUseCaseDefinitions(7), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, PurchaseShelfDecorationUseCase::class, null, ShelfUseCaseDefinitions(8), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, PreviewBookDimensionsUseCase::class, null, ShelfUseCaseDefinitions(9), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveReadingCandidatesUseCase::class, null, ShelfUseCaseDefinitions(10), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ValidateReadingCandidateUseCase::class, null, ShelfUseCaseDefinitions(11), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveTbrWheelUseCase::class, null, ShelfUseCaseDefinitions(12), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, GetTbrSpinUseCase::class, null, ShelfUseCaseDefinitions(14), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, AcceptTbrSpinUseCase::class, null, ShelfUseCaseDefinitions(15), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, FinishTbrSpinUseCase::class, null, ShelfUseCaseDefinitions(16), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ValidateTbrWinnerUseCase::class, null, ShelfUseCaseDefinitions(17), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ExportBookshelfUseCase::class, null, ShelfUseCaseDefinitions(19), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveBeldeZaChangesUseCase::class, null, ShelfUseCaseDefinitions(20), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, OpenBeldeZaUseCase::class, null, ShelfUseCaseDefinitions(21), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, GetBeldeZaUseCase::class, null, ShelfUseCaseDefinitions(22), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, GetBeldeZaCollectionsUseCase::class, null, ShelfUseCaseDefinitions(23), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ConfigureBeldeZaUseCase::class, null, ShelfUseCaseDefinitions(25), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, RemoveBeldeZaUseCase::class, null, ShelfUseCaseDefinitions(26), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ObserveLibraryViewUseCase::class, null, ShelfUseCaseDefinitions(27), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, SetLibraryViewUseCase::class, null, ShelfUseCaseDefinitions(28), Kind.Factory), module))
            // As in the data branch, the definitions built above are not kept, and Unit is
            // returned.
            Unit
        }

        26 -> {
            val module = receiver as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // ShelfEventReporter is the only type of this group whose body comes from the
            // dispatcher and that is built as a singleton before the constructor-based factories.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, ShelfEventReporter::class, null, KoinDefinitionDispatcher(11), Kind.Singleton), module))
            // The definition body uses Koin's constructor DSL: new(::BookshelfActions) resolves
            // each constructor parameter with a lookup in the current scope. Every parameter type
            // must therefore be registered, or building the instance fails. Passing null to
            // onOptions applies no extra options and returns the same definition.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition<BookshelfActions>(rootScope, BookshelfActions::class, null, { new(::BookshelfActions) }, Kind.Factory), module)).onOptions(null)
            // The view models are registered with Kind.Factory, so each lookup builds a new
            // instance. This registration on its own does not keep an instance alive between
            // lookups.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition<BookshelfViewModel>(rootScope, BookshelfViewModel::class, null, { new(::BookshelfViewModel) }, Kind.Factory), module)).onOptions(null)
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition<LibraryViewViewModel>(rootScope, LibraryViewViewModel::class, null, { new(::LibraryViewViewModel) }, Kind.Factory), module)).onOptions(null)
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition<TbrWheelViewModel>(rootScope, TbrWheelViewModel::class, null, { new(::TbrWheelViewModel) }, Kind.Factory), module)).onOptions(null)
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition<BeldeZaConfigurationViewModel>(rootScope, BeldeZaConfigurationViewModel::class, null, { new(::BeldeZaConfigurationViewModel) }, Kind.Factory), module)).onOptions(null)
            // BeldeZaUpdates and BeldeZaUpdater are singletons, so every consumer shares
            // the same instance.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BeldeZaUpdates::class, null, KoinDefinitionDispatcher(12), Kind.Singleton), module))
            // Both updater types take their bodies from the dispatcher, unlike the view models
            // above, which are built through the constructor DSL.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, BeldeZaUpdater::class, null, KoinDefinitionDispatcher(13), Kind.Singleton), module))
            // Returns Unit after the last registration, matching the other module branches.
            Unit
        }

        27 -> {
            val module = receiver as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // The foreground tracker, the config and the analytics type are singletons, so any
            // state one of them holds is seen by every consumer that resolves it.
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, AppForegroundTracker::class, null, KoinDefinitionDispatcher(14), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, GaldeFenConfig::class, null, KoinDefinitionDispatcher(15), Kind.Singleton), module))
            KoinDefinition(module, DslHelper.createSingle(BeanDefinition(rootScope, GaldeFenAnalytics::class, null, KoinDefinitionDispatcher(16), Kind.Singleton), module))
            // The policy and the three use cases below are factories, so each lookup builds a new
            // object, even though the config and analytics they may depend on are shared.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, GaldeFenPolicy::class, null, KoinDefinitionDispatcher(17), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, FetchPersistedReadingSessionsUseCase::class, null, KoinDefinitionDispatcher(18), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ScheduleGaldeFenUseCase::class, null, KoinDefinitionDispatcher(19), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, ResolveGaldeFenNotificationUseCase::class, null, KoinDefinitionDispatcher(20), Kind.Factory), module))
            // The branch returns Unit and discards the KoinDefinition values.
            Unit
        }

        28 -> {
            val module = receiver as Module
            val rootScope = ScopeRegistry.rootScopeQualifier
            // Every type in this branch is a factory, including both view models, so each lookup
            // builds a new instance, and no wrap-up object is shared between callers.
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, FetchMonthWrapUpDataListUseCase::class, null, KoinDefinitionDispatcher(21), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, MonthWrapUpViewModel::class, null, KoinDefinitionDispatcher(22), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, FetchYearlyFinishedBooksUseCase::class, null, KoinDefinitionDispatcher(23), Kind.Factory), module))
            KoinDefinition(module, DslHelper.createFactory(BeanDefinition(rootScope, YearlyWrapUpViewModel::class, null, KoinDefinitionDispatcher(24), Kind.Factory), module))
            // Returns Unit, as the module-building block expects.
            Unit
        }

        else -> (receiver as CharSequence).length
    }
}
