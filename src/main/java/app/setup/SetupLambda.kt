/*
 * Acts as one reusable single-argument function whose behavior is fixed by caseIndex at
 * construction, so a single class can stand in for many different callbacks. invoke casts its
 * input to the type the chosen branch expects. Depending on the branch, it registers Koin factory
 * definitions on a Module, hides the loading view of the Goodreads import dialog binding, returns
 * a sort key taken from a BookModel, or configures a kotlinx.serialization JsonBuilder. Each
 * registration branch builds a root-scope Kind.Factory BeanDefinition, indexes it on the module
 * through DslHelper.indexFactory and wraps the result in a KoinDefinition, with construction done
 * inline or delegated to DefinitionLambda or DefinitionRouter objects picked by an integer.
 */
package app.setup

import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.lansaLix.domain.usecase.DeleteBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.SaveBookCharacterUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characterDetails.BookCharacterDetailsViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixViewModel
import com.velrefen.draletra.ui.lansaLix.presentation.editCharacter.BookCharacterEditViewModel
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookTimeRemainingUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.CollectionsViewModel
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogViewModel
import com.velrefen.draletra.ui.myBooks.bookFilters.SaveShowCarouselUseCase
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.editStats.usecase.EditStatsChangesUseCase
import com.velrefen.draletra.ui.progress.editStats.usecase.FetchEditStatsViewsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressScreenStatsPositionsUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedCollectionUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeProgressSelectedPeriodUseCase
import com.velrefen.draletra.ui.progress.usecase.ChangeReadingStatsSettingsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenSelectedCollectionIdUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchProgressScreenStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.FetchReadathonsStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.GetActiveCalrenixUseCase
import com.velrefen.draletra.ui.progress.usecase.GetGraphStatsUseCase
import com.velrefen.draletra.ui.progress.usecase.ProgressScreenViewsArrangerUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsDayDetailsUseCase
import app.di.definitions2.DefinitionDispatcher as DefinitionLambda
import com.velrefen.draletra.hide
import app.support.DslHelper
import io.ktor.client.plugins.api.ClientPluginBuilder
import java.util.Locale
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksViewModel
import com.velrefen.draletra.ui.main.carousel.analytics.HomeScreenAnalytics
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookEndDateGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionNamesUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchDefaultCollectionIdUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RestartBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShouldSyncUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.UnfinishBookUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.WrapUpViewModel
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBook
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBooks
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridCollectionsUseCase
import com.velrefen.draletra.ui.main.grid.usecase.SaveBookFiltersUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import di.definitions.DefinitionRouter

// Shared body for the Koin module setups, the Goodreads import dialog callbacks, the book sort keys,
// the HTTP client plugin setups and the serializer builders; the branch is picked by caseIndex.
class SetupLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Returns Unit from the setup branches and a value from the key branches. The input must match
     * the type the branch casts to, otherwise the as cast throws ClassCastException before any
     * work happens; for example, a BookModel passed with caseIndex 0 fails at the Module cast.
     */
    override fun invoke(input: Any?): Any? {
        // Indices without their own case, such as 1, 15, 21, 25, 27, anything above 28 or any
        // negative value, fall through to the else branch and are treated as a Module setup.
        return when (caseIndex) {
            0 -> {
                // Registers the character-related use cases and view models on the module the
                // caller passes in.
                val module = input as Module
                // Kind.Factory makes Koin create a fresh instance on each resolution rather than
                // caching one, so no two injection sites share an instance of these use cases or
                // view models.
                val kind = Kind.Factory
                // Every definition in this branch is placed under the root scope qualifier, so it
                // can be resolved from the global Koin context and is not tied to a custom scope.
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // new(::SaveBookCharacterUseCase) resolves each constructor parameter with get()
                // from the current scope. Every parameter type therefore needs its own definition,
                // and a missing one makes resolution fail when this use case is requested, not
                // when the module loads.
                val factory = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveBookCharacterUseCase::class, null, { new(::SaveBookCharacterUseCase) }, kind), module)
                // onOptions is called with null for the definitions built inline with new, while
                // the definitions delegated to DefinitionLambda below are wrapped in
                // KoinDefinition without that call.
                KoinDefinition(module, factory).onOptions(null)
                val factory1 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchBookCharacterUseCase::class, null, { new(::FetchBookCharacterUseCase) }, kind), module)
                KoinDefinition(module, factory1).onOptions(null)
                val factory2 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchLansaLixUseCase::class, null, { new(::FetchLansaLixUseCase) }, kind), module)
                KoinDefinition(module, factory2).onOptions(null)
                val factory3 = DslHelper.indexFactory(BeanDefinition(rootQualifier, DeleteBookCharacterUseCase::class, null, { new(::DeleteBookCharacterUseCase) }, kind), module)
                KoinDefinition(module, factory3).onOptions(null)
                // DefinitionLambda(9) is the object Koin invokes to build
                // AddBookCharacterViewModel. Its number selects a builder inside DefinitionLambda
                // and is unrelated to SetupLambda's caseIndex 9, which returns isBookFinsihed.
                val factory4 = DslHelper.indexFactory(BeanDefinition(rootQualifier, AddBookCharacterViewModel::class, null, DefinitionLambda(9), kind), module)
                KoinDefinition(module, factory4)
                val factory5 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookCharacterDetailsViewModel::class, null, { new(::BookCharacterDetailsViewModel) }, kind), module)
                KoinDefinition(module, factory5).onOptions(null)
                val factory6 = DslHelper.indexFactory(BeanDefinition(rootQualifier, LansaLixViewModel::class, null, DefinitionLambda(10), kind), module)
                KoinDefinition(module, factory6)
                val factory7 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookCharacterEditViewModel::class, null, DefinitionLambda(11), kind), module)
                KoinDefinition(module, factory7)
                // Unit is returned explicitly so the setup branch's result is Unit even though
                // invoke is typed to return Any?.
                Unit
            }

            // Indices 2 and 3 have the same effect on the import dialog binding, so two distinct
            // callback objects can share identical behavior.
            2 -> {
                val it = input as DialogGoodReadsImportBinding
                // Only loadingView is touched, and every other view in the binding keeps its
                // current state.
                it.loadingView.hide()
                Unit
            }

            3 -> {
                val it = input as DialogGoodReadsImportBinding
                it.loadingView.hide()
                Unit
            }

            // Indices 4 to 14 turn a BookModel into a comparison key for sorting. Each key is
            // returned by two adjacent indices (4 and 5, 6 and 7, 11 and 12, 13 and 14), except 8,
            // 9 and 10, which each yield a distinct Boolean.
            4 -> (input as BookModel).sortedStartLocalDate
            5 -> (input as BookModel).sortedStartLocalDate
            // Indices 6 and 7 key on the finish date instead of the sorted start date used by 4
            // and 5.
            6 -> (input as BookModel).finishLocalDate
            7 -> (input as BookModel).finishLocalDate
            // The key is true only when bookState is exactly NOT_STARTED. Because Kotlin orders
            // false before true, an ascending sort on this key puts books in any other state first
            // and not-started books last.
            8 -> (input as BookModel).bookState == BookModel.BookState.NOT_STARTED
            // Index 9 keys on isBookFinsihed and index 10 on doNotFinish, with the same
            // false-before-true ordering as index 8.
            9 -> (input as BookModel).isBookFinsihed
            10 -> (input as BookModel).doNotFinish
            11 -> (input as BookModel).name?.lowercase(Locale.ROOT)
            12 -> (input as BookModel).name?.lowercase(Locale.ROOT)
            // Author keys follow the same rule as the name keys: letters are lowercased without
            // regard to locale, and the key is null when author is null.
            13 -> (input as BookModel).author?.lowercase(Locale.ROOT)
            14 -> (input as BookModel).author?.lowercase(Locale.ROOT)

            16 -> {
                input as ClientPluginBuilder<*>
                // This plugin's setup is not available here and always fails.
                throw NullPointerException()
            }

            17 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            18 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            19 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            20 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            22 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            23 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            24 -> {
                input as ClientPluginBuilder<*>
                throw NullPointerException()
            }
            26 -> {
                // Registers the progress-screen use cases and view models in the same root-scope
                // factory style as index 0.
                val module = input as Module
                val kind = Kind.Factory
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // The inline constructor-reference definitions come first. Later entries hand
                // construction to DefinitionLambda with indices 15 to 22, and those numbers belong
                // to DefinitionLambda, not to this class's own when.
                val factory = DslHelper.indexFactory(BeanDefinition(rootQualifier, ProgressScreenViewsArrangerUseCase::class, null, { new(::ProgressScreenViewsArrangerUseCase) }, kind), module)
                KoinDefinition(module, factory).onOptions(null)
                val factory1 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeReadingStatsSettingsUseCase::class, null, { new(::ChangeReadingStatsSettingsUseCase) }, kind), module)
                KoinDefinition(module, factory1).onOptions(null)
                val factory2 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeProgressSelectedPeriodUseCase::class, null, { new(::ChangeProgressSelectedPeriodUseCase) }, kind), module)
                KoinDefinition(module, factory2).onOptions(null)
                val factory3 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeProgressSelectedCollectionUseCase::class, null, { new(::ChangeProgressSelectedCollectionUseCase) }, kind), module)
                KoinDefinition(module, factory3).onOptions(null)
                val factory4 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchProgressScreenSelectedCollectionIdUseCase::class, null, { new(::FetchProgressScreenSelectedCollectionIdUseCase) }, kind), module)
                KoinDefinition(module, factory4).onOptions(null)
                val factory5 = DslHelper.indexFactory(BeanDefinition(rootQualifier, EditStatsChangesUseCase::class, null, { new(::EditStatsChangesUseCase) }, kind), module)
                KoinDefinition(module, factory5).onOptions(null)
                val factory6 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeProgressScreenStatsPositionsUseCase::class, null, { new(::ChangeProgressScreenStatsPositionsUseCase) }, kind), module)
                KoinDefinition(module, factory6).onOptions(null)
                val factory7 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchEditStatsViewsUseCase::class, null, { new(::FetchEditStatsViewsUseCase) }, kind), module)
                KoinDefinition(module, factory7).onOptions(null)
                val factory8 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeProgressSelectedCollectionUseCase::class, null, DefinitionLambda(15), kind), module)
                KoinDefinition(module, factory8)
                val factory9 = DslHelper.indexFactory(BeanDefinition(rootQualifier, GetActiveCalrenixUseCase::class, null, DefinitionLambda(16), kind), module)
                KoinDefinition(module, factory9)
                val factory10 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchReadathonsStatsUseCase::class, null, DefinitionLambda(17), kind), module)
                KoinDefinition(module, factory10)
                val factory11 = DslHelper.indexFactory(BeanDefinition(rootQualifier, GetGraphStatsUseCase::class, null, DefinitionLambda(18), kind), module)
                KoinDefinition(module, factory11)
                val factory12 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchReadingSessionsDayDetailsUseCase::class, null, DefinitionLambda(19), kind), module)
                KoinDefinition(module, factory12)
                val factory13 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchProgressScreenStatsUseCase::class, null, DefinitionLambda(20), kind), module)
                KoinDefinition(module, factory13)
                // Koin factories resolve their dependencies only when requested, so placing the
                // two view models after the use cases does not affect whether those use cases are
                // found.
                val factory14 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ObbeRenViewModel::class, null, DefinitionLambda(21), kind), module)
                KoinDefinition(module, factory14)
                val factory15 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ProgressScreenViewModel::class, null, DefinitionLambda(22), kind), module)
                KoinDefinition(module, factory15)
                // Returns Unit to match the Unit-returning module setup contract.
                Unit
            }
            // Adjusts only unknown-key handling on the Json being built; every other JsonBuilder
            // option keeps the value it already has.
            28 -> {
                val builder = input as JsonBuilder
                // With this flag set, decoding a payload such as {"id":1,"extra":2} into a class
                // that declares only id succeeds and drops extra instead of throwing a
                // SerializationException.
                builder.ignoreUnknownKeys = true
                Unit
            }

            else -> {
                // Declares the home-screen, grid, collection and book-list definitions.
                // DefinitionRouter and DefinitionLambda are two separate tables, so an index
                // means different things depending on which type is used.
                val module = input as Module
                // The else branch also serves every index without its own case, so a new case must
                // be added above it, or that index will run this registration.
                val kind = Kind.Factory
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                // BookSorterUseCase is built inline. The following DefinitionLambda entries use
                // indices 23 to 29 out of ascending order (25 comes before 23); registration order
                // does not matter, because each definition is keyed by its class.
                val factory = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookSorterUseCase::class, null, { new(::BookSorterUseCase) }, kind), module)
                KoinDefinition(module, factory).onOptions(null)
                val factory2 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeDefaultCollectionUseCase::class, null, DefinitionLambda(25), kind), module)
                KoinDefinition(module, factory2)
                val factory19 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookLendUseCase::class, null, DefinitionLambda(23), kind), module)
                KoinDefinition(module, factory19)
                val factory20 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookBorrowUseCase::class, null, DefinitionLambda(24), kind), module)
                KoinDefinition(module, factory20)
                val factory21 = DslHelper.indexFactory(BeanDefinition(rootQualifier, RateBookUseCase::class, null, DefinitionLambda(26), kind), module)
                KoinDefinition(module, factory21)
                // DefinitionLambda(27) is another table's PhotoBooksViewModel; the stats use case as its own table (definitions2) builds it.
                val factory22 = DslHelper.indexFactory(BeanDefinition(rootQualifier, GetBookStatsUseCase::class, null, { GetBookStatsUseCase(get(AppQualifiers.DefaultDispatcher)) }, kind), module)
                // The lambda above calls the GetBookStatsUseCase constructor directly and resolves
                // its dispatcher with get under AppQualifiers.DefaultDispatcher. A definition with
                // that qualifier must be loaded, or requesting this use case fails with Koin's
                // missing-definition error.
                KoinDefinition(module, factory22)
                val factory23 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookGoalUseCase::class, null, DefinitionLambda(28), kind), module)
                KoinDefinition(module, factory23)
                val factory24 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookTimeRemainingUseCase::class, null, DefinitionLambda(29), kind), module)
                KoinDefinition(module, factory24)
                val factory28 = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveShowCarouselUseCase::class, null, { new(::SaveShowCarouselUseCase) }, kind), module)
                KoinDefinition(module, factory28).onOptions(null)
                val factory29 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookFiltersDialogViewModel::class, null, { new(::BookFiltersDialogViewModel) }, kind), module)
                KoinDefinition(module, factory29).onOptions(null)
                val factory32 = DslHelper.indexFactory(BeanDefinition(rootQualifier, CollectionsViewModel::class, null, { new(::CollectionsViewModel) }, kind), module)
                KoinDefinition(module, factory32).onOptions(null)
                val factory40 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchCollectionListUseCase::class, null, { new(::FetchCollectionListUseCase) }, kind), module)
                KoinDefinition(module, factory40).onOptions(null)
                // From here on, construction goes through DefinitionRouter. Whatever a router
                // index returns must be an instance of the class named in its BeanDefinition,
                // because Koin hands the result out under that class.
                val factory1 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeDefaultBookUseCase::class, null, DefinitionRouter(3), kind), module)
                KoinDefinition(module, factory1)
                val factory3 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchDefaultCollectionIdUseCase::class, null, DefinitionRouter(7), kind), module)
                KoinDefinition(module, factory3)
                val factory4 = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveBookFiltersUseCase::class, null, DefinitionRouter(16), kind), module)
                KoinDefinition(module, factory4)
                val factory5 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchBookFiltersUseCase::class, null, DefinitionRouter(17), kind), module)
                KoinDefinition(module, factory5)
                val factory6 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ShouldSyncUseCase::class, null, DefinitionRouter(18), kind), module)
                KoinDefinition(module, factory6)
                val factory7 = DslHelper.indexFactory(BeanDefinition(rootQualifier, HomeScreenAnalytics::class, null, DefinitionRouter(19), kind), module)
                KoinDefinition(module, factory7)
                val factory8 = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveStatsSelectionUseCase::class, null, DefinitionRouter(20), kind), module)
                KoinDefinition(module, factory8)
                val factory9 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchStatsSelectionUseCase::class, null, DefinitionRouter(21), kind), module)
                KoinDefinition(module, factory9)
                val factory10 = DslHelper.indexFactory(BeanDefinition(rootQualifier, DeleteBookGoalUseCase::class, null, DefinitionRouter(22), kind), module)
                KoinDefinition(module, factory10)
                val factory11 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchLansaLixSummaryUseCase::class, null, DefinitionRouter(14), kind), module)
                KoinDefinition(module, factory11)
                val factory12 = DslHelper.indexFactory(BeanDefinition(rootQualifier, DeleteBookUseCase::class, null, DefinitionRouter(23), kind), module)
                KoinDefinition(module, factory12)
                val factory13 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ReadBookAgainUseCase::class, null, DefinitionRouter(24), kind), module)
                KoinDefinition(module, factory13)
                val factory14 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchRatingsForBookUseCase::class, null, DefinitionRouter(25), kind), module)
                KoinDefinition(module, factory14)
                val factory15 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookDoNotFinishUseCase::class, null, DefinitionRouter(26), kind), module)
                KoinDefinition(module, factory15)
                val factory16 = DslHelper.indexFactory(BeanDefinition(rootQualifier, UnfinishBookUseCase::class, null, DefinitionRouter(27), kind), module)
                KoinDefinition(module, factory16)
                val factory17 = DslHelper.indexFactory(BeanDefinition(rootQualifier, RestartBookUseCase::class, null, DefinitionRouter(28), kind), module)
                KoinDefinition(module, factory17)
                val factory18 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookEndDateGoalUseCase::class, null, DefinitionRouter(29), kind), module)
                KoinDefinition(module, factory18)
                // Across this branch, each DefinitionRouter index from 0 through 29 appears
                // exactly once, spread out of order over the definitions.
                val factory25 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchBookCollectionNamesUseCase::class, null, DefinitionRouter(0), kind), module)
                KoinDefinition(module, factory25)
                val factory26 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookListViewModel::class, null, DefinitionRouter(1), kind), module)
                KoinDefinition(module, factory26)
                val factory27 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookDetailsViewModel::class, null, DefinitionRouter(2), kind), module)
                KoinDefinition(module, factory27)
                val factory30 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FinishedBooksViewModel::class, null, DefinitionRouter(4), kind), module)
                KoinDefinition(module, factory30)
                // This is the myBooks BookListViewModel, written fully qualified because the
                // carousel BookListViewModel is imported under the same simple name. Koin keys
                // definitions by class, so both view models are registered side by side.
                val factory31 = DslHelper.indexFactory(BeanDefinition(rootQualifier, com.velrefen.draletra.ui.myBooks.bookList.BookListViewModel::class, null, DefinitionRouter(5), kind), module)
                KoinDefinition(module, factory31)
                val factory33 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ImportViewModel::class, null, DefinitionRouter(6), kind), module)
                KoinDefinition(module, factory33)
                val factory34 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchReportWrapUpConfigurationUseCase::class, null, DefinitionRouter(8), kind), module)
                KoinDefinition(module, factory34)
                val factory35 = DslHelper.indexFactory(BeanDefinition(rootQualifier, WrapUpViewModel::class, null, DefinitionRouter(9), kind), module)
                KoinDefinition(module, factory35)
                val factory36 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridBooks::class, null, DefinitionRouter(10), kind), module)
                KoinDefinition(module, factory36)
                val factory37 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridCollectionsUseCase::class, null, DefinitionRouter(11), kind), module)
                KoinDefinition(module, factory37)
                val factory38 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridBook::class, null, DefinitionRouter(12), kind), module)
                KoinDefinition(module, factory38)
                val factory39 = DslHelper.indexFactory(BeanDefinition(rootQualifier, MainGridViewModel::class, null, DefinitionRouter(13), kind), module)
                KoinDefinition(module, factory39)
                val factory41 = DslHelper.indexFactory(BeanDefinition(rootQualifier, CollectionListViewModel::class, null, DefinitionRouter(15), kind), module)
                KoinDefinition(module, factory41)
                // Returns Unit like the other Module setup branches, after all of the home-screen,
                // grid and collection definitions have been indexed on the module.
                Unit
            }
        }
    }
}
