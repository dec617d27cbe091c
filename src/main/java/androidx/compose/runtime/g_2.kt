package androidx.compose.runtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.view.View
import androidx.camera.camera2.adapter.SupportedSurfaceCombination
import androidx.camera.camera2.internal.StreamUseCaseUtil
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.runtime.tooling.c
import androidx.core.content.ContextCompat
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornetia.sdk.billing.BillingAvailability
import com.dornetia.sdk.billing.BillingError
import com.dornetia.sdk.billing.GoogleBillingWrapper
import com.dornetia.sdk.customercenter.CustomerCenterManager
import com.dornetia.sdk.paywall.view.InWindowPaywallHost
import com.dornetia.sdk.paywall.view.webview.messaging.PaywallMessageHandler
import com.velrefen.draletra.base.dialog.BaseTextRecognizerDialogFragment
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccent
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationOption
import com.velrefen.draletra.bookshelf.presentation.ShelfEditorDialogs
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfStyleDialog
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizer
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizerData
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup
import com.velrefen.draletra.ui.onboarding.OnboardingFragment4
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.viewModel.MonthWrapUpViewModel
import io.ktor.http.Url
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecodingException
import kotlinx.serialization.json.JsonEncodingException
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.c
import kotlinx.serialization.json.internal.e

/**
 * Each instance runs one branch chosen by kind, with first and second as its two captured values.
 * A value of the wrong type for its kind fails with ClassCastException. Branches without a return
 * yield Unit.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class g_2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val composerImpl = first as ComposerImpl
                val ref = second as MovableContentStateReference
                composerImpl.W(ref.a, ref.g, ref.b)
            }
            1 -> { // visit every occupied slot of the set
                val set = first as MutableScatterSet<*>
                val composition = second as ControlledComposition
                val elements = set.elements
                val metadata = set.metadata
                // The last metadata word is never read. With fewer than two words, nothing is
                // visited.
                val m1 = metadata.size - 2
                if (m1 >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // A word is skipped only when this mask has the high bit set in all eight
                        // bytes. Every byte is then 128 or more, so none of them marks an occupied
                        // slot.
                        if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            // Words before m1 are scanned in full, 8 bytes each. The word at m1 is
                            // scanned for 7 bytes, because (i - m1).inv().ushr(31) is 1 only when
                            // i equals m1.
                            val bitCount = 8 - (i - m1).inv().ushr(31)
                            for (j in 0 until bitCount) {
                                val b = slot and 0xFFL
                                if (b < 128L) {
                                    // A byte below 128 marks an occupied slot. Byte j of word i
                                    // maps to element i * 8 + j, so word 2, byte 5 is element 21.
                                    composition.o(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            // A short scan happens only on the word at m1, so this ends the loop.
                            if (bitCount != 8) break
                        }
                        if (i == m1) break
                        i++
                    }
                }
            }
            2 -> {
                val segments = first as ArrayList<*>
                val url = second as Url
                val urlString = url.urlString
                // With no segments, the result is the empty string.
                return if (segments.isNotEmpty()) {
                    val authorityStartIdx = urlString.indexOf('/', url.protocol.name.length + "://".length)
                    when {
                        // With no '/' after the host, the result is also the empty string.
                        authorityStartIdx == -1 -> ""
                        else -> {
                            // The path ends at the first '?' or '#', matched case-sensitively.
                            // With neither present, it runs to the end of the string.
                            val authorityEndIdx = urlString.indexOfAny(charArrayOf('?', '#'), authorityStartIdx, false)
                            if (authorityEndIdx == -1) {
                                urlString.substring(authorityStartIdx)
                            } else {
                                urlString.substring(authorityStartIdx, authorityEndIdx)
                            }
                        }
                    }
                } else {
                    ""
                }
            }
            3  -> {
                val fragment = first as MonthWrapUpFragment
                val view = second as ReadingSessionsCalendarSharableView
                val viewModel = fragment.viewModel.value as MonthWrapUpViewModel
                val shareHelper = fragment.shareHelper.value as ShareHelper
                // requireContext throws when the fragment is not attached. It is read here, before
                // the coroutine starts, so the save uses the context taken at this call.
                val requireContext = fragment.requireContext()
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.saveBitmapToFile(shareHelper, view, requireContext)
                }
            }
            4  -> { // sealed class descriptor
                val serialName = first as String
                val serializer = second as SealedClassSerializer<*>
                // The result has two elements: "type" as a string and "value" as a contextual
                // descriptor named after the base class. For base class Shape, that name is
                // "kotlinx.serialization.Sealed<Shape>".
                return buildSerialDescriptor(serialName, PolymorphicKind.SEALED, *arrayOf<SerialDescriptor>()) {
                    element("type", String.serializer().descriptor)
                    val elementDescriptor = buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL,
                    )
                    element("value", elementDescriptor)
                }
            }
            5 -> return GoogleBillingWrapper.d(first as (Any?) -> Unit, second as BillingAvailability.Unavailable)
            6 -> return GoogleBillingWrapper.o(first as BillingResult, second as GoogleBillingWrapper)
            7 -> return GoogleBillingWrapper.k(first as (Any?) -> Unit, second as BillingError)
            8 -> return CustomerCenterManager.b(first as CustomerCenterManager, second as CustomerCenterManager.Session)
            9 -> return InWindowPaywallHost.t(first as AtomicBoolean, second as () -> Any?)
            10 -> return PaywallMessageHandler.c(first as PaywallMessageHandler, second as Date)
            11 -> {
                // Mode 0 is Context.MODE_PRIVATE.
                return (first as Context).getSharedPreferences(second as String, 0)
            }
            12 -> {
                val context = first as Context
                val androidXDataStoreOverride = second as PreferenceDataStoreSingletonDelegate
                // A name of "settings" gives the file "settings.preferences_pb".
                return context.dataStoreFile("${androidXDataStoreOverride.name}.preferences_pb")
            }
            13 -> {
                val dialog = first as BaseTextRecognizerDialogFragment
                val onSpeechDataReceived = second as ((SpeechRecognizerData) -> Unit)
                // The tint is applied before the recognizer is created, so it stays even if
                // starting fails below.
                dialog.textDictationImage.backgroundTintList = ContextCompat.getColorStateList(
                    dialog.requireContext(), com.twodoor.draletra.R.color.red
                )
                val speechRecognizer = dialog.speechRecognizer.value
                val applicationContext = dialog.requireActivity().applicationContext
                val callback: (SpeechRecognizerData) -> Unit = { data -> onSpeechDataReceived(data) }
                // The recognizer is built from the application context, so it holds no reference
                // to the dialog's activity.
                speechRecognizer.recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(applicationContext)
                // The callback is stored before listening starts, so both onError and the catch
                // block below can reach it.
                speechRecognizer.callback = callback
                val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
                intent.putExtra("android.speech.extra.PROMPT", "Speak now...")
                try {
                    // Only onError forwards anything to the callback. Every other recognizer event
                    // is ignored here.
                    speechRecognizer.recognizer?.setRecognitionListener(object : RecognitionListener {
                        override fun onReadyForSpeech(params: Bundle?) {}
                        override fun onBeginningOfSpeech() {}
                        override fun onRmsChanged(rmsdB: Float) {}
                        override fun onBufferReceived(buffer: ByteArray?) {}
                        override fun onEndOfSpeech() {}
                        override fun onError(error: Int) {
                            val pair = SpeechRecognizer.errorInfo(error)
                            speechRecognizer.callback?.invoke(SpeechRecognizerData.Error(pair.first, pair.second))
                        }
                        override fun onResults(results: Bundle?) {}
                        override fun onPartialResults(partialResults: Bundle?) {}
                        override fun onEvent(eventType: Int, params: Bundle?) {}
                    })
                    // A failure here, or while setting the listener, is recorded to Crashlytics
                    // and delivered to the callback as an error instead of propagating.
                    speechRecognizer.recognizer?.startListening(intent)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // 50 is reported as the error code when listening could not be started
                    val pair = SpeechRecognizer.errorInfo(50)
                    speechRecognizer.callback?.invoke(SpeechRecognizerData.Error(pair.first, pair.second))
                }
            }
            14 -> { // runs the callback only once
                val isHandled = first as Ref.BooleanRef
                val callback = second as () -> Any?
                if (!isHandled.element) {
                    // The flag is set before the callback runs, so a call made from inside the
                    // callback is already a no-op.
                    isHandled.element = true
                    callback()
                }
            }
            15 -> {
                val fragment = first as OnboardingFragment4
                val context = second as Context
                fragment.goToNextStep()
                // 244 is used both as the intent extra and as the final argument, and the two must
                // stay equal.
                fragment.alarmHelper.value.scheduleAlarm(
                    Intent(context, DailyReminderReceiver::class.java)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).setAction("com.twodoor.draletra.ACTION_DAILY_REMINDER")
                        .putExtra("DAILY_RECEIVER_CODE_KEY", 244),
                    fragment.reminderTime,
                    true,
                    244
                )
            }
            16 -> {
                val fragment = first as AddReadthonDialogFragment
                val binding = second as AddCalrenixFragmentBinding
                (fragment.binding!! as AddCalrenixFragmentBinding).coverPlaceholder.visibility = View.VISIBLE
                fragment.selectedBitmap = null
                binding.coverImage.setImageBitmap(null)
            }
            17 -> {
                val serializer = first as EnumSerializer<*>
                // A descriptor already held in b is returned as is. Otherwise a new one is built
                // under the serial name second, with one entry per element of a, in order.
                var descriptor = serializer.b
                if (descriptor == null) {
                    descriptor = EnumDescriptor(second as String, serializer.a.size)
                    for (name in serializer.a) {
                        descriptor.m(name.name, false)
                    }
                }
                return descriptor
            }
            18 -> {
                // An object descriptor carries no elements, so the builder block is empty.
                return buildSerialDescriptor(first as String, StructureKind.OBJECT, *arrayOf<SerialDescriptor>()) {
                }
            }
            19 -> return (first as Regex).a(second as String)
            20 -> {
                val dialog = first as ShelfDecorationDialog
                val option = second as ShelfDecorationOption?
                dialog.pendingJob = dialog.scope.launch {
                    if (option == ShelfDecorationOption.CUSTOM) {
                        dialog.onSelected(ShelfDecorationOption.CUSTOM)
                        return@launch
                    }
                    val styleId = option?.styleId ?: return@launch
                    dialog.onUnlockRequested(styleId)
                }
            }
            21 -> {
                (first as ShelfEditorDialogs).onSelected(second as String)
            }
            22 -> {
                val dialog = first as ShelfSpineDialog
                val popup = second as DraletraAnchoredPopup?
                if (dialog.popup === popup) {
                    dialog.popup = null
                }
            }
            23 -> {
                val dialog = first as ShelfStyleDialog
                val accent = second as ShelfAccent
                // Toggles the accent: it is removed if present and added if absent. refreshOptions
                // runs after the assignment, so it sees the new appearance.
                dialog.appearance = dialog.appearance.copy(
                    accents = if (accent in dialog.appearance.accents) {
                        dialog.appearance.accents - accent
                    } else {
                        dialog.appearance.accents + accent
                    },
                )
                dialog.refreshOptions()
            }
            24 -> {
                val dialog = first as ShelfStyleDialog
                val style = second as ShelfStyle
                // Only style changes; accents and other fields are copied unchanged.
                dialog.appearance = dialog.appearance.copy(style = style)
                dialog.refreshOptions()
            }
            25 -> {
                val view = first as ReadingSessionsCalendarSharableView
                val onReady = second as CancellableContinuation<Unit>
                // UNSPECIFIED in both directions lets the view take whatever size it asks for.
                // Laying it out at 0,0 gives it bounds even when it is not attached to a window.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                // The continuation is resumed on the main thread 300 ms later, not at once. If it
                // was cancelled in between, the resume is ignored.
                Handler(Looper.getMainLooper()).postDelayed(
                    { onReady.resume(Unit) }, 300
                )
            }
            26 -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                // Maps each alternative name to its element index, in first-seen order.
                val builder = LinkedHashMap<String, Int>()
                val serialNameMapping = e(descriptor, json)

                for (i in 0 until descriptor.elementsCount) {
                    val names = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()

                    // Elements for which the lookup yields null add nothing.
                    val mapValue = serialNameMapping?.a(descriptor.getElementName(i), descriptor)
                    if (mapValue != null) {
                        val kindDesc = if (descriptor.kind == SerialKind.ENUM) {
                            "enum value"
                        } else "property"

                        // Two elements may not share a name. If elements 0 and 2 both yield "id",
                        // element 2 throws with a message naming both elements.
                        if (builder.containsKey(mapValue)) {
                            val name = descriptor.getElementName(i)
                            val index = builder.getValue(mapValue)
                            val initialName = descriptor.getElementName(index)
                            val message =
                                "The suggested name '$mapValue' for $kindDesc $name is already one " +
                                        "of the names for $kindDesc $initialName in $descriptor"

                            throw JsonDecodingException(c(-1, message, null, null, null), message)
                        }
                        builder[mapValue] = i
                    }
                }
                // With no names found, an empty map is returned instead of the builder.
                return if (builder.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    builder
                }
            }
            27 -> {
                val descriptor = first as SerialDescriptor
                val strategy = second as JsonNamingStrategy
                val baseNames = LinkedHashSet<String>()
                // Array index i holds the transformed name for element i.
                val transformedNames = Array(descriptor.elementsCount) { index ->
                    val baseName = descriptor.getElementName(index)
                    val transformedName = strategy.a(baseName, descriptor)
                    // Transformed names must be unique. If two element names transform to the same
                    // string, the later element throws JsonEncodingException.
                    val isNewName = baseNames.add(transformedName)
                    if (!isNewName) {
                        throw JsonEncodingException(
                            "The transformed name '$transformedName' for property $baseName already exists in $descriptor",
                            descriptor.serialName,
                            4
                        )
                    }
                    transformedName
                }
                return transformedNames
            }
            28 -> {
                return StreamUseCaseUtil.a((first as SupportedSurfaceCombination).a_4, second as List<*>)
            }
            else -> {
                // Searches the slot table for second, matching it by identity or as the value held
                // by a RememberObserverHolder. Groups are checked first, then their data slots.
                val composer = (first as CompositionErrorContextImpl).a
                val slotTable = composer.c
                var location: ObjectLocation? = null
                // Stays empty when C is false or when second is not found.
                var expectedParentSafe: List<Any?> = emptyList()

                if (composer.C) {
                    val gapsWriter = slotTable.h()
                    try {
                        val tablePos = Ref.IntRef()
                        search@ while (tablePos.element < slotTable.b) {
                            if (gapsWriter.l(tablePos.element)) {
                                val group = gapsWriter.n(tablePos.element)
                                if (group === second || ((group as? RememberObserverHolder)?.a === second)) {
                                    location = ObjectLocation(tablePos.element, null)
                                    break
                                }
                            }
                            val data = gapsWriter.b
                            val dataStart = c(tablePos.element, data)
                            // Each group record is 5 ints, and field 4 of the next record bounds
                            // this group's data. For example, group 2 reads data[19]. The last
                            // group uses e instead.
                            val slotEnd = if (tablePos.element + 1 < gapsWriter.c) {
                                data[(tablePos.element + 1) * 5 + 4]
                            } else gapsWriter.e
                            for (dataOffset in 0 until slotEnd - dataStart) {
                                val element = gapsWriter.h(tablePos.element, dataOffset)
                                if (element === second || ((element as? RememberObserverHolder)?.a === second)) {
                                    location = ObjectLocation(tablePos.element, dataOffset)
                                    break@search
                                }
                            }
                            tablePos.element++
                        }
                    } finally {
                        // The reader is closed even when the search throws.
                        gapsWriter.c()
                    }
                    location?.let {
                        val locParent = it.a
                        val dataIndex = it.b
                        if (composer.C) {
                            val reader = slotTable.h()
                            try {
                                expectedParentSafe = c(reader, locParent, dataIndex)
                            } finally {
                                reader.c()
                            }
                        }
                        // The entries from Y() are prepended, so they come before those from c.
                        expectedParentSafe = composer.Y() + expectedParentSafe
                    }
                }

                return expectedParentSafe
            }
        }
        return Unit
    }

}
