package app.setup

// Left out of the build (README): the first commit's cases 1, 15, 21, 25, 27 of SetupLambda and its else
// branch's HomeDefinitionLambda definitions, which nothing in this version constructs, written against
// classes found nowhere in the tree (styleActionText, DiscoveryErrorHandler, ClientPluginInstallCoroutine,
// AnyMapSerializer, TriggerRule, HomeDefinitionLambda) and Ktor internals (AfterRenderHook, AfterReceiveHook).

import app.http.config.ClientPluginInstallCoroutine
import app.queries.DatabaseQueryLambda
import bookshelf.DiscoveryErrorHandler
import com.dornetia.sdk.models.serialization.AnyMapSerializer
import com.dornetia.sdk.models.triggers.TriggerRule
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.styleActionText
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
import app.support.DslHelper
import homedefinitions.HomeDefinitionLambda
import io.ktor.client.plugins.AfterReceiveHook
import io.ktor.client.plugins.AfterRenderHook
import io.ktor.client.plugins.SetupRequestContext
import io.ktor.client.plugins.api.ClientPluginBuilder
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

// Shared body for the Koin module setups, the Goodreads import dialog callbacks, the book sort keys,
// the HTTP client plugin setups and the serializer builders; the branch is picked by caseIndex.
class OtherSetupLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts input to the type it expects, so a wrong argument fails at the cast before
     * any side effect. Setup branches return Unit because the Function1<Any?, Any?> contract needs
     * a value; the key branches return the key itself.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {

            // Cases 1 to 3 act on the Goodreads import dialog binding. This one restyles the
            // web-view action label, and only the view touches state.
            1 -> {
                val it = input as DialogGoodReadsImportBinding
                val webViewActionTv = it.webViewActionTv
                webViewActionTv.styleActionText()
                Unit
            }
            // Installs two handlers on the plugin builder: one runs after the request body is
            // rendered, the other after the response body is received.
            15 -> {
                val builder = input as ClientPluginBuilder<*>
                // The numeric arguments pick the DiscoveryErrorHandler branch to run, so changing
                // them changes which handler is attached.
                builder.on(AfterRenderHook, DiscoveryErrorHandler(3, null, 3))
                // DatabaseQueryLambda(2, null, 14) is chosen by its numbers in the same way and
                // must stay paired with AfterReceiveHook.
                builder.on(AfterReceiveHook, DatabaseQueryLambda(2, null, 14))
                Unit
            }

            // Unlike its neighbouring plugin cases, this one finishes setup and adds a single
            // hook.
            21 -> {
                val builder = input as ClientPluginBuilder<*>
                // SetupRequestContext runs as each request's context is built, before it is sent.
                // The coroutine is handed the builder so the handler can reach the plugin's
                // configuration.
                builder.on(SetupRequestContext, ClientPluginInstallCoroutine(builder, null))
                Unit
            }

            // Cases 25 and 27 fill in a class serial descriptor through the serializer's own
            // builder step. The result of that call is passed back to the caller unchanged.
            25 -> AnyMapSerializer.c(input as ClassSerialDescriptorBuilder)

            27 -> TriggerRule.TriggerPreloadSerializer.c(input as ClassSerialDescriptorBuilder)
            else -> {  // statements of the else branch (home-screen definitions)
                val factory1 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ChangeDefaultBookUseCase::class, null, HomeDefinitionLambda(3), kind), module)
                KoinDefinition(module, factory1)
                val factory3 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchDefaultCollectionIdUseCase::class, null, HomeDefinitionLambda(7), kind), module)
                KoinDefinition(module, factory3)
                val factory4 = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveBookFiltersUseCase::class, null, HomeDefinitionLambda(16), kind), module)
                KoinDefinition(module, factory4)
                val factory5 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchBookFiltersUseCase::class, null, HomeDefinitionLambda(17), kind), module)
                KoinDefinition(module, factory5)
                val factory6 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ShouldSyncUseCase::class, null, HomeDefinitionLambda(18), kind), module)
                KoinDefinition(module, factory6)
                val factory7 = DslHelper.indexFactory(BeanDefinition(rootQualifier, HomeScreenAnalytics::class, null, HomeDefinitionLambda(19), kind), module)
                KoinDefinition(module, factory7)
                val factory8 = DslHelper.indexFactory(BeanDefinition(rootQualifier, SaveStatsSelectionUseCase::class, null, HomeDefinitionLambda(20), kind), module)
                KoinDefinition(module, factory8)
                val factory9 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchStatsSelectionUseCase::class, null, HomeDefinitionLambda(21), kind), module)
                KoinDefinition(module, factory9)
                val factory10 = DslHelper.indexFactory(BeanDefinition(rootQualifier, DeleteBookGoalUseCase::class, null, HomeDefinitionLambda(22), kind), module)
                KoinDefinition(module, factory10)
                val factory11 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchLansaLixSummaryUseCase::class, null, HomeDefinitionLambda(14), kind), module)
                KoinDefinition(module, factory11)
                val factory12 = DslHelper.indexFactory(BeanDefinition(rootQualifier, DeleteBookUseCase::class, null, HomeDefinitionLambda(23), kind), module)
                KoinDefinition(module, factory12)
                val factory13 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ReadBookAgainUseCase::class, null, HomeDefinitionLambda(24), kind), module)
                KoinDefinition(module, factory13)
                val factory14 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchRatingsForBookUseCase::class, null, HomeDefinitionLambda(25), kind), module)
                KoinDefinition(module, factory14)
                val factory15 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookDoNotFinishUseCase::class, null, HomeDefinitionLambda(26), kind), module)
                KoinDefinition(module, factory15)
                val factory16 = DslHelper.indexFactory(BeanDefinition(rootQualifier, UnfinishBookUseCase::class, null, HomeDefinitionLambda(27), kind), module)
                KoinDefinition(module, factory16)
                val factory17 = DslHelper.indexFactory(BeanDefinition(rootQualifier, RestartBookUseCase::class, null, HomeDefinitionLambda(28), kind), module)
                KoinDefinition(module, factory17)
                val factory18 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookEndDateGoalUseCase::class, null, HomeDefinitionLambda(29), kind), module)
                KoinDefinition(module, factory18)
                val factory25 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchBookCollectionNamesUseCase::class, null, HomeDefinitionLambda(0), kind), module)
                KoinDefinition(module, factory25)
                // This is the carousel BookListViewModel. Another class with the same simple name
                // is registered further down.
                val factory26 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookListViewModel::class, null, HomeDefinitionLambda(1), kind), module)
                KoinDefinition(module, factory26)
                val factory27 = DslHelper.indexFactory(BeanDefinition(rootQualifier, BookDetailsViewModel::class, null, HomeDefinitionLambda(2), kind), module)
                KoinDefinition(module, factory27)
                val factory30 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FinishedBooksViewModel::class, null, HomeDefinitionLambda(4), kind), module)
                KoinDefinition(module, factory30)
                // The myBooks BookListViewModel is written out with its full package name because
                // of that clash. Koin keys definitions by class, so the two entries stay separate.
                val factory31 = DslHelper.indexFactory(BeanDefinition(rootQualifier, com.velrefen.draletra.ui.myBooks.bookList.BookListViewModel::class, null, HomeDefinitionLambda(5), kind), module)
                KoinDefinition(module, factory31)
                val factory33 = DslHelper.indexFactory(BeanDefinition(rootQualifier, ImportViewModel::class, null, HomeDefinitionLambda(6), kind), module)
                KoinDefinition(module, factory33)
                val factory34 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchReportWrapUpConfigurationUseCase::class, null, HomeDefinitionLambda(8), kind), module)
                KoinDefinition(module, factory34)
                val factory35 = DslHelper.indexFactory(BeanDefinition(rootQualifier, WrapUpViewModel::class, null, HomeDefinitionLambda(9), kind), module)
                KoinDefinition(module, factory35)
                val factory36 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridBooks::class, null, HomeDefinitionLambda(10), kind), module)
                KoinDefinition(module, factory36)
                val factory37 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridCollectionsUseCase::class, null, HomeDefinitionLambda(11), kind), module)
                KoinDefinition(module, factory37)
                val factory38 = DslHelper.indexFactory(BeanDefinition(rootQualifier, FetchMainGridBook::class, null, HomeDefinitionLambda(12), kind), module)
                KoinDefinition(module, factory38)
                val factory39 = DslHelper.indexFactory(BeanDefinition(rootQualifier, MainGridViewModel::class, null, HomeDefinitionLambda(13), kind), module)
                KoinDefinition(module, factory39)
                val factory41 = DslHelper.indexFactory(BeanDefinition(rootQualifier, CollectionListViewModel::class, null, HomeDefinitionLambda(15), kind), module)
                KoinDefinition(module, factory41)
            }
        }
    }
}
