/*
 * Routes a single untyped argument to one of many unrelated operations picked by the selector
 * given at construction: CEL node helpers, main-grid type tests, Koin module registrations, a
 * camera video format-combo entry, fixed return values and pieces of kotlinx-datetime formats.
 * Most branches cast the argument to the type they work on, so a mismatched or null argument makes
 * the cast throw. The date-time branches create further instances with selectors 21 to 29 and pass
 * them as builder lambdas, so cases 20 and 26 each assemble a format from smaller ones. Module
 * branches add factory definitions to a Module and return Unit.
 */
package app.ui.lambdas

import androidx.camera.video.internal.config.DynamicRangeFormatComboRegistry
import androidx.camera.video.internal.config.FormatComboRegistry

import app.core.DateTimeFormatHelpers
import app.support.DslHelper
import app.format.DateTimeLambda
import app.koin.definitions.DefinitionLambda

import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELAtom
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELExpression
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELMember
import com.velrefen.draletra.ui.achievements.AchiListViewModel
import com.velrefen.draletra.ui.achievements.di.`AchievementsModuleKt$achievementsModule$lambda$0$$inlined$factoryOf$default$1`
import com.velrefen.draletra.ui.achievements.di.`AchievementsModuleKt$achievementsModule$lambda$0$$inlined$viewModelOf$default$1`
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import com.velrefen.draletra.ui.booksImport.kindle.di.`KindleImportModuleKt$kindleImportModule$lambda$0$$inlined$factoryOf$default$1`
import com.velrefen.draletra.ui.booksImport.kindle.domain.ImportKindleLibraryUseCase
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.main.grid.models.MainGridCollection
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionsHeader
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.viewModels.ReadingSessionCalendarViewModel
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.store.StoreViewModel
import com.velrefen.draletra.ui.store.di.`StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$1`
import com.velrefen.draletra.ui.store.di.`StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$2`
import com.velrefen.draletra.ui.store.di.`StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$3`
import com.velrefen.draletra.ui.store.di.`StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$4`
import com.velrefen.draletra.ui.store.usecase.BuyThemeUseCase
import com.velrefen.draletra.ui.store.usecase.ChangeThemeUseCase
import com.velrefen.draletra.ui.store.usecase.RedeemCodeUseCase
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase

import io.ktor.client.plugins.api.ClientPluginBuilder

import kotlin.collections.c_2

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.LocalDateFormatKt
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.UtcOffsetFormat
import kotlinx.datetime.format.UtcOffsetFormatKt
import kotlinx.datetime.format.alternativeParsing
import kotlinx.datetime.format.char
import kotlinx.datetime.format.optional

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import app.support.rootScopeQualifier

/**
 * Dispatcher for single-argument lambdas.
 * Selector int determines which operation to perform.
 */
class LambdaDispatcher(val selector: Int) : Function1<Any?, Any?> {

    /**
     * The branch depends only on selector, which is fixed at construction, so one instance
     * performs the same operation on every call. The suppression covers the unchecked casts of
     * this class, of DefinitionLambda, of DateTimeLambda and of the generated factory classes to
     * builder-lambda and Koin Definition types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? = when (selector) {
        // ── Ktor client plugin setup ─────────────────────────────
        0 -> {
            receiver as ClientPluginBuilder<*>
            throw NullPointerException()
        }

        // ── Always true ──────────────────────────────────────────
        1 -> true

        // ── CEL expression helpers ───────────────────────────────
        2 -> CELAtom.Bytes.b(receiver as Byte)
        // Like case 2 above, cases 3 to 6 cast the argument to the one type their helper takes and
        // return the helper's result as is, so a wrong Byte, CELExpression or Pair argument fails
        // at the cast.
        3 -> CELExpression.FunctionCall.b(receiver as CELExpression)
        4 -> CELExpression.List.b(receiver as CELExpression)
        5 -> CELExpression.Map.b(receiver as Pair<*, *>)
        6 -> CELMember.Fields.b(receiver as Pair<*, *>)

        // ── Achievements module definitions ──────────────────────
        7 -> {
            // The argument must be a Koin Module, and definitions are added to it rather than
            // returned.
            val module = receiver as Module
            // Kind.Factory makes Koin build a fresh instance on each resolution, and that applies
            // to the view model registered below as well as to the use cases.
            val kind = Kind.Factory
            // Every definition in this branch goes into the root scope and passes null as the
            // named qualifier.
            val qualifier = ScopeRegistry.rootScopeQualifier
            // Each block builds a BeanDefinition, hands it to DslHelper.registerFactory together
            // with the same module, and wraps the result in a KoinDefinition that is not kept.
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, CheckSessionAchievementsUseCase::class, null,
                        DefinitionLambda(1) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            // Definitions built from the generated factoryOf classes have onOptions(null) called
            // on their KoinDefinition, while the DefinitionLambda ones do not.
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, CheckThoughtsAchievementsUseCase::class, null,
                        `AchievementsModuleKt$achievementsModule$lambda$0$$inlined$factoryOf$default$1`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, BuildAchiListItemsUseCase::class, null,
                        DefinitionLambda(2) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, CheckSuperheroAchievementUseCase::class, null,
                        DefinitionLambda(3) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            // The view model is registered with the same Kind.Factory and root scope as the use
            // cases before it.
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, AchiListViewModel::class, null,
                        `AchievementsModuleKt$achievementsModule$lambda$0$$inlined$viewModelOf$default$1`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            // The discarded KoinDefinition values are not returned; the branch yields Unit.
            Unit
        }

        // True only for filters and books, so a MainGridCollectionFilter gives true while a
        // MainGridCollection or null gives false.
        8 -> receiver is MainGridCollectionFilter || receiver is MainGridBook
        // This is narrower than case 8, because a filter gives false here. Case 10 below accepts
        // collections, headers and filters, so a MainGridBook gives false there and only a filter
        // passes both case 8 and case 10.
        9 -> receiver is MainGridBook

        // ── is check (collection types) ──────────────────────────
        10 -> receiver is MainGridCollection || receiver is MainGridCollectionsHeader
                || receiver is MainGridCollectionFilter

        // ── Reading sessions calendar module definitions ─────────
        11 -> {
            // Case 11 follows the same pattern as case 7 with six factory definitions. Their
            // Definition objects all come from DefinitionLambda selectors 5 to 10, so none of them
            // is followed by onOptions.
            val module = receiver as Module
            val kind = Kind.Factory
            val qualifier = ScopeRegistry.rootScopeQualifier
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, ReadingSessionsCalendarAnalytics::class, null,
                        DefinitionLambda(5) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, FetchReadingSessionsCalendarListUseCase::class, null,
                        DefinitionLambda(6) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, FetchReadingSessionsCalendarDayTypeListUseCase::class, null,
                        DefinitionLambda(7) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, FetchReadingSessionsCalendarDatesUseCase::class, null,
                        DefinitionLambda(8) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, ReadingSessionDayClickedUseCase::class, null,
                        DefinitionLambda(9) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            // The calendar view model is registered last, after the analytics class and the four
            // calendar use cases.
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, ReadingSessionCalendarViewModel::class, null,
                        DefinitionLambda(10) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            Unit
        }

        // ── Store module definitions ─────────────────────────────
        12 -> {
            // The store branch registers six factories. The four that come from generated
            // factoryOf classes get onOptions(null), and the two that come from DefinitionLambda
            // selectors 11 and 12 do not.
            val module = receiver as Module
            val kind = Kind.Factory
            val qualifier = ScopeRegistry.rootScopeQualifier
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, UnlockRateAchievementUseCase::class, null,
                        DefinitionLambda(11) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, RedeemCodeUseCase::class, null,
                        `StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$1`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, BuyThemeUseCase::class, null,
                        `StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$2`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, ChangeThemeUseCase::class, null,
                        `StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$3`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            // A use case from a different feature package is registered in this store branch as
            // well, with the same scope and kind.
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, CanPurchaseFenleTraRepairFreezeUseCase::class, null,
                        `StoreModuleKt$storeModule$lambda$0$$inlined$factoryOf$default$4`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, StoreViewModel::class, null,
                        DefinitionLambda(12) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            Unit
        }

        13 -> {
            receiver as ClientPluginBuilder<*>
            throw NullPointerException()
        }

        // ── Lambda unboxing ──────────────────────────────────────
        14, 15 -> 0
        // Cases 14 to 16 ignore the argument and never cast it: 14 and 15 return the boxed Int 0,
        // and 16 returns null, whatever is passed in.
        16 -> null

        // ── DynamicRangeFormatComboRegistry ──────────────────────
        17 -> {
            // The argument must be the container scope of a format-combo registry builder.
            val scope = receiver as FormatComboRegistry.Builder.ContainerScope
            // The first argument is built by c_2.W from seven entries, three literal video MIME
            // type strings followed by four registry constants. The second argument is the value
            // of the registry's h, which must be a List or the cast throws.
            scope.a(
                c_2.W(
                    arrayOf(
                        "video/avc", "video/mp4v-es", "video/3gpp",
                        DynamicRangeFormatComboRegistry.a, DynamicRangeFormatComboRegistry.d,
                        DynamicRangeFormatComboRegistry.e, DynamicRangeFormatComboRegistry.f,
                    ),
                ),
                DynamicRangeFormatComboRegistry.h.value as List<*>,
            )
            Unit
        }

        // ── Kindle import module definitions ─────────────────────
        18 -> {
            // Case 18 makes two factory definitions. The import use case comes from its generated
            // factoryOf class and is followed by onOptions(null), and the view model comes from
            // DefinitionLambda(13).
            val module = receiver as Module
            val kind = Kind.Factory
            val qualifier = ScopeRegistry.rootScopeQualifier
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, ImportKindleLibraryUseCase::class, null,
                        `KindleImportModuleKt$kindleImportModule$lambda$0$$inlined$factoryOf$default$1`() as Definition<Any?>,
                        kind,
                    ),
                    module,
                ),
            ).onOptions(null)
            KoinDefinition(
                module,
                DslHelper.registerFactory(
                    BeanDefinition(
                        qualifier, KindleLibraryImportViewModel::class, null,
                        DefinitionLambda(13) as Definition<Any?>, kind,
                    ),
                    module,
                ),
            )
            Unit
        }

        19 -> {
            receiver as ClientPluginBuilder<*>
            throw NullPointerException()
        }

        // ── Date-time format builders ────────────────────────────
        20 -> {
            // The format is assembled in a fixed order: the result of LocalDateFormatKt.a()
            // through g, a separator, hour:minute:second, an optional group from case 29, then an
            // ending chosen through DateTimeLambda.
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            components.g(LocalDateFormatKt.a())
            // Formatting always writes the primary 'T' from case 28, and parsing also accepts the
            // lowercase 't' from case 27, so "T10:15:30" and "t10:15:30" read the same.
            components.alternativeParsing(
                LambdaDispatcher(27) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                primaryFormat = LambdaDispatcher(28) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            // The second field is appended unconditionally here, unlike case 26, where seconds sit
            // inside an alternative.
            DateTimeFormatHelpers.appendHour(components)
            components.char(':')
            DateTimeFormatHelpers.appendMinute(components)
            components.char(':')
            DateTimeFormatHelpers.appendSecond(components)
            // Case 29, which is the else branch, appends '.' and calls d(). With an empty ifZero
            // string, formatting leaves the whole group out when all of its fields hold their
            // default values, and parsing accepts input either with or without it.
            components.optional(
                "",
                LambdaDispatcher(29) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            // DateTimeLambda(1) is the form written on output, and DateTimeLambda(0) is also
            // accepted on input.
            components.alternativeParsing(
                DateTimeLambda(0) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                primaryFormat = DateTimeLambda(1) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            Unit
        }
        21 -> {
            // This is the optional-seconds piece for case 26. It is the primary format there, so
            // formatting writes ":" followed by the seconds.
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            components.char(':')
            DateTimeFormatHelpers.appendSecond(components)
            Unit
        }
        22 -> {
            // Cases 22 and 23 write fixed zone names. Case 26 lists them only as alternatives, so
            // they are read on input but never produced.
            val builder: DateTimeFormatBuilder = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            builder.chars("UT")
            Unit
        }
        23 -> {
            val builder: DateTimeFormatBuilder = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            builder.chars("Z")
            Unit
        }
        24 -> {
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            // Formatting writes "GMT" in place of the offset when the offset fields hold their
            // defaults, and otherwise writes the offset in case 25's layout. Parsing accepts
            // either form.
            components.optional(
                "GMT",
                LambdaDispatcher(25) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            Unit
        }
        25 -> {
            // The offset layout comes from the value of UtcOffsetFormatKt.c, which is cast to
            // UtcOffsetFormat, so any other value makes the cast throw.
            val builder: DateTimeFormatBuilder.WithUtcOffset = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            builder.offset(UtcOffsetFormatKt.c.value as UtcOffsetFormat)
            Unit
        }
        26 -> {
            // Case 26 builds a second format: a leading part from DateTimeLambda 3 (with 2
            // accepted on input), then k(Padding.NONE), a space, a month name, a space, the year,
            // a space, hour:minute, optional seconds, a space and a zone.
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            components.alternativeParsing(
                DateTimeLambda(2) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                primaryFormat = DateTimeLambda(3) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            components.k(Padding.NONE)
            components.char(' ')
            components.monthName(MonthNames.b_3)
            components.char(' ')
            DateTimeFormatHelpers.appendYear(components)
            components.char(' ')
            DateTimeFormatHelpers.appendHour(components)
            components.char(':')
            DateTimeFormatHelpers.appendMinute(components)
            // Formatting writes ":ss" from case 21, while parsing may instead match
            // DateTimeLambda(4).
            components.alternativeParsing(
                DateTimeLambda(4) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                primaryFormat = LambdaDispatcher(21) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            components.chars(" ")
            // The zone is written through case 24, as an offset or as "GMT" for a default offset.
            // On input, "UT" from case 22 and "Z" from case 23 are also accepted.
            components.alternativeParsing(
                LambdaDispatcher(22) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                LambdaDispatcher(23) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
                primaryFormat = LambdaDispatcher(24) as (DateTimeFormatBuilder.WithDateTimeComponents.() -> Unit),
            )
            Unit
        }
        27 -> {
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            // This lowercase separator serves only as a parse-time alternative in case 20.
            components.char('t')
            Unit
        }
        28 -> {
            val components = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            // As the primary format in case 20, this uppercase separator is the one written on
            // output.
            components.char('T')
            Unit
        }
        else -> {
            // This branch is reached for selector 29 and for any selector not listed, including
            // negative ones. An unlisted selector therefore still requires a date-time builder
            // argument instead of failing on the selector.
            val time: DateTimeFormatBuilder.WithTime = receiver as DateTimeFormatBuilder.WithDateTimeComponents
            // Case 20 wraps this '.' and the following d() call in optional, so both can be absent
            // together.
            time.char('.')
            time.d()
            Unit
        }
    }
}
