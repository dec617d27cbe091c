// Reads Koin and kotlinx internals the same way their inlined DSL code does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.di2

import androidx.fragment.app.Fragment
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.book_spine.data.RealmPersonalSpineReferences
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import com.velrefen.draletra.ui.addBook.di.AddBookGenreUseCaseFactory
import com.velrefen.draletra.ui.addBook.di.AddedBooksFragmentViewModelFactory
import com.velrefen.draletra.ui.addBook.di.DeleteGenreUseCaseFactory
import com.velrefen.draletra.ui.addBook.di.ExtractBooksFromPhotoUseCaseFactory
import com.velrefen.draletra.ui.addBook.di.KindleLibrarySaveAnnotationsUseCaseFactory
import com.velrefen.draletra.ui.addBook.di.ShouldShowAddBookPaywallUseCaseFactory
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.usecase.AddBookGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.DeleteGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.ExtractBooksFromPhotoUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SaveBooksUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.OnlineSearchFragmentViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookSpineImageUseCase
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel
import com.velrefen.draletra.ui.booksImport.kindle.domain.KindleLibrarySaveAnnotationsUseCase
import app.support.DslHelper
import app.koin.definitions.DefinitionLambda
import app.util2.CommonUtils
import io.ktor.client.plugins.api.ClientPluginBuilder
import kotlinx.datetime.internal.format.parser.ParseError
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.ShortSerializer
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.dsl.onOptions
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier

/**
 * One Function1 whose arity, fixed at construction, chooses among unrelated bodies: a Koin module
 * builder, a client plugin setup, a parse-error message, a Fragment accessor and kotlinx
 * serialization descriptor builders. invoke casts p1 to the type its branch expects, so a
 * mismatched argument throws ClassCastException. Arities 12 and above, and any negative arity, all
 * fall to the YearMonth descriptor branch.
 */
class ModuleAndSerializerLambda(
    val arity: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (arity) {
            // Definitions of the add-book module.
            0 -> {
                // Every definition below is added to this module. The branch's only effect is that
                // mutation, and it returns Unit.
                val module: Module =
                    p1 as Module
                // All definitions go into the root scope, so they can be resolved from the root or
                // from any child scope without a scoped block.
                val rootScopeQualifier: StringQualifier =
                    ScopeRegistry.rootScopeQualifier

                // Each registration follows one pattern. A Definition builds the instance, and a
                // BeanDefinition names the root scope, the primary class, no qualifier and the
                // Kind. The definition is then registered through DslHelper and wrapped in a
                // KoinDefinition. Kind.Factory means Koin calls the Definition on every get, so no
                // instance is shared between callers.
                val paywallDeclaration: Definition<ShouldShowAddBookPaywallUseCase> =
                    ShouldShowAddBookPaywallUseCaseFactory()
                // A get of ShouldShowAddBookPaywallUseCase with no qualifier matches this
                // definition by its class, its null qualifier and the root scope.
                val paywallDefinition: BeanDefinition<ShouldShowAddBookPaywallUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        ShouldShowAddBookPaywallUseCase::class, null, paywallDeclaration,
                        Kind.Factory
                    )
                val paywallFactory: FactoryInstanceFactory<ShouldShowAddBookPaywallUseCase> =
                    DslHelper.registerFactory(paywallDefinition, module)
                // The class-based factories pass null to onOptions, while the lambda-based
                // definitions skip the call. The returned KoinDefinition is not kept.
                KoinDefinition(module, paywallFactory).onOptions(null)

                // The DefinitionLambda arity selects which body builds the instance. The number
                // must match the body written for FetchBookGenresUseCase: the cast to Definition
                // is unchecked, so a wrong body would only fail with ClassCastException when the
                // type is resolved.
                val fetchGenresDeclaration: Definition<FetchBookGenresUseCase> =
                    DefinitionLambda(22) as Definition<FetchBookGenresUseCase>
                val fetchGenresDefinition: BeanDefinition<FetchBookGenresUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        FetchBookGenresUseCase::class, null, fetchGenresDeclaration,
                        Kind.Factory
                    )
                val fetchGenresFactory: FactoryInstanceFactory<FetchBookGenresUseCase> =
                    DslHelper.registerFactory(fetchGenresDefinition, module)
                KoinDefinition(module, fetchGenresFactory)

                // Class-based declarations such as this one are created once here, and that one
                // object is called on every resolution of the type.
                val addGenreDeclaration: Definition<AddBookGenreUseCase> =
                    AddBookGenreUseCaseFactory()
                val addGenreDefinition: BeanDefinition<AddBookGenreUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        AddBookGenreUseCase::class, null, addGenreDeclaration,
                        Kind.Factory
                    )
                val addGenreFactory: FactoryInstanceFactory<AddBookGenreUseCase> =
                    DslHelper.registerFactory(addGenreDefinition, module)
                KoinDefinition(module, addGenreFactory).onOptions(null)

                val deleteGenreDeclaration: Definition<DeleteGenreUseCase> =
                    DeleteGenreUseCaseFactory()
                val deleteGenreDefinition: BeanDefinition<DeleteGenreUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        DeleteGenreUseCase::class, null, deleteGenreDeclaration,
                        Kind.Factory
                    )
                val deleteGenreFactory: FactoryInstanceFactory<DeleteGenreUseCase> =
                    DslHelper.registerFactory(deleteGenreDefinition, module)
                KoinDefinition(module, deleteGenreFactory).onOptions(null)

                // Arity 0 of DiffAndFactoryLambda looks up the three genre use cases registered
                // above. Lookups happen at creation time, not here, so their position in this
                // block does not matter. They only need to be loaded before the ViewModel is
                // requested.
                val genresViewModelDeclaration: Definition<BookGenresViewModel> =
                    DiffAndFactoryLambda(0) as Definition<BookGenresViewModel>
                val genresViewModelDefinition: BeanDefinition<BookGenresViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        BookGenresViewModel::class, null, genresViewModelDeclaration,
                        Kind.Factory
                    )
                val genresViewModelFactory: FactoryInstanceFactory<BookGenresViewModel> =
                    DslHelper.registerFactory(genresViewModelDefinition, module)
                KoinDefinition(module, genresViewModelFactory)

                // DefinitionLambda arities 14 through 29 are spread over the lambda-based
                // definitions, with 22 used earlier for FetchBookGenresUseCase. Each arity appears
                // once here, so no two types share a body.
                val booksConverterDeclaration: Definition<BooksConverter> =
                    DefinitionLambda(14) as Definition<BooksConverter>
                val booksConverterDefinition: BeanDefinition<BooksConverter> =
                    BeanDefinition(
                        rootScopeQualifier,
                        BooksConverter::class, null, booksConverterDeclaration,
                        Kind.Factory
                    )
                val booksConverterFactory: FactoryInstanceFactory<BooksConverter> =
                    DslHelper.registerFactory(booksConverterDefinition, module)
                KoinDefinition(module, booksConverterFactory)

                val searchIsbnDeclaration: Definition<SearchISBNUseCase> =
                    DefinitionLambda(15) as Definition<SearchISBNUseCase>
                val searchIsbnDefinition: BeanDefinition<SearchISBNUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SearchISBNUseCase::class, null, searchIsbnDeclaration,
                        Kind.Factory
                    )
                val searchIsbnFactory: FactoryInstanceFactory<SearchISBNUseCase> =
                    DslHelper.registerFactory(searchIsbnDefinition, module)
                KoinDefinition(module, searchIsbnFactory)

                // Screen ViewModels such as this one are factories too, so each request builds a
                // new ViewModel and resolves its dependencies again.
                val onlineSearchDeclaration: Definition<OnlineSearchFragmentViewModel> =
                    DefinitionLambda(16) as Definition<OnlineSearchFragmentViewModel>
                val onlineSearchDefinition: BeanDefinition<OnlineSearchFragmentViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        OnlineSearchFragmentViewModel::class, null, onlineSearchDeclaration,
                        Kind.Factory
                    )
                val onlineSearchFactory: FactoryInstanceFactory<OnlineSearchFragmentViewModel> =
                    DslHelper.registerFactory(onlineSearchDefinition, module)
                KoinDefinition(module, onlineSearchFactory)

                val scanIsbnDeclaration: Definition<ScanISBNFragmentViewModel> =
                    DefinitionLambda(17) as Definition<ScanISBNFragmentViewModel>
                val scanIsbnDefinition: BeanDefinition<ScanISBNFragmentViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        ScanISBNFragmentViewModel::class, null, scanIsbnDeclaration,
                        Kind.Factory
                    )
                val scanIsbnFactory: FactoryInstanceFactory<ScanISBNFragmentViewModel> =
                    DslHelper.registerFactory(scanIsbnDefinition, module)
                KoinDefinition(module, scanIsbnFactory)

                val saveLocalImageDeclaration: Definition<SaveBookLocalImageUseCase> =
                    DefinitionLambda(18) as Definition<SaveBookLocalImageUseCase>
                val saveLocalImageDefinition: BeanDefinition<SaveBookLocalImageUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SaveBookLocalImageUseCase::class, null, saveLocalImageDeclaration,
                        Kind.Factory
                    )
                val saveLocalImageFactory: FactoryInstanceFactory<SaveBookLocalImageUseCase> =
                    DslHelper.registerFactory(saveLocalImageDefinition, module)
                KoinDefinition(module, saveLocalImageFactory)

                // Kind.Singleton with registerSingle makes Koin call the Definition once, on first
                // get, and return that same instance afterwards. RealmPersonalSpineReferences and
                // PersonalSpineFiles are therefore shared by everything that resolves them.
                val spineReferencesDeclaration: Definition<RealmPersonalSpineReferences> =
                    DefinitionLambda(19) as Definition<RealmPersonalSpineReferences>
                val spineReferencesDefinition: BeanDefinition<RealmPersonalSpineReferences> =
                    BeanDefinition(
                        rootScopeQualifier,
                        RealmPersonalSpineReferences::class, null, spineReferencesDeclaration,
                        Kind.Singleton
                    )
                val spineReferencesFactory: SingleInstanceFactory<RealmPersonalSpineReferences> =
                    DslHelper.registerSingle(spineReferencesDefinition, module)
                KoinDefinition(module, spineReferencesFactory)

                val spineFilesDeclaration: Definition<PersonalSpineFiles> =
                    DefinitionLambda(20) as Definition<PersonalSpineFiles>
                val spineFilesDefinition: BeanDefinition<PersonalSpineFiles> =
                    BeanDefinition(
                        rootScopeQualifier,
                        PersonalSpineFiles::class, null, spineFilesDeclaration,
                        Kind.Singleton
                    )
                val spineFilesFactory: SingleInstanceFactory<PersonalSpineFiles> =
                    DslHelper.registerSingle(spineFilesDefinition, module)
                KoinDefinition(module, spineFilesFactory)

                // Unlike the two spine singletons above, this use case is a factory. Each
                // resolution yields a new instance, while any singleton it resolves stays shared.
                val saveSpineImageDeclaration: Definition<SaveBookSpineImageUseCase> =
                    DefinitionLambda(21) as Definition<SaveBookSpineImageUseCase>
                val saveSpineImageDefinition: BeanDefinition<SaveBookSpineImageUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SaveBookSpineImageUseCase::class, null, saveSpineImageDeclaration,
                        Kind.Factory
                    )
                val saveSpineImageFactory: FactoryInstanceFactory<SaveBookSpineImageUseCase> =
                    DslHelper.registerFactory(saveSpineImageDefinition, module)
                KoinDefinition(module, saveSpineImageFactory)

                val spineProcessorDeclaration: Definition<SpinePhotoProcessor> =
                    DefinitionLambda(23) as Definition<SpinePhotoProcessor>
                val spineProcessorDefinition: BeanDefinition<SpinePhotoProcessor> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SpinePhotoProcessor::class, null, spineProcessorDeclaration,
                        Kind.Factory
                    )
                val spineProcessorFactory: FactoryInstanceFactory<SpinePhotoProcessor> =
                    DslHelper.registerFactory(spineProcessorDefinition, module)
                KoinDefinition(module, spineProcessorFactory)

                val spineViewModelDeclaration: Definition<SpinePhotoViewModel> =
                    DefinitionLambda(24) as Definition<SpinePhotoViewModel>
                val spineViewModelDefinition: BeanDefinition<SpinePhotoViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SpinePhotoViewModel::class, null, spineViewModelDeclaration,
                        Kind.Factory
                    )
                val spineViewModelFactory: FactoryInstanceFactory<SpinePhotoViewModel> =
                    DslHelper.registerFactory(spineViewModelDefinition, module)
                KoinDefinition(module, spineViewModelFactory)

                val addBookViewModelDeclaration: Definition<AddBookViewModel> =
                    DefinitionLambda(25) as Definition<AddBookViewModel>
                val addBookViewModelDefinition: BeanDefinition<AddBookViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        AddBookViewModel::class, null, addBookViewModelDeclaration,
                        Kind.Factory
                    )
                val addBookViewModelFactory: FactoryInstanceFactory<AddBookViewModel> =
                    DslHelper.registerFactory(addBookViewModelDefinition, module)
                KoinDefinition(module, addBookViewModelFactory)

                val saveBooksDeclaration: Definition<SaveBooksUseCase> =
                    DefinitionLambda(26) as Definition<SaveBooksUseCase>
                val saveBooksDefinition: BeanDefinition<SaveBooksUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        SaveBooksUseCase::class, null, saveBooksDeclaration,
                        Kind.Factory
                    )
                val saveBooksFactory: FactoryInstanceFactory<SaveBooksUseCase> =
                    DslHelper.registerFactory(saveBooksDefinition, module)
                KoinDefinition(module, saveBooksFactory)

                // KindleLibrarySaveAnnotationsUseCase is registered in this module through a
                // class-based declaration, next to the add-book use cases.
                val kindleAnnotationsDeclaration: Definition<KindleLibrarySaveAnnotationsUseCase> =
                    KindleLibrarySaveAnnotationsUseCaseFactory()
                val kindleAnnotationsDefinition: BeanDefinition<KindleLibrarySaveAnnotationsUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        KindleLibrarySaveAnnotationsUseCase::class, null, kindleAnnotationsDeclaration,
                        Kind.Factory
                    )
                val kindleAnnotationsFactory: FactoryInstanceFactory<KindleLibrarySaveAnnotationsUseCase> =
                    DslHelper.registerFactory(kindleAnnotationsDefinition, module)
                KoinDefinition(module, kindleAnnotationsFactory).onOptions(null)

                // A Definition class and a DefinitionLambda both act as a function of Scope and
                // ParametersHolder that Koin calls on each get. The choice between them does not
                // change how the type is resolved.
                val extractBooksDeclaration: Definition<ExtractBooksFromPhotoUseCase> =
                    ExtractBooksFromPhotoUseCaseFactory()
                val extractBooksDefinition: BeanDefinition<ExtractBooksFromPhotoUseCase> =
                    BeanDefinition(
                        rootScopeQualifier,
                        ExtractBooksFromPhotoUseCase::class, null, extractBooksDeclaration,
                        Kind.Factory
                    )
                val extractBooksFactory: FactoryInstanceFactory<ExtractBooksFromPhotoUseCase> =
                    DslHelper.registerFactory(extractBooksDefinition, module)
                KoinDefinition(module, extractBooksFactory).onOptions(null)

                val photoBooksDeclaration: Definition<PhotoBooksViewModel> =
                    DefinitionLambda(27) as Definition<PhotoBooksViewModel>
                val photoBooksDefinition: BeanDefinition<PhotoBooksViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        PhotoBooksViewModel::class, null, photoBooksDeclaration,
                        Kind.Factory
                    )
                val photoBooksFactory: FactoryInstanceFactory<PhotoBooksViewModel> =
                    DslHelper.registerFactory(photoBooksDefinition, module)
                KoinDefinition(module, photoBooksFactory)

                val addedBooksDeclaration: Definition<AddedBooksFragmentViewModel> =
                    DefinitionLambda(28) as Definition<AddedBooksFragmentViewModel>
                val addedBooksDefinition: BeanDefinition<AddedBooksFragmentViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        AddedBooksFragmentViewModel::class, null, addedBooksDeclaration,
                        Kind.Factory
                    )
                val addedBooksFactory: FactoryInstanceFactory<AddedBooksFragmentViewModel> =
                    DslHelper.registerFactory(addedBooksDefinition, module)
                KoinDefinition(module, addedBooksFactory)

                val addedBooksViewModelDeclaration: Definition<AddedBooksFragmentViewModel> =
                    AddedBooksFragmentViewModelFactory()
                val addedBooksViewModelDefinition: BeanDefinition<AddedBooksFragmentViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        AddedBooksFragmentViewModel::class, null, addedBooksViewModelDeclaration,
                        Kind.Factory
                    )
                val addedBooksViewModelFactory: FactoryInstanceFactory<AddedBooksFragmentViewModel> =
                    DslHelper.registerFactory(addedBooksViewModelDefinition, module)
                KoinDefinition(module, addedBooksViewModelFactory).onOptions(null)

                val importedBooksDeclaration: Definition<ImportedBooksViewModel> =
                    DefinitionLambda(29) as Definition<ImportedBooksViewModel>
                val importedBooksDefinition: BeanDefinition<ImportedBooksViewModel> =
                    BeanDefinition(
                        rootScopeQualifier,
                        ImportedBooksViewModel::class, null, importedBooksDeclaration,
                        Kind.Factory
                    )
                val importedBooksFactory: FactoryInstanceFactory<ImportedBooksViewModel> =
                    DslHelper.registerFactory(importedBooksDefinition, module)
                KoinDefinition(module, importedBooksFactory)
                // Unit is the branch's result; the registrations above are its only effect.
                Unit
            }

            // Setup of the SSE client plugin; it always fails.
            1 -> {
                // The cast runs before the throw, so an argument that is not a ClientPluginBuilder
                // fails with ClassCastException instead.
                val builder: ClientPluginBuilder<*> =
                    p1 as ClientPluginBuilder<*>
                throw NullPointerException()
            }

            // Message of a parse error.
            2 -> {
                val error: ParseError =
                    p1 as ParseError
                // The builder holds "position N: '" before the call. For position 5 it holds
                // "position 5: '". It is then handed to CommonUtils.appendAndBuild together with
                // the error's message and a closing quote character.
                CommonUtils.appendAndBuild(
                    StringBuilder("position ").append(error.position).append(": '"),
                    error.message(),
                    '\''
                )
            }

            3 -> {
                val fragment: Fragment =
                    p1 as Fragment
                // Returns the fragment hosting this one, or null when the fragment sits directly
                // in an activity or is not attached.
                fragment.parentFragment
            }

            // Descriptor of DatePeriodComponentSerializer.
            4 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // Element indices follow call order: years 0, months 1, days 2, hours 3, minutes
                // 4, seconds 5, nanoseconds 6. The serializer's encode and decode must use these
                // same indices, so reordering the calls changes what each index means. One Int
                // descriptor is shared by the six integer fields.
                val intDescriptor: SerialDescriptor = IntSerializer.descriptor
                // isOptional = true marks an element that may be absent from encoded input.
                // Whether a missing required element is rejected is up to the serializer reading
                // it, not the descriptor.
                builder.element("years", intDescriptor, isOptional = true)
                builder.element("months", intDescriptor, isOptional = true)
                builder.element("days", intDescriptor, isOptional = true)
                builder.element("hours", intDescriptor, isOptional = true)
                builder.element("minutes", intDescriptor, isOptional = true)
                builder.element("seconds", intDescriptor, isOptional = true)
                // nanoseconds uses Long, wider than the other fields. An Int tops out at
                // 2,147,483,647 ns, about 2.1 seconds.
                builder.element("nanoseconds", LongSerializer.descriptor, isOptional = true)
                Unit
            }

            // Descriptor of DateTimePeriodComponentSerializer.
            5 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // Builds the same seven optional elements in the same order and with the same
                // types as the previous branch, so the two descriptors line up index by index. A
                // change to one is not mirrored in the other.
                val intDescriptor: SerialDescriptor = IntSerializer.descriptor
                builder.element("years", intDescriptor, isOptional = true)
                builder.element("months", intDescriptor, isOptional = true)
                builder.element("days", intDescriptor, isOptional = true)
                builder.element("hours", intDescriptor, isOptional = true)
                builder.element("minutes", intDescriptor, isOptional = true)
                builder.element("seconds", intDescriptor, isOptional = true)
                builder.element("nanoseconds", LongSerializer.descriptor, isOptional = true)
                Unit
            }

            // Descriptor of DayBasedDateTimeUnitSerializer.
            6 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // A single required element at index 0 carries the unit's length in days.
                builder.element("days", IntSerializer.descriptor, isOptional = false)
                Unit
            }

            // Descriptor of LocalDateComponentSerializer.
            7 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // year uses Int, while month and day use the narrower Short. Indices are year 0,
                // month 1, day 2, and all three are required.
                builder.element("year", IntSerializer.descriptor, isOptional = false)
                val shortDescriptor: SerialDescriptor = ShortSerializer.descriptor
                builder.element("month", shortDescriptor, isOptional = false)
                builder.element("day", shortDescriptor, isOptional = false)
                Unit
            }

            // Descriptor of LocalDateTimeComponentSerializer.
            8 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                val intDescriptor: SerialDescriptor = IntSerializer.descriptor
                // Indices run year 0, month 1, day 2, hour 3, minute 4, second 5, nanosecond 6.
                // The date part matches the LocalDate branch element by element.
                builder.element("year", intDescriptor, isOptional = false)
                val shortDescriptor: SerialDescriptor = ShortSerializer.descriptor
                builder.element("month", shortDescriptor, isOptional = false)
                builder.element("day", shortDescriptor, isOptional = false)
                builder.element("hour", shortDescriptor, isOptional = false)
                builder.element("minute", shortDescriptor, isOptional = false)
                // second and nanosecond, at indices 5 and 6, are the only optional elements.
                // nanosecond is an Int because a sub-second count fits: 999,999,999 is below the
                // Int maximum of 2,147,483,647.
                builder.element("second", shortDescriptor, isOptional = true)
                builder.element("nanosecond", intDescriptor, isOptional = true)
                Unit
            }

            // Descriptor of LocalTimeComponentSerializer.
            9 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                val shortDescriptor: SerialDescriptor = ShortSerializer.descriptor
                // Indices run hour 0, minute 1, second 2, nanosecond 3. Required and optional
                // elements split as in the time part of LocalDateTime.
                builder.element("hour", shortDescriptor, isOptional = false)
                builder.element("minute", shortDescriptor, isOptional = false)
                builder.element("second", shortDescriptor, isOptional = true)
                builder.element("nanosecond", IntSerializer.descriptor, isOptional = true)
                Unit
            }

            // Descriptor of MonthBasedDateTimeUnitSerializer.
            10 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // A single required element at index 0 carries the unit's length in months.
                builder.element("months", IntSerializer.descriptor, isOptional = false)
                Unit
            }

            // Descriptor of TimeBasedDateTimeUnitSerializer.
            11 -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // A single required Long element at index 0, since a duration in nanoseconds can
                // exceed the Int range.
                builder.element("nanoseconds", LongSerializer.descriptor, isOptional = false)
                Unit
            }

            // Descriptor of YearMonthComponentSerializer.
            else -> {
                val builder: ClassSerialDescriptorBuilder =
                    p1 as ClassSerialDescriptorBuilder
                // Indices are year 0 as Int and month 1 as Short, both required. Every arity from
                // 12 up, and any negative arity, reaches this branch.
                builder.element("year", IntSerializer.descriptor, isOptional = false)
                builder.element("month", ShortSerializer.descriptor, isOptional = false)
                Unit
            }
        }
}
