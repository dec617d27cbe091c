package app.dispatch7

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraInfo
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.capture.CaptureResultCallback
import collections.CollectionsKt2
import app.cursors.MetadataRowConsumer
import util.BookListUtils
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.display.internal.Logging
import com.google.firebase.inappmessaging.model.InAppMessage
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

/**
 * Shared implementation of several callback interfaces; [kind] selects the [attachCompleter] variant.
 */
class DispatchingCallback(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Callback, Realm.Transaction, FirebaseInAppMessagingDisplay, OnApplyWindowInsetsListener,
    CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Fixes kind at 4, so attachCompleter takes the camera branch.
     */
    constructor(owner: androidx.camera.view.a_2, cameraInfo: CameraInfo, captureCallbacks: ArrayList<*>) :
        this(4, cameraInfo, captureCallbacks)

    /**
     * receiver must be a MainActivity and argument an ActivityMainBinding, or the casts throw. The
     * insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val activity = receiver as MainActivity
        val binding = argument as ActivityMainBinding
        val imeBottom = compat.getInsets(8).bottom
        val systemInsets = compat.getInsets(519)
        val fragments = activity.currentFragment()?.childFragmentManager?.fragments
        val topFragment: Fragment? = if (fragments != null) {
            CollectionsKt2.lastOrNull(fragments) as Fragment?
        } else {
            null
        }
        // The bottom bar is padded by the larger of the two insets. For example, keyboard 0 and
        // system 48 give padding 48.
        val max = Math.max(imeBottom, systemInsets.bottom)
        // The bottom navigation shows only when the keyboard inset is zero and the last child
        // fragment is not the multi-book add screen.
        if (imeBottom <= 0 && topFragment !is AddMultipleBooksFragmentContainer) {
            binding.bottomNavigation.show()
        } else {
            binding.bottomNavigation.hide()
        }
        binding.bottomBar.setPadding(0, 0, 0, max)
        val libraryNavigationChrome = activity.navigationChrome
        if (libraryNavigationChrome != null) {
            val keyboardVisible = imeBottom > 0
            val ui = libraryNavigationChrome.ui
            // With no keyboard, the chips are pulled down by the same amount the bar was padded,
            // e.g. -48. With the keyboard up, the margin is 0.
            val bottomMargin = if (keyboardVisible) 0 else -max
            for (view2 in BookListUtils.asList(arrayOf<ViewGroup>(ui.libraryChip, ui.statsChip))) {
                val layoutParams = view2.layoutParams
                val layoutParams2: ViewGroup.MarginLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                // New layout params are set only when the margin differs, so repeated inset passes
                // don't request layout each time.
                if (layoutParams2.bottomMargin != bottomMargin) {
                    val layoutParams3: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(layoutParams2)
                    layoutParams3.bottomMargin = bottomMargin
                    view2.layoutParams = layoutParams3
                }
            }
        }
        return compat
    }

    /**
     * receiver must be a SQLiteEventStore, argument a TransportContext and value the open
     * database.
     */
    override fun apply(value: Any?): Any? {
        val eventStore = receiver as SQLiteEventStore
        val transportContext = argument as TransportContext
        val database = value as SQLiteDatabase
        val config = eventStore.d
        val events = eventStore.o(database, transportContext, config.batchSize)
        // The context's own priority was already queried with the full batch size. Other
        // priorities are queried only with the room left, and querying stops once events.size
        // reaches batchSize.
        for (priority in Priority.values()) {
            if (priority != transportContext.priority) {
                val remaining = config.batchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(eventStore.o(database, transportContext.withPriority(priority), remaining))
            }
        }
        val metadata = HashMap<Long, Set<MetadataEntry>>()
        // Builds one IN list of all event ids, so metadata is read in a single query rather than
        // one per event.
        val selection = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            selection.append((events[i] as PersistedEvent).id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        val finishedSelection = selection.append(')')
        SQLiteEventStore.B(
            database.query(
                "event_metadata", arrayOf("event_id", "name", "value"),
                finishedSelection.toString(), null, null, null, null,
            ),
            MetadataRowConsumer(metadata, 2),
        )
        // Events with no metadata rows stay as they are. The others are replaced in place, which
        // keeps the list order.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as PersistedEvent
            if (!metadata.containsKey(event.id)) {
                continue
            }
            val builder = event.event.toBuilder()
            for (entry in metadata[event.id] as Set<MetadataEntry>) {
                builder.addMetadata(entry.key, entry.value)
            }
            val id = event.id
            val context = event.transportContext
            val rebuiltEvent = builder.build()
            iterator.set(StoredEvent(id, context, rebuiltEvent))
        }
        return events
    }

    override fun execute(realm: Realm) {
        val sourceRealm = receiver as Realm
        val stats = argument as ProgressScreenStatsSelectedTime
        var progressScreenUserProperties =
            sourceRealm.Y(ProgressScreenUserProperties::class.java).h() as ProgressScreenUserProperties?
        if (progressScreenUserProperties == null) {
            progressScreenUserProperties = ProgressScreenUserProperties().defaultUserProperties()
        }
        progressScreenUserProperties.changeSelectedPeriod(stats)
    }

    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ) {
        val firebaseInAppMessagingDisplay =
            receiver as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay
        val activity = argument as Activity
        // The message and callbacks are kept only when no message is held and the flag is false.
        // Otherwise neither is stored.
        if (firebaseInAppMessagingDisplay.j == null && !firebaseInAppMessagingDisplay.a.d) {
            firebaseInAppMessagingDisplay.j = inAppMessage
            firebaseInAppMessagingDisplay.k = callbacks
            firebaseInAppMessagingDisplay.b(activity)
            return
        }
        Logging.a()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 4 takes the camera path; every other kind takes the texture view path.
        when (kind) {
            4 -> {
                val cameraInfo = receiver as CameraInfo
                @Suppress("UNCHECKED_CAST")
                val captureCallbacks = argument as ArrayList<Any?>
                val captureResultCallback = CaptureResultCallback(completer, cameraInfo)
                // The callback goes into the caller's list before it is registered, so the caller
                // keeps hold of it.
                captureCallbacks.add(captureResultCallback)
                (cameraInfo as CameraInfoInternal).s(CameraXExecutors.a(), captureResultCallback)
                // The returned string only labels the future in its toString output.
                return "waitForCaptureResult"
            }
            else -> {
                val textureView = receiver as androidx.camera.view.g_2
                val surface = argument as Surface
                Logger.a("TextureViewImpl")
                textureView.h.a(surface, CameraXExecutors.a(), com.applovin.impl.sdk.ad.d(completer, 5))
                return "provideSurface[request=" + textureView.h + " surface=" + surface + "]"
            }
        }
    }
}
