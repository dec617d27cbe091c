/*
 * Implements a single Function1 whose behaviour is fixed by the integer selector given at
 * construction, so one class can serve as many different callbacks. Several branches fill a Koin
 * Module with definitions for catalog submission, calrenix, reading sessions and book details.
 * Others build kotlinx.serialization descriptors or change a JsonBuilder in place. The rest are
 * small predicates and mappers over characters, bytes, books and discovery relations. Each branch
 * casts the untyped argument to the type it expects and returns either a value or Unit. The class
 * holds no state besides the selector, so calls share nothing else with each other.
 */
package app.catalog.submission

import android.text.InputFilter
import androidx.camera.core.UseCase
import androidx.savedstate.serialization.serializers.MutableStateFlowSerializer
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import collections.CollectionUtils
import com.aallam.openai.api.assistant.AssistantResponseFormat
import com.aallam.openai.api.chat.JsonSchema
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.data.CatalogBookApi
import com.velrefen.draletra.book_catalog.data.CatalogMultipartMapper
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionScheduler
import com.velrefen.draletra.book_catalog.data.CatalogSubmissionStore
import com.velrefen.draletra.book_catalog.data.RealmCatalogSubmissionSource
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_catalog.domain.ClearCatalogSubmissionsUseCase
import com.velrefen.draletra.book_catalog.domain.SubmitCatalogBookUseCase
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryListBookRelation
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.repositories.calrenix.addCalrenix.AddCalrenixRepository
import com.velrefen.draletra.ui.bookDetails.BookDetailPresenter
import com.velrefen.draletra.ui.bookDetails.BorrowLendViewModel
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.GetAllDefinitionsUseCase
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsFactoryOf1
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsFactoryOf2
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsFactoryOf3
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsViewModelOf1
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsViewModelOf2
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsViewModelOf3
import com.velrefen.draletra.ui.bookDetails.di.BookDetailsViewModelOf4
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel
import com.velrefen.draletra.ui.bookDetails.quoteList.usecase.GetAllQuotesUseCase
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.usecase.GetAllThoughtsUseCase
import com.velrefen.draletra.ui.covers.CoverListViewModel
import com.velrefen.draletra.ui.covers.usecase.GetBookCoversUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingDependencyProvider
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsViewModel
import com.velrefen.draletra.ui.ratings.usecase.DeleteBookRatingUseCase
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddCalrenixViewModel
import com.velrefen.draletra.ui.calrenix.addCalrenix.SaveCalrenixLocalImageUseCase
import com.velrefen.draletra.ui.calrenix.di.CalrenixFactoryOf1
import com.velrefen.draletra.ui.calrenix.di.CalrenixFactoryOf2
import com.velrefen.draletra.ui.calrenix.main.CalrenixMainViewModel
import com.velrefen.draletra.ui.calrenix.main.usecase.FetchReadathonsUseCase
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import com.velrefen.draletra.ui.calrenix.usecase.AddCalrenixIdToUserPropertiesUseCase
import com.velrefen.draletra.ui.calrenix.usecase.DeleteCalrenixUseCase
import com.velrefen.draletra.ui.calrenix.usecase.FetchCalrenixCostumeRewardUseCase
import com.velrefen.draletra.ui.calrenix.usecase.UnlockCalrenixCostumeUseCase
import com.velrefen.draletra.ui.session.AddSessionViewModel
import com.velrefen.draletra.ui.session.SessionListPresenter
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPagesReadUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionTimeReadUseCase
import definitions.ModuleDefinitionLambda
import app.support.DslHelper
import factories.FactoryDefinitionLambda
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.defer
import kotlinx.serialization.json.internal.printQuoted
import collections.ListUtils
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier

/**
 * One function object standing for several lambdas; [selector] picks which one runs.
 */
class DispatchLambda(val selector: Int) : (Any?) -> Any? {
    /**
     * Almost every branch casts the argument with as, so passing the wrong type, or null, throws
     * at the cast instead of returning. Only selectors 2, 12 and 26 to 28 accept any argument. A
     * selector with no branch of its own, such as a negative number or 29 and above, falls into
     * the final branch and treats the argument as a ClassSerialDescriptorBuilder.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            // Registers the catalog submission types in the given module. Seven types are
            // singletons: the API, the store, both mappers, the source, the scheduler and the
            // repository. They are followed by the two submission use cases as factories.
            0 -> {
                val module = value as Module
                // Every definition in this branch goes into the root scope with a null qualifier,
                // so each one is looked up by its class alone.
                val rootScope = ScopeRegistry.rootScopeQualifier
                val apiFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, CatalogBookApi::class, null, ModuleDefinitionLambda(13), Kind.Singleton),
                    module
                )
                KoinDefinition(module, apiFactory)
                val storeFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, CatalogSubmissionStore::class, null, ModuleDefinitionLambda(14), Kind.Singleton),
                    module
                )
                KoinDefinition(module, storeFactory)
                val multipartMapperFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, CatalogMultipartMapper::class, null, ModuleDefinitionLambda(15), Kind.Singleton),
                    module
                )
                KoinDefinition(module, multipartMapperFactory)
                val bookMapperFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, BookCatalogSubmissionMapper::class, null, ModuleDefinitionLambda(16), Kind.Singleton),
                    module
                )
                KoinDefinition(module, bookMapperFactory)
                val sourceFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, RealmCatalogSubmissionSource::class, null, ModuleDefinitionLambda(17), Kind.Singleton),
                    module
                )
                KoinDefinition(module, sourceFactory)
                val schedulerFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, CatalogSubmissionScheduler::class, null, ModuleDefinitionLambda(18), Kind.Singleton),
                    module
                )
                KoinDefinition(module, schedulerFactory)
                val repositoryFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, CatalogSubmissionRepository::class, null, ModuleDefinitionLambda(19), Kind.Singleton),
                    module
                )
                KoinDefinition(module, repositoryFactory)
                // From here the use cases are Kind.Factory definitions, so each lookup builds a
                // new instance instead of returning one shared object.
                val submitFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, SubmitCatalogBookUseCase::class, null, ModuleDefinitionLambda(11), Kind.Factory),
                    module
                )
                KoinDefinition(module, submitFactory)
                val clearFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, ClearCatalogSubmissionsUseCase::class, null, ModuleDefinitionLambda(12), Kind.Factory),
                    module
                )
                KoinDefinition(module, clearFactory)
                Unit
            }

            // Formats the byte as exactly two lower-case hex digits. Masking with 0xff first turns
            // the sign-extended Int into the range 0 to 255, so byte -1 gives "ff" rather than
            // "ffffffff". Byte 10 gives "0a" because of the zero padding.
            1 -> "%02x".format((value as Byte).toInt() and 0xff)

            // Uses an is check rather than a cast, so any argument, null included, yields false
            // unless it is an InputFilter.LengthFilter.
            2 -> value is InputFilter.LengthFilter

            // True when the book has at least one definition; an empty definition list gives
            // false.
            3 -> !(value as BookModel).getDefinitionList().isEmpty()

            // Builds the definition list shown for a book. It starts with a DefDisplayModel whose
            // title is the book name, then adds one display model per DefinitionModel made by
            // toDefDisplayModel, so a book with three definitions yields four entries.
            4 -> (value as BookModel).let { book ->
                val header = DefDisplayModel().apply { title = book.getName() }
                // The single header with the book name is passed first and the mapped definitions
                // second. Swapping the arguments changes where the header sits in the combined
                // sequence.
                CollectionUtils.concat(
                    ListUtils.singletonOf(header),
                    (CollectionUtils.toIterable(book.getDefinitionList()) as Iterable<DefinitionModel>)
                        .map(DefinitionModel::toDefDisplayModel)
                )
            }

            // Converts the Int to its decimal text, for example 42 to "42" and -7 to "-7".
            5 -> (value as Int).toString()

            6 -> {
                // Only the calrenix repository is a singleton; the use cases and view models
                // below are built anew on every request.
                val module = value as Module
                val rootScope = ScopeRegistry.rootScopeQualifier
                val repositoryFactory = DslHelper.singleInstanceFactory(
                    BeanDefinition<Any>(rootScope, AddCalrenixRepository::class, null, ModuleDefinitionLambda(20), Kind.Singleton),
                    module
                )
                KoinDefinition(module, repositoryFactory)

                // The fetch and unlock use cases take their creation logic from CalrenixFactoryOf1
                // and CalrenixFactoryOf2 instead of a ModuleDefinitionLambda. These are the only
                // two definitions in this branch passed through onOptions, and they are passed
                // with no options.
                val fetchFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, FetchReadathonsUseCase::class, null, CalrenixFactoryOf1(), Kind.Factory),
                    module
                )
                KoinDefinition(module, fetchFactory).onOptions(null)
                val unlockFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, UnlockCalrenixCostumeUseCase::class, null, CalrenixFactoryOf2(), Kind.Factory),
                    module
                )
                KoinDefinition(module, unlockFactory).onOptions(null)

                val rewardFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, FetchCalrenixCostumeRewardUseCase::class, null, ModuleDefinitionLambda(21), Kind.Factory),
                    module
                )
                KoinDefinition(module, rewardFactory)

                val imageFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, SaveCalrenixLocalImageUseCase::class, null, ModuleDefinitionLambda(22), Kind.Factory),
                    module
                )
                KoinDefinition(module, imageFactory)

                val userPropertiesFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, AddCalrenixIdToUserPropertiesUseCase::class, null, ModuleDefinitionLambda(23), Kind.Factory),
                    module
                )
                KoinDefinition(module, userPropertiesFactory)
                val deleteFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, DeleteCalrenixUseCase::class, null, ModuleDefinitionLambda(24), Kind.Factory),
                    module
                )
                KoinDefinition(module, deleteFactory)
                val mainFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CalrenixMainViewModel::class, null, ModuleDefinitionLambda(25), Kind.Factory),
                    module
                )
                KoinDefinition(module, mainFactory)
                val pageFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CalrenixPageViewModel::class, null, ModuleDefinitionLambda(26), Kind.Factory),
                    module
                )
                KoinDefinition(module, pageFactory)
                val addFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, AddCalrenixViewModel::class, null, ModuleDefinitionLambda(27), Kind.Factory),
                    module
                )
                KoinDefinition(module, addFactory)
                Unit
            }

            // Registers the reading session types: five definitions, all of Kind.Factory and none
            // a singleton. Every request for the presenter, the three calculation use cases or
            // AddSessionViewModel therefore gets a new object.
            7 -> {
                val module = value as Module
                val rootScope = ScopeRegistry.rootScopeQualifier
                val presenterFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, SessionListPresenter::class, null, ModuleDefinitionLambda(28), Kind.Factory),
                    module
                )
                KoinDefinition(module, presenterFactory)
                val pagesReadFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CalculateSessionPagesReadUseCase::class, null, ModuleDefinitionLambda(29), Kind.Factory),
                    module
                )
                KoinDefinition(module, pagesReadFactory)
                val timeReadFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CalculateSessionTimeReadUseCase::class, null, FactoryDefinitionLambda(0), Kind.Factory),
                    module
                )
                KoinDefinition(module, timeReadFactory)

                val pageRangeFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CalculateSessionPageRangeUseCase::class, null, FactoryDefinitionLambda(1), Kind.Factory),
                    module
                )
                KoinDefinition(module, pageRangeFactory)
                val addSessionFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, AddSessionViewModel::class, null, FactoryDefinitionLambda(2), Kind.Factory),
                    module
                )
                KoinDefinition(module, addSessionFactory)
                Unit
            }

            // Returns the i member of the given UseCase as is; the argument must be a UseCase or
            // the cast throws.
            8 -> (value as UseCase).i

            // Describes a JSON element as five named elements. Each element descriptor is wrapped
            // in defer, so it is only created on first use and none of the five is computed while
            // this descriptor is still being built.
            9 -> {
                val builder = value as ClassSerialDescriptorBuilder
                // The order of these calls fixes the element indices 0 to 4 in the descriptor, so
                // inserting or reordering entries shifts the index every consumer of this
                // descriptor sees.
                builder.element("JsonPrimitive", defer(OnboardingDependencyProvider(17)))
                builder.element("JsonNull", defer(OnboardingDependencyProvider(18)))
                builder.element("JsonLiteral", defer(OnboardingDependencyProvider(19)))
                builder.element("JsonObject", defer(OnboardingDependencyProvider(20)))
                builder.element("JsonArray", defer(OnboardingDependencyProvider(21)))
                Unit
            }

            // Renders one map entry as a JSON member. The key is written in double quotes by
            // printQuoted, which escapes it as a JSON string; then come a colon and the value's
            // toString. An entry with key name and value 3 gives "name":3, with the quotes around
            // name included. The key must be a String or the cast throws.
            10 -> (value as Map.Entry<*, *>).let { (key, jsonElement) ->
                val builder = StringBuilder()
                builder.printQuoted(key as String)
                builder.append(':').append(jsonElement).toString()
            }

            // Registers the book detail types: twelve definitions, all of Kind.Factory, so every
            // view model, presenter and use case here is built anew on each request.
            11 -> {
                val module = value as Module
                val rootScope = ScopeRegistry.rootScopeQualifier
                // Seven of the twelve definitions in this branch take their creation logic from a
                // BookDetailsFactoryOf or BookDetailsViewModelOf class, and these are chained with
                // onOptions and no options. The five built from FactoryDefinitionLambda are not
                // chained this way.
                val definitionsFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, GetAllDefinitionsUseCase::class, null, BookDetailsFactoryOf1(), Kind.Factory),
                    module
                )
                KoinDefinition(module, definitionsFactory).onOptions(null)
                val quotesFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, GetAllQuotesUseCase::class, null, BookDetailsFactoryOf2(), Kind.Factory),
                    module
                )
                KoinDefinition(module, quotesFactory).onOptions(null)
                val thoughtsFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, GetAllThoughtsUseCase::class, null, BookDetailsFactoryOf3(), Kind.Factory),
                    module
                )
                KoinDefinition(module, thoughtsFactory).onOptions(null)

                val deleteRatingFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, DeleteBookRatingUseCase::class, null, FactoryDefinitionLambda(3), Kind.Factory),
                    module
                )
                KoinDefinition(module, deleteRatingFactory)
                val presenterFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, BookDetailPresenter::class, null, FactoryDefinitionLambda(4), Kind.Factory),
                    module
                )
                KoinDefinition(module, presenterFactory)
                val coversFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, GetBookCoversUseCase::class, null, FactoryDefinitionLambda(5), Kind.Factory),
                    module
                )
                KoinDefinition(module, coversFactory)
                val coverListFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, CoverListViewModel::class, null, BookDetailsViewModelOf1(), Kind.Factory),
                    module
                )
                KoinDefinition(module, coverListFactory).onOptions(null)
                val borrowLendFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, BorrowLendViewModel::class, null, FactoryDefinitionLambda(6), Kind.Factory),
                    module
                )
                KoinDefinition(module, borrowLendFactory)
                val definitionListFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, DefinitionListViewModel::class, null, BookDetailsViewModelOf2(), Kind.Factory),
                    module
                )
                KoinDefinition(module, definitionListFactory).onOptions(null)

                val quoteListFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, QuoteListViewModel::class, null, BookDetailsViewModelOf3(), Kind.Factory),
                    module
                )
                KoinDefinition(module, quoteListFactory).onOptions(null)

                val thoughtListFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, ThoughtListViewModel::class, null, BookDetailsViewModelOf4(), Kind.Factory),
                    module
                )
                KoinDefinition(module, thoughtListFactory).onOptions(null)
                val ratingsFactory = DslHelper.factoryInstanceFactory(
                    BeanDefinition<Any>(rootScope, BookRatingsViewModel::class, null, FactoryDefinitionLambda(7), Kind.Factory),
                    module
                )
                KoinDefinition(module, ratingsFactory)
                Unit
            }

            // Ignores the argument without casting it, so any value, including null, is accepted
            // and Unit is returned.
            12 -> Unit

            // Sets the four JsonBuilder members a, d, i and j to true and returns Unit. The
            // builder is changed in place and nothing else is handed back.
            13 -> {
                val builder = value as JsonBuilder
                builder.a = true
                builder.d = true
                builder.i = true
                builder.j = true
                Unit
            }

            // True only for the plain hyphen character; any other char, including other dash
            // characters, gives false.
            14 -> (value as Char) == '-'

            // The same plain hyphen comparison as selector 14.
            15 -> (value as Char) == '-'

            // Accepts the upper and lower case letter T and nothing else, so 'T' and 't' give true
            // and ' ' gives false.
            16 -> (value as Char).let { isMinus -> isMinus == 'T' || isMinus == 't' }

            // True only for a colon character.
            17 -> (value as Char) == ':'

            // The same colon comparison as selector 17.
            18 -> (value as Char) == ':'

            // Tests only the ASCII range '0' to '9', so '7' gives true while letters and non-ASCII
            // digits give false.
            19 -> (value as Char) in '0'..'9'

            // Takes the first serializer in the list as the element serializer and wraps it in a
            // MutableStateFlowSerializer. The cast checks only that the entry is a KSerializer,
            // not its type argument, so a serializer for the wrong type only fails when it meets
            // actual data.
            20 -> (value as List<*>).let { elementSerializers ->
                MutableStateFlowSerializer(CollectionUtils.firstElement(elementSerializers) as KSerializer<Any?>)
            }

            // Follows the same pattern as selector 20, but builds a SparseArraySerializer from the
            // first serializer in the list.
            21 -> (value as List<*>).let { argSerializers ->
                SparseArraySerializer(CollectionUtils.firstElement(argSerializers) as KSerializer<Any?>)
            }

            // Describes a response format with a required "type" string element at index 0 and an
            // optional "json_schema" element at index 1, typed by
            // AssistantResponseFormat.JsonSchema. Reordering these calls changes the element
            // indices.
            22 -> {
                val builder = value as ClassSerialDescriptorBuilder
                builder.element("type", StringSerializer.descriptor, isOptional = false)
                builder.element(
                    "json_schema",
                    AssistantResponseFormat.JsonSchema.serializer().descriptor,
                    isOptional = true
                )
                Unit
            }

            // Selectors 23 and 24 read the two ids held in the relation's membership: 23 returns
            // bookId and 24 returns listId.
            23 -> (value as DiscoveryListBookRelation).membership.bookId

            24 -> (value as DiscoveryListBookRelation).membership.listId

            // Sets only the member c of the JsonBuilder to true and leaves every other setting as
            // the builder already had it.
            25 -> {
                val builder = value as JsonBuilder
                builder.c = true
                Unit
            }

            // Selectors 26 to 28, like 12, ignore the argument and return Unit.
            26 -> Unit

            27 -> Unit

            28 -> Unit

            else -> {
                // Reached for every selector without a branch of its own. It uses the same element
                // layout as selector 22: a required "type" string at index 0 and an optional
                // "json_schema" at index 1. The second element here takes the chat JsonSchema
                // serializer's descriptor instead.
                val builder = value as ClassSerialDescriptorBuilder
                builder.element("type", StringSerializer.descriptor, isOptional = false)
                builder.element(
                    "json_schema",
                    JsonSchema.serializer().descriptor,
                    isOptional = true
                )
                Unit
            }
        }
    }
}
