// Some of the called declarations are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import android.content.res.Configuration
import android.content.res.Resources
import androidx.datastore.core.SingleProcessCoordinator
import androidx.fragment.app.Fragment
import com.android.billingclient.api.ProductDetails
import com.dornetia.sdk.analytics.attribution.MMPAttributionState
import com.dornetia.sdk.analytics.internal.trackable.InternalDornetiaEvent
import com.dornetia.sdk.billing.QueryProductDetailsUseCase
import com.dornetia.sdk.models.entitlements.Entitlement
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalViewModel
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.usecase.SaveCompletedGoalUseCase
import com.velrefen.draletra.ui.goals.goalList.GoalListPresenter
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.goals.obraVel.viewmodel.ObraVelContainerViewModel
import com.velrefen.draletra.ui.goals.reminders.usecase.DisableReminderUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.viewmodels.MultipleRemindersViewModel
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.register.CheckUserDataUseCase
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorUseCase
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorViewModel
import io.ktor.http.ContentType
import io.ktor.http.CookieUtilsKt
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import java.io.File
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.internal.PlatformKt
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import kotlin.text.MatchResult

/**
 * A single function object whose behaviour is fixed by the selector given at construction. Each
 * branch casts arg to the type it expects, so a wrong argument type fails with ClassCastException.
 */
class ModuleLambdaDispatcher(
    private val selector: Int,
) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? = when (selector) {
        0 -> true
        // Registers these classes in the given Koin module, the use case as a factory and the view
        // model as a view model. The branch returns Unit.
        1 -> {
            val module = arg as Module
            module.factoryOf(::VideoBooksExtractorUseCase)
            module.viewModelOf(::VideoBooksExtractorViewModel)
            Unit
        }
        2 -> CookieUtilsKt.a(arg as Char)
        3 -> CookieUtilsKt.c(
            arg as Char,
        )
        4 -> CookieUtilsKt.c(
            arg as Char,
        )
        5 -> CookieUtilsKt.a(arg as Char)
        // Pairs match groups 2 and 4, and a group that did not take part becomes an empty string.
        // For example, if group 4 is absent the pair is (group 2, "").
        6 -> (arg as MatchResult).let {
            it.groups[2]?.value.orEmpty() to it.groups[4]?.value.orEmpty()
        }
        7 -> true
        // Strips one pair of surrounding double quotes from the value, so ("a", "\"x\"") becomes
        // ("a", "x"). A value that is a single quote character passes both checks, but
        // removeSurrounding leaves it unchanged because it needs at least two characters.
        8 -> (arg as Pair<String, String>).let {
            if (it.second.startsWith("\"") && it.second.endsWith("\"")) {
                it.copy(second = it.second.removeSurrounding("\""))
            } else {
                it
            }
        }
        9 -> (arg as Pair<String, ContentType>).let {
            it.second to it.first
        }
        // ("k", 5) gives "k=5", while ("k", null) gives just "k".
        10 -> (arg as Pair<String, Any?>).let {
            if (it.second != null) "${it.first}=${it.second}" else it.first
        }
        // The canonical path lets different spellings of the same file give the same path.
        // Resolving it can throw IOException.
        11 -> SingleProcessCoordinator((arg as File).canonicalFile.absolutePath)
        // Branches 12 and 13 only build message text that includes arg's string form. They do not
        // throw.
        12 -> "Unexpected DAO return type converter $arg. Annotate DaoReturnTypeConverter class with @ProvidedDaoReturnTypeConverter annotation or remove this converter from the builder."
        13 -> "Unexpected column type converter $arg. Annotate ColumnTypeConverter class with @ProvidedColumnTypeConverter annotation or remove this converter from the builder."
        // Gives null when the fragment is not nested inside another fragment.
        14 -> (arg as Fragment).parentFragment
        // True only for null. An empty string gives false.
        15 -> (arg as String?) == null
        16 -> {
            val module = arg as Module
            module.factoryOf(::GetRemindersUseCase)
            module.factoryOf(::DisableReminderUseCase)
            // The casts to Definition are unchecked, so the type made by ModuleDefinitionFactory
            // is only checked when Koin resolves it.
            module.factory(definition = ModuleDefinitionFactory(4) as Definition<ScheduleActiveRemindersUseCase>)
            module.factoryOf(::SaveCompletedGoalUseCase)
            module.factory(definition = ModuleDefinitionFactory(5) as Definition<ObraVelContainerViewModel>)
            module.viewModelOf(::CompletedGoalViewModel)
            module.factory(definition = ModuleDefinitionFactory(6) as Definition<MultipleRemindersViewModel>)
            module.factory(definition = ModuleDefinitionFactory(7) as Definition<GoalListPresenter>)
            module.factory(definition = ModuleDefinitionFactory(8) as Definition<ObraVelContract.Presenter>)
            Unit
        }
        17 -> {
            val module = arg as Module
            module.factory(definition = ModuleDefinitionFactory(9) as Definition<CheckUserDataUseCase>)
            module.factory(definition = ModuleDefinitionFactory(10) as Definition<FetchSavedEmailUseCase>)
            module.factory(definition = ModuleDefinitionFactory(11) as Definition<RegisterViewModel>)
            Unit
        }
        18 -> false
        19 -> true
        // Only the night bits of uiMode are compared. Night YES gives true, and NO or UNDEFINED
        // gives false.
        20 -> (arg as Resources)
            .configuration
            .uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Uses the class's serializer when one is found. Otherwise it uses a PolymorphicSerializer
        // if the PlatformKt check passes, and null if it does not.
        21 -> (arg as KClass<Any>).let {
            it.serializerOrNull() ?: if (PlatformKt.c(it)) PolymorphicSerializer(it) else null
        }
        // Does the same lookup as branch 21, then passes any serializer it finds to
        // BuiltinSerializersKt.d. A failed lookup stays null.
        22 -> (arg as KClass<Any>).let {
            (it.serializerOrNull() ?: if (PlatformKt.c(it)) PolymorphicSerializer(it) else null)
                ?.let { serializer -> BuiltinSerializersKt.d(serializer) }
        }
        23 -> MMPAttributionState.Updates.Finish.a(
            arg as MMPAttributionState,
        )
        24 -> MMPAttributionState.Updates.MarkPending.a(
            arg as MMPAttributionState,
        )
        25 -> MMPAttributionState.Updates.SetUp.a(
            arg as MMPAttributionState,
        )
        26 -> MMPAttributionState.Updates.Skip.a(
            arg as MMPAttributionState,
        )
        27 -> MMPAttributionState.Updates.Start.a(
            arg as MMPAttributionState,
        )
        28 -> InternalDornetiaEvent.SubscriptionStatusDidChange.a(
            arg as Entitlement,
        )
        else ->  QueryProductDetailsUseCase.c(arg as ProductDetails)
    }
}
