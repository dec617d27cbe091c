/*
 * Packs six unrelated callbacks into one (Any?) -> Any? function object. selector picks the
 * branch, and first through fourth plus the call argument are cast to whatever that branch needs.
 * The branches do the following: build a paywall view-state request update, encode a value as XML
 * into a writer, route an add-book option behind a premium check, settle a still-capture request,
 * switch the progress screen to the all-time period, and record today in a stored set of tracked
 * days. No state is kept between calls beyond the captured values.
 */
package com.dornetia.sdk.paywall.view

import android.content.Context
import androidx.camera.camera2.impl.StillCaptureRequestControl
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.core.ImageCaptureException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import collections.CollectionsKt2
import com.google.firebase.datastorage.getOrDefault
import com.dornetia.sdk.models.triggers.Experiment
import com.dornetia.sdk.models.triggers.TriggerRuleOccurrence
import com.dornetia.sdk.paywall.presentation.internal.PresentationRequest
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.databinding.ReadingStatsDatesContainerBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.addBook.dialog.AddBookOption
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.progress.adapter.ProgressScreenRVAdapter
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment
import heartbeat.DateKeyFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.capturedKClass
import nl.adaptivity.xmlutil.XmlSerialDescriptor
import nl.adaptivity.xmlutil.XmlWriter
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.XmlEncoderBase
import nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.impl.CompatJavaKt
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptorKt
import nl.adaptivity.xmlutil.serialization.structure.XmlRootDescriptor
import xmlformat.ConfigFormatter

/**
 * Single function object holding several unrelated callbacks; [selector] picks the body that runs.
 */
class CaseDispatchLambda(val selector: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) :
        (Any?) -> Any? {
    /**
     * Selector 0 returns the result of create, 1 to 4 return Unit, and any other selector returns
     * null. If the captured values do not match the chosen branch, the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> PaywallViewState.Updates.SetRequest.create(
                first as PresentationRequest,
                second as Experiment?,
                third as MutableSharedFlow<PaywallViewState.Updates>,
                fourth as TriggerRuleOccurrence?,
                p1 as PaywallViewState)
        1 -> {
            val serializer: SerializationStrategy<Any?> = first as SerializationStrategy<Any?>
            val xml: XML = second as XML
            val dst: XmlWriter = third as XmlWriter
            val value: Any? = fourth
            val codecConfig: XML.XmlCodecConfig = p1 as XML.XmlCodecConfig
            val serializersModule = xml.serializersModule
            val config: XmlConfig = codecConfig.config
            val xmlVersion = config.xmlVersion
            dst.indentString = config.indentString
            // Only a writer still at depth 0 gets a declaration, so encoding into an already open
            // document adds no second prolog. Modes with ordinal 0 or 2 write none.
            if (dst.depth == 0) {
                when (config.xmlDeclMode.ordinal) {
                    0, 2 -> Unit
                    1 -> ConfigFormatter.startDocument(dst, xmlVersion.versionString, 6)
                    3 -> ConfigFormatter.startDocument(dst, xmlVersion.versionString, 4)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val descriptor = serializer.descriptor
            // The root type name comes from the descriptor's captured class when there is one,
            // otherwise from its serialName.
            val typeName: String = descriptor.capturedKClass?.let { CompatJavaKt.a(it) } ?: descriptor.serialName
            val info: XmlSerializationPolicy.DeclaredNameInfo = XmlSerializationPolicy.DeclaredNameInfo(
                    typeName, (descriptor as? XmlSerialDescriptor)?.k(), false)
            val rootName = config.f.g(info, XmlDescriptorKt.a)
            val rootInfo = XML.c(codecConfig, serializer.descriptor, null, rootName)
            val transition: XmlDescriptor = XmlRootDescriptor(codecConfig, serializer.descriptor, rootInfo).n(0)
            // The value is encoded against the derived root descriptor. The writer is then flushed
            // so buffered output reaches its target before the branch returns.
            XmlEncoderBase(serializersModule, config, dst).XmlEncoder(transition, -1, null).encodeSerializableValue(serializer, value)
            dst.flush()
            Unit
        }
        2 -> {
            val logic: MainScreenCommonLogic = first as MainScreenCommonLogic
            val fragment: Fragment = logic.fragment
            val showGaldaVan: (Boolean) -> Unit = second as (Boolean) -> Unit
            val showCollectionBottomSheet: () -> Unit = third as () -> Unit
            val openBulkAdd: () -> Unit = fourth as () -> Unit
            val option: AddBookOption = p1 as AddBookOption
            val paywallUseCase = logic.shouldShowAddBookPaywallUseCase
            // The paywall covers every option except discovery and Goodreads import, and only for
            // non-premium users with more than 10 books. A free user with 11 books gets the pro
            // dialog, while with exactly 10 books the option proceeds.
            if (option !in listOf(AddBookOption.DISCOVERY, AddBookOption.GOODREADS_IMPORT) &&
                    !paywallUseCase.premiumRepository.isPremium() &&
                    CollectionsKt2.toList(paywallUseCase.bookRepository.books).size > 10) {
                logic.openProDialog()
            } else {
                // Dispatch goes by ordinal, so reordering the AddBookOption constants changes
                // which action each option opens.
                when (option.ordinal) {
                    0 -> TabContainerFragment.addFragment(fragment.findTabContainer(), DiscoveryFragment())
                    1 -> logic.showAddBook(showGaldaVan)
                    2 -> TabContainerFragment.addFragment(fragment.findTabContainer(), AddMultipleBooksFragmentContainer())
                    3 -> logic.fragmentManager.showDialog(VideoBooksExtractorDialogFragment())
                    4 -> showCollectionBottomSheet()
                    5 -> openBulkAdd()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            Unit
        }
        3 -> {
            val throwable: Throwable? = p1 as Throwable?
            val control: StillCaptureRequestControl = first as StillCaptureRequestControl
            val continuation: Deferred<Any?> = second as Deferred<Any?>
            val captureRequest: StillCaptureRequestControl.CaptureRequest = third as StillCaptureRequestControl.CaptureRequest
            val task: UseCaseCameraRequestControl = fourth as UseCaseCameraRequestControl
            // Only an ImageCaptureException with error code 3 takes this path, and the request's
            // result is not settled in this branch.
            if (throwable is ImageCaptureException && throwable.imageCaptureError == 3) {
                // The suspend block is a compiled lambda class of the camera library.
                control.b.f.launch(
                        block = androidx.camera.camera2.impl.d(control, task, captureRequest, null)
                                as suspend CoroutineScope.() -> Unit)
            } else {
                // Any other outcome settles the request's result. A CancellationException cancels
                // it, any other throwable fails it, and success passes on the value of
                // continuation. getCompleted throws unless that deferred has already completed.
                val result = captureRequest.d
                if (throwable != null) {
                    if (throwable is CancellationException) result.cancel(throwable) else result.completeExceptionally(throwable)
                } else {
                    result.complete(continuation.getCompleted())
                }
            }
            Unit
        }
        4 -> {
            val holder = first as ProgressScreenRVAdapter.PeriodSelectorViewHolder
            val context = second as Context?
            val binding = third as ReadingStatsDatesContainerBinding
            val adapter = fourth as ProgressScreenRVAdapter
            // context!! throws if the context is null. The holder marks the all-time option, the
            // custom date range is hidden, and the adapter is told the period changed to All.
            holder.selectAllPeriod(context!!)
            binding.customDatesContainer.hide()
            adapter.onEvent(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.All))
            Unit
        }
        else -> {
            val dateKeyFormat: DateKeyFormatter = first as DateKeyFormatter
            val today: String = second as String
            val yesterday: String = third as String
            val daysPreferencesKey: Preferences.Key<Set<String>> = fourth as Preferences.Key<Set<String>>
            val preferences: MutablePreferences = p1 as MutablePreferences
            // LAST_STORED_DATE_KEY separates a repeat call on the same day from the first call of
            // a new day, and the mutable preferences are updated in place.
            val lastTrackedDate: String = preferences.getOrDefault(DateKeyFormatter.LAST_STORED_DATE_KEY, "")
            // On a same-day call, the entry stored for today is replaced only when it exists and
            // its name differs from yesterday. The count and last date stay unchanged.
            if (lastTrackedDate == today) {
                val storedKey = dateKeyFormat.getStoredKeyForDate(preferences, today)
                if (storedKey != null && storedKey.name != yesterday) {
                    // Removal and rewrite happen while holding the formatter's monitor, so they
                    // cannot interleave with other blocks synchronized on it.
                    synchronized(dateKeyFormat) {
                        dateKeyFormat.removeDate(preferences, today)
                        // The stored set is copied, today is added, and the copy is written back.
                        // Adding a day already present leaves the set as it was.
                        val currentDays: HashSet<String> = HashSet(preferences.getOrDefault(daysPreferencesKey, HashSet()))
                        currentDays.add(today)
                        preferences[daysPreferencesKey] = currentDays
                    }
                }
            } else {
                val storedCount: Long = preferences.getOrDefault(DateKeyFormatter.STORED_DATES_COUNT_KEY, 0L)
                // Once the limit is reached the oldest entry is dropped and the remaining count is used.
                val daysCount: Long = if (storedCount + 1L == 30L) dateKeyFormat.removeOldestDate(preferences) else storedCount
                val currentDays: HashSet<String> = HashSet(preferences.getOrDefault(daysPreferencesKey, HashSet()))
                currentDays.add(today)
                preferences[daysPreferencesKey] = currentDays
                // The count written is daysCount plus one, so 5 stored becomes 6. Trimming
                // triggers only when exactly 29 are stored, and then the result is one more than
                // the count removeOldestDate returned.
                preferences[DateKeyFormatter.STORED_DATES_COUNT_KEY] = daysCount + 1L
                // With today saved as the last date, later calls today take the same-day branch.
                preferences[DateKeyFormatter.LAST_STORED_DATE_KEY] = today
            }
            null
        }
    }
}
