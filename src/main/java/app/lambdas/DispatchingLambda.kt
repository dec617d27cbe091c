/*
 * Routes one-argument calls to a fixed branch picked by an integer index, so a single class can
 * serve as many unrelated callbacks. Branches check Android input filters and coroutine context
 * elements, describe serial fields, fill a JSON object, register Koin definitions, filter text
 * annotations and build Compose text values. The index is set once when the object is built, so
 * each instance always runs the same branch. Each branch casts its argument to the type it needs.
 */
package app.lambdas

import android.text.InputFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ThoughtDisplayModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.assistant.AssistantPresenter
import com.velrefen.draletra.ui.assistant.report.ReportUseCase
import com.velrefen.draletra.ui.assistant.report.viewmodel.ReportFragmentViewModel
import com.velrefen.draletra.ui.assistant.usecase.FetchUserPropertiesUseCase
import com.velrefen.draletra.ui.assistant.usecase.FetchWordOfTheDayUseCase
import com.velrefen.draletra.ui.assistant.usecase.SaveUserPropertiesUseCase
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsViewModel
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.FetchSharableInfographicsPagesUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.ShareInfographicsAwardDiamondsUseCase
import com.velrefen.draletra.ui.infographic.infographicsDetail.usecase.UpdateInfographicsPagePositionUseCase
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingRecommendedBooksUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingBookCoverPreloader
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.settings.SettingsViewModel
import com.velrefen.draletra.ui.settings.usecase.FetchUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.usecase.UpdateUserDataCollectionUseCase
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesViewModel
import app.support.DslHelper
import app.di.definitions.ModuleDefinitionDispatcher
import app.di.settings.SettingsDefinitionDispatcher
import util.BookListUtils
import collections.CollectionUtils
import collections.CollectionsKt2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.XmlEvent
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

/**
 * The dispatchIndex field is read-only and never changes, so it pins the branch for the object's
 * lifetime. An index with no branch of its own goes to the else branch, which expects an Int.
 */
class DispatchingLambda(@JvmField val dispatchIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch starts with an unchecked cast, so a null or wrongly typed argument throws
        // before any work is done.
        return when (dispatchIndex) {

            2 -> {
                val filter: InputFilter = p1 as InputFilter
                // Returns a Boolean that is true only for length filters; every other InputFilter
                // gives false.
                filter is InputFilter.LengthFilter
            }

            3 -> {
                val element: CoroutineContext.Element = p1 as CoroutineContext.Element
                // Returns the element itself when it is a CoroutineDispatcher and null otherwise,
                // which makes this usable as a null-filtering lookup.
                element as? CoroutineDispatcher
            }

            4 -> {
                val element: CoroutineContext.Element = p1 as CoroutineContext.Element
                // Same as the previous branch, but only an ExecutorCoroutineDispatcher passes; a
                // plain CoroutineDispatcher gives null.
                element as? ExecutorCoroutineDispatcher
            }

            5 -> {
                val builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Element order sets the serial indices, so "prefix" is index 0 and "namespaceURI"
                // is index 1; swapping these calls renumbers the fields.
                builder.element("prefix", stringDescriptor)
                builder.element("namespaceURI", stringDescriptor)
                Unit
            }

            6 -> {
                val index: Int = p1 as Int
                // The argument must be an Int; "ns" and the index are passed to DslHelper, whose
                // result is returned unchanged.
                DslHelper.indexedName(index, "ns")
            }

            7 -> {
                val builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Gives three string fields numbered 0 to 2, with "localPart" the only required
                // one; "namespace" and "prefix" may be absent when decoding.
                builder.element("namespace", stringDescriptor, isOptional = true)
                builder.element("localPart", stringDescriptor)
                builder.element("prefix", stringDescriptor, isOptional = true)
                Unit
            }

            9 -> {
                val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
                builder.put("type", "object")
                // The finished object is {"type":"object","properties":{}}, and "properties" is
                // always empty here.
                builder.put("properties", buildJsonObject { })
                Unit
            }

            10 -> {
                val book: BookModel = p1 as BookModel
                // True when the book has at least one thought, so an empty thoughtList gives
                // false.
                book.thoughtList.isEmpty().not()
            }

            12 -> {
                // Onboarding v2 definitions
                val module: Module = p1 as Module
                module.factory(definition = ModuleDefinitionDispatcher(17) as Definition<OnboardingCompletionRepository>)
                module.factory(definition = ModuleDefinitionDispatcher(18) as Definition<OnboardingCompletedUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(19) as Definition<OnboardingV2Analytics>)
                module.factory(definition = ModuleDefinitionDispatcher(20) as Definition<OnboardingV2AnalyticsTracker>)
                // OnboardingRepository is the only definition here made as single, so one instance
                // is shared per Koin context; every other definition creates a new instance each
                // time it is requested.
                module.single(definition = ModuleDefinitionDispatcher(21) as Definition<OnboardingRepository>)
                module.factory(definition = ModuleDefinitionDispatcher(22) as Definition<GetOnboardingFlowUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(23) as Definition<GetOnboardingRecommendedBooksUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(24) as Definition<OnboardingBookCoverPreloader>)
                // The view model's constructor parameters are resolved from the container, so each
                // type it needs must be registered somewhere in the container.
                module.factoryOf(::OnboardingV2ViewModel)
                module.factory(definition = ModuleDefinitionDispatcher(25) as Definition<SaveOnboardingLibraryViewUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(16) as Definition<GetOnboardingLibraryViewUseCase>)
                Unit
            }

            // Identity: the argument is returned as is, null included.
            16 -> p1

            19 -> {
                // Settings definitions
                val module: Module = p1 as Module
                module.factory(definition = ModuleDefinitionDispatcher(29) as Definition<FetchUserDataCollectionUseCase>)
                // Both SettingsDefinitionDispatcher indices are used here, 0 for the update use
                // case and 1 for the settings view model.
                module.factory(definition = SettingsDefinitionDispatcher(0) as Definition<UpdateUserDataCollectionUseCase>)
                module.factoryOf(::UserPreferencesViewModel)
                module.factory(definition = SettingsDefinitionDispatcher(1) as Definition<SettingsViewModel>)
                Unit
            }

            // A no-op that ignores its argument and returns Unit.
            21 -> Unit

            22 -> {
                val annotation: AnnotatedString.Annotation = p1 as AnnotatedString.Annotation
                // Keeps every annotation except paragraph styles, so span and other annotations
                // return true.
                annotation !is ParagraphStyle
            }

            27 -> {
                val list: List<Float> = p1 as List<Float>
                // Only the first two floats are read, as scaleX then skewX, and extra elements are
                // ignored. For example [1.5, 0.25] gives a scaleX of 1.5 and a skewX of 0.25,
                // while a list shorter than two elements throws IndexOutOfBoundsException.
                TextGeometricTransform(list[0], list[1])
            }

            else -> {
                val weight: Int = p1 as Int
                // Compose FontWeight accepts weights from 1 to 1000 and throws
                // IllegalArgumentException outside that range, so 700 works but 0 fails.
                FontWeight(weight)
            }
        }
    }
}
