package app.lambdas

import android.text.InputFilter
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import com.dornetia.sdk.deprecated.PaywallMessagesKt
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
import app.util2.CommonUtils
import util.BookListUtils
import collections.CollectionUtils
import collections.CollectionsKt2
import unnamed.CommonHelpers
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
 * Each dispatchIndex selects one fixed behaviour, and each branch casts p1 to its own type, so a
 * mismatched argument throws ClassCastException. Any index above 28 falls to the else branch,
 * which expects an Int.
 */
class DispatchingLambda(@JvmField val dispatchIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (dispatchIndex) {
            0 -> {
                // Assistant feature definitions
                val module: Module = p1 as Module
                module.factoryOf(::FetchWordOfTheDayUseCase)
                module.factoryOf(::FetchUserPropertiesUseCase)
                module.factoryOf(::SaveUserPropertiesUseCase)
                module.factory(definition = ModuleDefinitionDispatcher(10) as Definition<ReportUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(11) as Definition<ReportFragmentViewModel>)
                module.factory(definition = ModuleDefinitionDispatcher(12) as Definition<AssistantPresenter>)
                Unit
            }

            1 -> {
                val collection: CollectionModel = p1 as CollectionModel
                // A collection with a null name throws NullPointerException instead of returning
                // null.
                collection.getName()!!
            }

            2 -> {
                val filter: InputFilter = p1 as InputFilter
                // True only for length filters; any other InputFilter gives false.
                filter is InputFilter.LengthFilter
            }

            3 -> {
                val element: CoroutineContext.Element = p1 as CoroutineContext.Element
                // Returns null when the element is not a CoroutineDispatcher.
                element as? CoroutineDispatcher
            }

            4 -> {
                val element: CoroutineContext.Element = p1 as CoroutineContext.Element
                // Returns null when the element is not an ExecutorCoroutineDispatcher.
                element as? ExecutorCoroutineDispatcher
            }

            5 -> {
                val builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Element order fixes the indices at prefix 0 and namespaceURI 1.
                builder.element("prefix", stringDescriptor)
                builder.element("namespaceURI", stringDescriptor)
                Unit
            }

            6 -> {
                val index: Int = p1 as Int
                DslHelper.indexedName(index, "ns")
            }

            7 -> {
                val builder: ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder
                val stringDescriptor = String.serializer().descriptor
                // Elements get indices in declaration order: namespace 0, localPart 1, prefix 2.
                // Only localPart is required.
                builder.element("namespace", stringDescriptor, isOptional = true)
                builder.element("localPart", stringDescriptor)
                builder.element("prefix", stringDescriptor, isOptional = true)
                Unit
            }

            8 -> {
                val attribute: XmlEvent.Attribute = p1 as XmlEvent.Attribute
                CommonUtils.appendStringChar(StringBuilder().append(attribute.d).append(" = "), attribute.b, ' ')
            }

            9 -> {
                val builder: JsonObjectBuilder = p1 as JsonObjectBuilder
                // This produces {"type":"object","properties":{}}, an object schema with no
                // properties.
                builder.put("type", "object")
                builder.put("properties", buildJsonObject { })
                Unit
            }

            10 -> {
                val book: BookModel = p1 as BookModel
                // True when the book has at least one thought.
                book.thoughtList.isEmpty().not()
            }

            11 -> {
                val book: BookModel = p1 as BookModel
                val thoughtDisplayModel = ThoughtDisplayModel()
                thoughtDisplayModel.setTitle(book.name)
                val thoughts = CollectionsKt2.toIterable(book.thoughtList) as Iterable<*>
                // This presizes the result list, with 10 passed as the fallback size.
                val transformed = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(thoughts, 10))
                for (thought in thoughts) {
                    // Each thought is tagged with the owning book's localId.
                    transformed.add((thought as ThoughtModel).transformThought(book.localId))
                }
                // The title entry is appended after the transformed thoughts. For example, a book
                // with 3 thoughts yields 4 items with the title last.
                CollectionsKt2.plus(transformed, BookListUtils.singletonList(thoughtDisplayModel) as Collection<*>)
            }

            12 -> {
                // Onboarding v2 definitions
                val module: Module = p1 as Module
                module.factory(definition = ModuleDefinitionDispatcher(17) as Definition<OnboardingCompletionRepository>)
                module.factory(definition = ModuleDefinitionDispatcher(18) as Definition<OnboardingCompletedUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(19) as Definition<OnboardingV2Analytics>)
                module.factory(definition = ModuleDefinitionDispatcher(20) as Definition<OnboardingV2AnalyticsTracker>)
                // This is the only single in the module, so every consumer shares one
                // OnboardingRepository while the others are created per request.
                module.single(definition = ModuleDefinitionDispatcher(21) as Definition<OnboardingRepository>)
                module.factory(definition = ModuleDefinitionDispatcher(22) as Definition<GetOnboardingFlowUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(23) as Definition<GetOnboardingRecommendedBooksUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(24) as Definition<OnboardingBookCoverPreloader>)
                module.factoryOf(::OnboardingV2ViewModel)
                module.factory(definition = ModuleDefinitionDispatcher(25) as Definition<SaveOnboardingLibraryViewUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(16) as Definition<GetOnboardingLibraryViewUseCase>)
                Unit
            }

            13 -> {
                // Infographics definitions
                val module: Module = p1 as Module
                module.factory(definition = ModuleDefinitionDispatcher(26) as Definition<InfographicsListPresenter>)
                module.factoryOf(::FetchSharableInfographicsPagesUseCase)
                module.factoryOf(::ShareInfographicsAwardDiamondsUseCase)
                module.factoryOf(::UpdateInfographicsPagePositionUseCase)
                module.factory(definition = ModuleDefinitionDispatcher(27) as Definition<InfographicsViewModel>)
                Unit
            }

            14 -> {
                val event: XmlEvent.TextEvent = p1 as XmlEvent.TextEvent
                val value = event.c
                var result: String = event.c
                when (event.b) {
                    // Only comment text gets wrapped, so "note" becomes "<!--note-->". Every other
                    // event type returns its text unchanged.
                    EventType.COMMENT -> {
                        result = CommonHelpers.concatThree("<!--", value, "-->")
                    }

                    else -> {}
                }
                result
            }

            15 -> {
                val event: XmlEvent.TextEvent = p1 as XmlEvent.TextEvent
                val value = event.c
                var result: String = event.c
                when (event.b) {
                    // This is the same rule as index 14: comments are wrapped and all other text
                    // is returned as-is.
                    EventType.COMMENT -> {
                        result = CommonHelpers.concatThree("<!--", value, "-->")
                    }

                    else -> {}
                }
                result
            }

            // Identity: the argument is returned unchanged.
            16 -> p1

            17 -> {
                val builder: JsonBuilder = p1 as JsonBuilder
                // The builder is changed in place and Unit is returned.
                builder.d = true
                builder.c = true
                Unit
            }

            18 -> {
                PaywallMessagesKt.a(p1 as Throwable)
            }

            19 -> {
                // Settings definitions
                val module: Module = p1 as Module
                module.factory(definition = ModuleDefinitionDispatcher(29) as Definition<FetchUserDataCollectionUseCase>)
                // These two use SettingsDefinitionDispatcher, so indices 0 and 1 here are a
                // separate numbering from ModuleDefinitionDispatcher.
                module.factory(definition = SettingsDefinitionDispatcher(0) as Definition<UpdateUserDataCollectionUseCase>)
                module.factoryOf(::UserPreferencesViewModel)
                module.factory(definition = SettingsDefinitionDispatcher(1) as Definition<SettingsViewModel>)
                Unit
            }

            20 -> {
                // Notify every registered observer while holding the snapshot lock
                synchronized(lock = SnapshotKt.c) {
                    val observers = SnapshotKt.i as List<*>
                    val size = observers.size
                    // Size is read once before the loop, so the observer list must not change
                    // length while it is being notified. Observers run inside the lock, so
                    // re-entry from the same thread is allowed but other threads wait.
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(p1)
                    }
                }
                Unit
            }

            // The argument is ignored and Unit is returned.
            21 -> Unit

            22 -> {
                val annotation: AnnotatedString.Annotation = p1 as AnnotatedString.Annotation
                // True for span-level annotations and false for ParagraphStyle.
                annotation !is ParagraphStyle
            }

            23 -> {
                val info: ParagraphInfo = p1 as ParagraphInfo
                // Renders as a half-open range, so 0 and 5 give "[0, 5)".
                CommonUtils.appendIntChar(StringBuilder("[").append(info.b).append(", "), info.c, ')')
            }

            24 -> {
                // A saved value of false or null restores to null
                val list: List<Any?> = p1 as List<Any?>
                val saver = SaversKt.h
                val restore = saver.b
                val value0 = list[0]
                // False maps to null only when the saver is not a NonNullValueClassSaver. In that
                // case false is passed to restore like any other saved value.
                val style1 = if (value0 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value0 == null) null else restore.invoke(value0) as SpanStyle
                val value1 = list[1]
                val style2 = if (value1 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value1 == null) null else restore.invoke(value1) as SpanStyle
                val value2 = list[2]
                val style3 = if (value2 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value2 == null) null else restore.invoke(value2) as SpanStyle
                val value3 = list[3]
                val style4 = if (value3 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value3 == null) null else restore.invoke(value3) as SpanStyle
                // The list needs at least four entries, and entries 0 to 3 fill the four styles in
                // constructor order. A shorter list throws IndexOutOfBoundsException.
                TextLinkStyles(style1, style2, style3, style4)
            }

            25 -> {
                val list: List<Any?> = p1 as List<Any?>
                val annotationsValue = list[1]
                val saver = SaversKt.a
                // The annotations are read from entry 1 and restore to null under the same
                // false-or-null rule used for link styles.
                val annotations = if (annotationsValue == false && (saver as Any) !is NonNullValueClassSaver<*, *> || annotationsValue == null) null else saver.b.invoke(annotationsValue) as List<AnnotatedString.Range<out AnnotatedString.Annotation>>
                val textValue = list[0]
                val text = if (textValue != null) textValue as String else null
                // A null text entry throws NullPointerException here, and a non-String entry fails
                // the cast above.
                AnnotatedString(annotations, text!!)
            }

            26 -> {
                val mask: Int = p1 as Int
                TextDecoration(mask)
            }

            27 -> {
                val list: List<Float> = p1 as List<Float>
                // The list needs at least two floats, taken in constructor order.
                TextGeometricTransform(list[0], list[1])
            }

            28 -> {
                val list: List<Any> = p1 as List<Any>
                val restore = SaversKt.q.b
                val firstValue: Any? = list[0]
                // A null first entry throws NullPointerException, so both indent values must have
                // been saved.
                val firstLine = (if (firstValue != null) restore.invoke(firstValue) as TextUnit else null)!!
                val restValue: Any? = list[1]
                val restLine = (if (restValue != null) restore.invoke(restValue) as TextUnit else null)!!
                TextIndent(firstLine, restLine)
            }

            else -> {
                // A non-Int argument throws ClassCastException.
                val weight: Int = p1 as Int
                FontWeight(weight)
            }
        }
    }
}
