/*
 * Maps a single argument to a result through a branch picked by the selector fixed at
 * construction. Apart from the selector it holds no state, so calls are independent and can come
 * in any order. Branches that take a Koin Module register one feature's use cases, repositories,
 * converters, mappers and view models in the root scope. Other branches handle serialization: they
 * add descriptor elements, choose the XML format cache, turn map entries into encoded strings or
 * named values, and handle a corrupt session-config store. A few return a fixed value or make one
 * call without reading their argument, and the branches that register or configure return Unit.
 */
package app.lambdas3

// Left out of the build (README): the first commit's selectors 1, 3-5, 7-15, 18, 19, 21, 22, 24, 25, 27 and the
// interceptor constructor of SwitchLambda, which nothing in this version constructs, written against another
// version's classes (Koin factories EndSessionFactoryOf*, ReadingSessionFactoryOf*, TorveRenFactoryOf*,
// GoodReadsFactoryOf*, GoodReadsOauthInterceptor, NamedValue, SessionConfigsSerializer, DirectSuccessSerializer,
// the carousel binding's applyCarouselTranslation) and library internals (xmlutil NodeSerializer, XmlOrderNode,
// LayeredCache, PolyInfo fields, CameraX Logger/ProcessCameraProvider internals).

import android.util.Log
import androidx.camera.core.Logger
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.datastore.core.CorruptionException
import app.definitions.GoodReadsDefinitionDispatcher
import app.di.DefinitionDispatcher
import app.support.DslHelper
import app.model.NamedValue
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.dornetia.sdk.models.internal.DirectSuccessSerializer
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.ui.torveRen.data.converter.BlooBookRecommendationsConverter
import com.velrefen.draletra.ui.torveRen.data.converter.VideoBooksExtractorConverter
import com.velrefen.draletra.ui.torveRen.di.TorveRenFactoryOf1
import com.velrefen.draletra.ui.torveRen.di.TorveRenFactoryOf2
import com.velrefen.draletra.ui.torveRen.di.TorveRenFactoryOf3
import com.velrefen.draletra.ui.torveRen.di.TorveRenFactoryOf4
import com.velrefen.draletra.ui.torveRen.di.TorveRenViewModelOf1
import com.velrefen.draletra.ui.torveRen.domain.repository.DraletraAiRepository
import com.velrefen.draletra.ui.torveRen.domain.usecase.SendTorveRenMessageUseCase
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenViewModel
import com.velrefen.draletra.ui.torveRen.presentation.mapper.TorveRenUiMapper
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.SearchDefinitionUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository
import com.velrefen.draletra.ui.booksImport.goodReads.data.interceptor.GoodReadsOauthInterceptor
import com.velrefen.draletra.ui.booksImport.goodReads.di.GoodReadsFactoryOf1
import com.velrefen.draletra.ui.booksImport.goodReads.di.GoodReadsFactoryOf2
import com.velrefen.draletra.ui.booksImport.goodReads.di.GoodReadsFactoryOf3
import com.velrefen.draletra.ui.booksImport.goodReads.di.GoodReadsFactoryOf4
import com.velrefen.draletra.ui.booksImport.goodReads.di.GoodReadsFactoryOf5
import com.velrefen.draletra.ui.booksImport.goodReads.domain.repository.GoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.SaveGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal.DailyGoalSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf1
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf2
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf3
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf4
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf5
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf6
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf7
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf8
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionFactoryOf9
import com.velrefen.draletra.ui.endSessionNewFlow.di.EndSessionViewModelOf1
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchSessionInitialDataUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchTimeToFinishUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.SplitReadingSessionUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchDalmeFenSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchCommonSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.FetchSessionSharablePagesUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.SetShowDetailedFlowSolnoRenDialogUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.ShareSessionAwardDiamondsUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.UpdateSolnoRenDefaultPageUseCase
import com.velrefen.draletra.ui.main.carousel.applyCarouselTranslation
import com.velrefen.draletra.ui.reading.ReadingSessionAudioManager
import com.velrefen.draletra.ui.reading.di.ReadingSessionFactoryOf1
import com.velrefen.draletra.ui.reading.di.ReadingSessionFactoryOf2
import com.velrefen.draletra.ui.reading.usecase.GetCountDownTimerUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionDataUseCase
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionProBannerDetailsUseCase
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import nl.adaptivity.xmlutil.dom2.NodeSerializer
import nl.adaptivity.xmlutil.serialization.DefaultFormatCache
import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.FormatCache
import nl.adaptivity.xmlutil.serialization.LayeredCache
import nl.adaptivity.xmlutil.serialization.PolyInfo
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier
import javax.xml.namespace.QName
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonBuilder

/** Single-argument function whose behaviour is chosen by [selector]. */
class OtherSwitchLambda(@JvmField val selector: Int) : (Any?) -> Any? {

    /** The interceptor argument is ignored. */
    constructor(interceptor: GoodReadsOauthInterceptor, selector: Int) : this(selector)

    /**
     * Each selector expects one argument type and casts to it without checking, so a wrong
     * argument throws ClassCastException, and a null one throws NullPointerException wherever the
     * cast is to a non-null type. A selector with no branch of its own, negative ones included,
     * throws IllegalArgumentException.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(obj: Any?): Any? {
        // result is a val that each branch assigns exactly once, so Kotlin's definite-assignment
        // check rejects a new branch that neither sets it nor throws; selectors such as 2, 6, 16,
        // 17, 20, 23, 26 and anything above 27 fall to the throwing else.
        val result: Any?
        when (selector) {

            1 -> {
                // Elements are added in order, so "type" gets index 0 and "value" index 1;
                // encoding and decoding by element index must follow that order.
                val builder = obj as ClassSerialDescriptorBuilder
                builder.element("type", StringSerializer.b)
                builder.element("value", NodeSerializer.c)
                result = Unit
            }
            3 -> {
                // Registers the end-session flow and the sessions-calendar fetchers in the root
                // scope as Kind.Factory, so Koin builds a new instance on every request and none
                // of them is shared.
                val module = obj as Module
                // The null third argument of BeanDefinition is its qualifier, so each class here
                // is registered without a name and is looked up by type alone; Koin resolves
                // dependencies only when an instance is requested, so these registrations need not
                // follow dependency order.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchSessionInitialDataUseCase::class, null, EndSessionFactoryOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // With no qualifier, this definition's key is just FetchTimeToFinishUseCase in the
                // root scope, so another unnamed registration of the same class would claim the
                // same key.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchTimeToFinishUseCase::class, null, EndSessionFactoryOf2(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, SplitReadingSessionUseCase::class, null, DefinitionDispatcher(15), Kind.Factory),
                        module
                    )
                )

                // The view model is a plain factory here too, so each lookup through this
                // definition creates a new ReadingPriveRixViewModel.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ReadingPriveRixViewModel::class, null, DefinitionDispatcher(16), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchDalmeFenSharablePagesUseCase::class, null, EndSessionFactoryOf3(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchSessionSharablePagesUseCase::class, null, EndSessionFactoryOf4(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // The two calendar fetch use cases are registered in this branch, next to the
                // share-page ones, so they are available wherever the module built by selector 3
                // is loaded.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchReadingSessionsCalendarListUseCase::class, null, EndSessionFactoryOf5(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchReadingSessionsCalendarDatesUseCase::class, null, EndSessionFactoryOf6(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchCommonSharablePagesUseCase::class, null, DefinitionDispatcher(17), Kind.Factory),
                        module
                    )
                )

                // As a factory, this use case is built anew per request, so state kept in one
                // instance does not carry over to the next.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ShareSessionAwardDiamondsUseCase::class, null, EndSessionFactoryOf7(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, SetShowDetailedFlowSolnoRenDialogUseCase::class, null, EndSessionFactoryOf8(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, UpdateSolnoRenDefaultPageUseCase::class, null, EndSessionFactoryOf9(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // ShareSessionViewModel comes from its own class EndSessionViewModelOf1, while the
                // other end-session view models below go through DefinitionDispatcher 18 to 22.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ShareSessionViewModel::class, null, EndSessionViewModelOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, DalmeFenViewModel::class, null, DefinitionDispatcher(18), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, DailyGoalSessionViewModel::class, null, DefinitionDispatcher(19), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, BookReviewViewModel::class, null, DefinitionDispatcher(20), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ReadingReflectionViewModel::class, null, DefinitionDispatcher(21), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FenleTraViewModel::class, null, DefinitionDispatcher(22), Kind.Factory),
                        module
                    )
                )
                result = Unit
            }

            4 -> {
                // Registers the reading-session data, timer and pro-banner use cases, the audio
                // manager and the dialog view model, all as factories, so each resolution of
                // ReadingSessionAudioManager gets its own instance.
                val module = obj as Module
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GetReadingSessionDataUseCase::class, null, DefinitionDispatcher(23), Kind.Factory),
                        module
                    )
                )

                // The timer and pro-banner use cases come from ReadingSessionFactoryOf1 and
                // ReadingSessionFactoryOf2, while the data use case, audio manager and view model
                // use DefinitionDispatcher 23 to 25.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GetCountDownTimerUseCase::class, null, ReadingSessionFactoryOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GetReadingSessionProBannerDetailsUseCase::class, null, ReadingSessionFactoryOf2(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ReadingSessionAudioManager::class, null, DefinitionDispatcher(24), Kind.Factory),
                        module
                    )
                )

                // ReadingSessionDialogViewModel is a factory as well, so each request builds a
                // fresh one along with fresh factory-registered dependencies.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ReadingSessionDialogViewModel::class, null, DefinitionDispatcher(25), Kind.Factory),
                        module
                    )
                )
                result = Unit
            }

            5 -> {
                // obj must be the XmlConfig.Builder being configured; this branch changes it in
                // place and returns Unit, not the builder.
                val configBuilder = obj as XmlConfig.Builder
                // Falls back to the dummy cache when the layered cache cannot be created.
                val formatCache = runCatching<FormatCache> { LayeredCache(DefaultFormatCache()) }
                    .getOrElse { FormatCache.Dummy }
                // The cache goes into the policy builder before DefaultXmlSerializationPolicy is
                // built from it, and the finished policy is then handed to the config builder.
                val policyBuilder = DefaultXmlSerializationPolicy.Builder()
                policyBuilder.d = formatCache
                configBuilder.e(DefaultXmlSerializationPolicy(policyBuilder))
                result = Unit
            }
            // A PolyInfo is shown as its a followed by c.a() in parentheses; anything else uses
            // toString(), and a null argument gives the string "null".
            7 -> result = if (obj is PolyInfo) "${obj.a} (${obj.c.a()})" else obj.toString()
            8 -> {
                val module = obj as Module
                // Registers the chat converters, repository, use cases, mapper and view model as
                // factories. DraletraAiRepository is a Factory too, so repository instances are not
                // shared.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, BlooBookRecommendationsConverter::class, null, TorveRenFactoryOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, VideoBooksExtractorConverter::class, null, TorveRenFactoryOf2(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, DraletraAiRepository::class, null, DefinitionDispatcher(28), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, SendTorveRenMessageUseCase::class, null, TorveRenFactoryOf3(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, SearchDefinitionUseCase::class, null, TorveRenFactoryOf4(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // TorveRenUiMapper is a factory too, so no mapper instance is kept between
                // requests.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, TorveRenUiMapper::class, null, DefinitionDispatcher(29), Kind.Factory),
                        module
                    )
                )

                // Being a factory, TorveRenViewModel is created anew on each request; any reuse
                // per screen has to come from how it is requested, not from this registration.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, TorveRenViewModel::class, null, TorveRenViewModelOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)
                result = Unit
            }

            9 -> {
                // Produces key=value with both sides percent-encoded by GoodReadsOauthInterceptor;
                // for a key k and value v that encoding leaves unchanged, the result is k=v, and a
                // null or non-String key or value makes its cast throw.
                val entry = obj as Map.Entry<*, *>
                result =
                    "${GoodReadsOauthInterceptor.percentEncode(entry.key as String)}=${GoodReadsOauthInterceptor.percentEncode(entry.value as String)}"
            }

            10 -> {
                // Same as selector 9 but with the encoded value in double quotes, so k and v give
                // k="v" under the same assumption.
                val entry = obj as Map.Entry<*, *>
                result =
                    "${GoodReadsOauthInterceptor.percentEncode(entry.key as String)}=\"${GoodReadsOauthInterceptor.percentEncode(entry.value as String)}\""
            }

            11 -> {
                // Only the QName's local part is kept, so keys that differ only in namespace or
                // prefix give NamedValues with the same name; the value is passed on uncast and
                // may be null.
                val entry = obj as Map.Entry<*, *>
                result = NamedValue((entry.key as QName).localPart, entry.value)
            }

            12 -> {
                // The corruption is logged as a warning under the FirebaseSessions tag, with the
                // exception attached, before SessionConfigsSerializer.b is returned.
                val exception = obj as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                result = SessionConfigsSerializer.b
            }

            // Selectors 13 and 15 both take a JsonBuilder and 14 a ClassSerialDescriptorBuilder;
            // each returns whatever the called DirectSuccessSerializer function returns, so only
            // the selector decides which function runs.
            13 -> result = DirectSuccessSerializer.d(obj as JsonBuilder)
            14 -> result = DirectSuccessSerializer.e(obj as ClassSerialDescriptorBuilder)
            15 -> result = DirectSuccessSerializer.c(obj as JsonBuilder)
            18 -> {
                // Unlike the other modules, this one mixes kinds: both repositories use
                // registerSingle with Kind.Singleton, so one instance of each is shared by every
                // use case and view model resolved from the root scope, while the rest stay
                // factories.
                val module = obj as Module
                KoinDefinition(
                    module,
                    DslHelper.registerSingle(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodreadsImportPreviewRepository::class, null, GoodReadsDefinitionDispatcher(0), Kind.Singleton),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ManageGoodreadsImportPreviewUseCase::class, null, GoodReadsFactoryOf1(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // As a singleton, GoodReadsRepository is created on first request and that same
                // instance is returned to every later one, so whatever it holds lasts as long as
                // the Koin container.
                KoinDefinition(
                    module,
                    DslHelper.registerSingle(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodReadsRepository::class, null, GoodReadsDefinitionDispatcher(1), Kind.Singleton),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, FetchGoodreadsBooksUseCase::class, null, GoodReadsFactoryOf2(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodReadsLoginUseCase::class, null, GoodReadsFactoryOf3(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodreadsCallbackUseCase::class, null, GoodReadsFactoryOf4(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, CSVBooksConverter::class, null, GoodReadsFactoryOf5(), Kind.Factory),
                        module
                    )
                ).onOptions(null)

                // The import and save use cases and the two view models come through
                // GoodReadsDefinitionDispatcher 2 to 5, after the two repositories took 0 and 1.
                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, ImportGoodReadsBooksUseCase::class, null, GoodReadsDefinitionDispatcher(2), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, SaveGoodreadsBooksUseCase::class, null, GoodReadsDefinitionDispatcher(3), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodReadsAuthenticatedViewModel::class, null, GoodReadsDefinitionDispatcher(4), Kind.Factory),
                        module
                    )
                )

                KoinDefinition(
                    module,
                    DslHelper.registerFactory(
                        BeanDefinition(ScopeRegistry.rootScopeQualifier, GoodReadsImportViewModel::class, null, GoodReadsDefinitionDispatcher(5), Kind.Factory),
                        module
                    )
                )
                result = Unit
            }

            19 -> {
                // Passes the carousel binding to applyCarouselTranslation and discards any result,
                // returning Unit.
                applyCarouselTranslation(obj as MainCarouselFragmentBinding)
                result = Unit
            }
            21 -> {
                // Selectors 21 and 22 make the same call and ignore their argument, so either
                // accepts any input, null included.
                Logger.e("CXCP")
                result = Unit
            }

            22 -> {
                Logger.e("CXCP")
                result = Unit
            }

            // Selectors 24 and 25 do the same thing: both return the toString() of the node's a.
            24 -> result = (obj as XmlOrderNode).a.toString()
            25 -> result = (obj as XmlOrderNode).a.toString()
            // The argument is neither read nor cast here, so any value, null included, returns
            // ProcessCameraProvider.b.
            27 -> result = ProcessCameraProvider.b
            else -> throw IllegalArgumentException("Unknown selector: $selector")
        }
        return result
    }
}
