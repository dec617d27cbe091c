/*
 * Holds the branches of an integer-keyed dispatching lambda, one per method. Each branch reads a
 * single untyped argument, p1, and casts it to the type that branch needs. The branches register
 * module factories for two features, build display strings for XML events and text ranges, turn a
 * book's thoughts into display models, set builder flags, notify snapshot observers, and restore
 * Compose text values from saved lists. The restore branches read fixed list indices, so a saved
 * list must keep the same layout and length.
 */
package app.lambdas

import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.SaversKt
import com.dornetia.sdk.deprecated.PaywallMessagesKt
import app.util2.CommonUtils
import unnamed.CommonHelpers

// The first commit's statements of DispatchingLambda that need what this version does not hold; left out of
// the build (README).
class OtherDispatchingLambda {
    // the cases nothing in this version constructs (only 19, the settings module, is built), written against another version's classes (XmlEvent/JsonBuilder/Compose saver internals, CommonUtils, CommonHelpers, PaywallMessagesKt, SnapshotKt, CollectionModel.getName, ThoughtDisplayModel.setTitle, AssistantPresenter/InfographicsListPresenter without type arguments)
    fun case0() {
            0 -> {
                // Assistant feature definitions
                val module: Module = p1 as Module
                // Each factoryOf and factory call registers a factory, so every lookup builds a
                // new instance; the numbered ModuleDefinitionDispatcher instances provide the
                // definitions for types registered without a constructor reference.
                module.factoryOf(::FetchWordOfTheDayUseCase)
                module.factoryOf(::FetchUserPropertiesUseCase)
                module.factoryOf(::SaveUserPropertiesUseCase)
                module.factory(definition = ModuleDefinitionDispatcher(10) as Definition<ReportUseCase>)
                module.factory(definition = ModuleDefinitionDispatcher(11) as Definition<ReportFragmentViewModel>)
                module.factory(definition = ModuleDefinitionDispatcher(12) as Definition<AssistantPresenter>)
                Unit
            }
    }
    fun case1() {
            1 -> {
                val collection: CollectionModel = p1 as CollectionModel
                // The !! throws NullPointerException when the collection has no name.
                collection.getName()!!
            }
    }
    fun case8() {
            8 -> {
                val attribute: XmlEvent.Attribute = p1 as XmlEvent.Attribute
                // attribute.d and attribute.b are joined with " = ", with a space char passed to
                // CommonUtils.appendStringChar.
                CommonUtils.appendStringChar(StringBuilder().append(attribute.d).append(" = "), attribute.b, ' ')
            }
    }
    fun case11() {
            11 -> {
                val book: BookModel = p1 as BookModel
                val thoughtDisplayModel = ThoughtDisplayModel()
                thoughtDisplayModel.setTitle(book.name)
                // Each thought is transformed with the book's localId, and then the display model
                // titled with the book's name is added at the end. Example: three thoughts give a
                // list of four, with the title model last.
                val thoughts = CollectionsKt2.toIterable(book.thoughtList) as Iterable<*>
                val transformed = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(thoughts, 10))
                for (thought in thoughts) {
                    transformed.add((thought as ThoughtModel).transformThought(book.localId))
                }
                CollectionsKt2.plus(transformed, BookListUtils.singletonList(thoughtDisplayModel) as Collection<*>)
            }
    }
    fun case13() {
            13 -> {
                // Infographics definitions
                val module: Module = p1 as Module
                // Like the assistant branch, the presenter and view model come from numbered
                // dispatcher definitions, while the use cases are registered by constructor
                // reference.
                module.factory(definition = ModuleDefinitionDispatcher(26) as Definition<InfographicsListPresenter>)
                module.factoryOf(::FetchSharableInfographicsPagesUseCase)
                module.factoryOf(::ShareInfographicsAwardDiamondsUseCase)
                module.factoryOf(::UpdateInfographicsPagePositionUseCase)
                module.factory(definition = ModuleDefinitionDispatcher(27) as Definition<InfographicsViewModel>)
                Unit
            }
    }
    fun case14() {
            14 -> {
                val event: XmlEvent.TextEvent = p1 as XmlEvent.TextEvent
                val value = event.c
                var result: String = event.c
                // Only comment events put event.c between comment markers through
                // CommonHelpers.concatThree; every other event type returns event.c unchanged.
                when (event.b) {
                    EventType.COMMENT -> {
                        result = CommonHelpers.concatThree("<!--", value, "-->")
                    }

                    else -> {}
                }
                result
            }
    }
    fun case15() {
            15 -> {
                val event: XmlEvent.TextEvent = p1 as XmlEvent.TextEvent
                val value = event.c
                var result: String = event.c
                // This follows the same rule as branch 14: comments get markers, and other types
                // keep their text.
                when (event.b) {
                    EventType.COMMENT -> {
                        result = CommonHelpers.concatThree("<!--", value, "-->")
                    }

                    else -> {}
                }
                result
            }
    }
    fun case17() {
            17 -> {
                val builder: JsonBuilder = p1 as JsonBuilder
                builder.d = true
                builder.c = true
                Unit
            }
    }
    fun case18() {
            18 -> {
                PaywallMessagesKt.a(p1 as Throwable)
            }
    }
    fun case20() {
            20 -> {
                // Notify every registered observer while holding the snapshot lock
                synchronized(lock = SnapshotKt.c) {
                    val observers = SnapshotKt.i as List<*>
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(p1)
                    }
                }
                Unit
            }
    }
    fun case23() {
            23 -> {
                val info: ParagraphInfo = p1 as ParagraphInfo
                // The text starts with "[" and info.b followed by ", ", and then info.c and ")"
                // are handed to CommonUtils.appendIntChar.
                CommonUtils.appendIntChar(StringBuilder("[").append(info.b).append(", "), info.c, ')')
            }
    }
    fun case24() {
            24 -> {
                // A saved value of false or null restores to null
                val list: List<Any?> = p1 as List<Any?>
                val saver = SaversKt.h
                val restore = saver.b
                val value0 = list[0]
                // Each of the four entries is restored on its own: an entry that is null, or false
                // when the saver is not a NonNullValueClassSaver, becomes null, and any other
                // entry is restored and cast to SpanStyle. Example: [null, s, false, t] with a
                // plain saver gives null, restored s, null, restored t.
                val style1 = if (value0 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value0 == null) null else restore.invoke(value0) as SpanStyle
                val value1 = list[1]
                val style2 = if (value1 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value1 == null) null else restore.invoke(value1) as SpanStyle
                val value2 = list[2]
                val style3 = if (value2 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value2 == null) null else restore.invoke(value2) as SpanStyle
                val value3 = list[3]
                val style4 = if (value3 == false && (saver as Any) !is NonNullValueClassSaver<*, *> || value3 == null) null else restore.invoke(value3) as SpanStyle
                TextLinkStyles(style1, style2, style3, style4)
            }
    }
    fun case25() {
            25 -> {
                val list: List<Any?> = p1 as List<Any?>
                val annotationsValue = list[1]
                val saver = SaversKt.a
                // The annotations at index 1 follow the same null-or-false rule, while the text at
                // index 0 must not be null, because the !! below throws NullPointerException.
                val annotations = if (annotationsValue == false && (saver as Any) !is NonNullValueClassSaver<*, *> || annotationsValue == null) null else saver.b.invoke(annotationsValue) as List<AnnotatedString.Range<out AnnotatedString.Annotation>>
                val textValue = list[0]
                val text = if (textValue != null) textValue as String else null
                AnnotatedString(annotations, text!!)
            }
    }
    fun case26() {
            26 -> {
                val mask: Int = p1 as Int
                // p1 must be a boxed Int, or the cast throws ClassCastException.
                TextDecoration(mask)
            }
    }
    fun case28() {
            28 -> {
                val list: List<Any> = p1 as List<Any>
                val restore = SaversKt.q.b
                val firstValue: Any? = list[0]
                // Both indents must restore to values that are not null; a null entry fails at !!
                // with NullPointerException.
                val firstLine = (if (firstValue != null) restore.invoke(firstValue) as TextUnit else null)!!
                val restValue: Any? = list[1]
                val restLine = (if (restValue != null) restore.invoke(restValue) as TextUnit else null)!!
                TextIndent(firstLine, restLine)
            }
    }
}
