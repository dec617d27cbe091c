/*
 * Runs one of five setup bodies chosen by caseIndex, and each body casts input to the type its
 * case expects. Case 1 styles the action text of a Goodreads import dialog binding. Cases 15 and
 * 21 register hooks on a Ktor client plugin builder. Cases 25 and 27 build a class serial
 * descriptor. Cases 1, 15 and 21 return Unit, while cases 25 and 27 return whatever their
 * serializer builder call returns.
 */
package app.setup

// Left out of the build (README): the first commit's cases 1, 15, 21, 25, 27 of SetupLambda, which nothing
// in this version constructs, written against classes found nowhere in the tree (styleActionText,
// DiscoveryErrorHandler, ClientPluginInstallCoroutine, AnyMapSerializer, TriggerRule) and Ktor internals
// (AfterRenderHook, AfterReceiveHook).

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
     * Input is untyped, and each branch casts it, so passing the wrong input type for the chosen
     * case throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {

            1 -> {
                // The binding is read only to reach its webViewActionTv view.
                val it = input as DialogGoodReadsImportBinding
                val webViewActionTv = it.webViewActionTv
                // The text view is styled in place, and the case returns Unit rather than the
                // view.
                webViewActionTv.styleActionText()
                Unit
            }
            15 -> {
                // Two hooks go on the same builder: one runs after the request body is rendered
                // and one after the response is received. Each has its own handler instance, built
                // with its own fixed arguments.
                val builder = input as ClientPluginBuilder<*>
                builder.on(AfterRenderHook, DiscoveryErrorHandler(3, null, 3))
                builder.on(AfterReceiveHook, DatabaseQueryLambda(2, null, 14))
                Unit
            }

            21 -> {
                val builder = input as ClientPluginBuilder<*>
                // The SetupRequestContext handler is constructed with this same builder, so it
                // holds the builder the hook is registered on.
                builder.on(SetupRequestContext, ClientPluginInstallCoroutine(builder, null))
                Unit
            }

            // The builder call's result is returned unchanged as the case's value, and case 27
            // does the same.
            25 -> AnyMapSerializer.c(input as ClassSerialDescriptorBuilder)

            27 -> TriggerRule.TriggerPreloadSerializer.c(input as ClassSerialDescriptorBuilder)
        }
    }
}
