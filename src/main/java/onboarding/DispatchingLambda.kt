package onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.util.Range
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.camera.camera2.adapter.PhysicalCameraInfoAdapter
import androidx.camera.camera2.adapter.ZslControlImpl
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.pipe.CameraMetadata
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.snapshots.d
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.Operation
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import com.dornetia.sdk.debug.localizations.SWLocalizationActivity
import com.dornetia.sdk.game.a
import com.dornetia.sdk.game.b
import com.velrefen.draletra.openNotificationSettings
import com.velrefen.draletra.book_catalog.data.WorkManagerCatalogSubmissionScheduler
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtsRVAdapter
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookViewModel
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import com.velrefen.draletra.ui.infographic.InfographicListFragment
import com.velrefen.draletra.ui.infographic.InfographicsRVAdapter
import com.velrefen.draletra.ui.onboarding.OnboardingNotificationsPermission
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBooksGoalFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingTimeFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.session.SessionListAdapter
import com.velrefen.draletra.ui.session.SessionListFragment
import app.draletra.tasks.RateDialogDismissCoroutine
import app.sessions.SessionListCallback
import dbref.DbRefHolder
import infographics.InfographicItemCallback
import sqlite.SQLiteOpenHelperDelegate
import onboarding2.AlarmPermissionMode
import thoughts.ui.ThoughtListItemHandler
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.jvm.internal.KotlinGenericDeclaration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Runs one of several small actions, selected by id, on the given receiver.
class DispatchingLambda(@JvmField val receiver: Any?, @JvmField val id: Int) : () -> Any? {

    /**
     * Id 29 has no branch of its own in invoke, so instances built here always fall through to the
     * else branch, which does the frame-rate range lookup.
     */
    constructor(metadata: CameraMetadata, quirk: AeFpsRangeLegacyQuirk) : this(metadata, 29)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (id) {
        0 -> {
            // requireActivity throws IllegalStateException while the fragment is not attached.
            val activity = (receiver as OnboardingNotificationsPermission).requireActivity()
            activity.openNotificationSettings()
            Unit
        }
        1 -> {
            val fragment = receiver as SessionListFragment
            // True when there are no arguments or no BOOK_ID string in them.
            val noBookId = fragment.arguments?.getString("BOOK_ID") == null
            val context = fragment.requireContext()
            SessionListAdapter(noBookId, context, SessionListCallback(fragment, 1))
        }
        // Returns the receiver unchanged.
        2 -> receiver
        // Any result other than Operation.State.SUCCESS fails the cast and throws
        // ClassCastException.
        3 -> WorkManagerImpl.getInstance((receiver as WorkManagerCatalogSubmissionScheduler).context)
            .c("catalog-submissions").d.get(10L, TimeUnit.SECONDS) as Operation.State.SUCCESS
        4 -> {
            (receiver as AddBookViewModel).continueAddingBooks()
            Unit
        }
        5 -> {
            (receiver as GoalsPeriodFragment).viewModel.onObraVelChanged()
            Unit
        }
        6 -> {
            val popup = receiver as ShelfReadingPopup
            // The popup's coroutines are cancelled first, then the list's adapter is detached.
            popup.scope.cancel(null)
            popup.binding.recyclerView.adapter = null
            Unit
        }
        7 -> {
            (receiver as MultipleRemindersFragment).viewModel.loadReminders()
            Unit
        }
        8 -> {
            val dialog = receiver as ReminderDialog
            // The callback is optional. The dialog is dismissed after it runs, or directly when
            // none is set.
            dialog.callback?.invoke()
            dialog.dismiss()
            Unit
        }
        9 -> {
            val dialog = receiver as RateDialog
            // The coroutine is tied to the dialog's lifecycle and is cancelled when that lifecycle
            // is destroyed.
            dialog.lifecycleScope.launch(block = RateDialogDismissCoroutine(dialog, null, 0))
            Unit
        }
        10 -> {
            val openHelper = receiver as FrameworkSQLiteOpenHelper
            val context = openHelper.a
            val name = openHelper.b
            // With a name and d set, the database file goes under noBackupFilesDir, which
            // Android's auto backup skips. Otherwise the name passes through unchanged.
            val helper: SQLiteOpenHelper = if (name != null && openHelper.d) {
                val absolutePath = File(context.noBackupFilesDir, name).absolutePath
                SQLiteOpenHelperDelegate(context, absolutePath, DbRefHolder(17), openHelper.c, openHelper.e)
            } else {
                SQLiteOpenHelperDelegate(context, openHelper.b, DbRefHolder(17), openHelper.c, openHelper.e)
            }
            // Applied before the helper is returned, so callers never see a helper without this
            // setting.
            helper.setWriteAheadLoggingEnabled(openHelper.g)
            helper
        }
        11 -> ThoughtsRVAdapter(ThoughtListItemHandler(receiver as ThoughtListFragment, 0))
        12 -> (receiver as EditBookDialogFragment).viewModel
        13 -> {
            (receiver as EditBookViewModel).saveChanges()
            Unit
        }
        14 -> SWLocalizationActivity.K0(receiver as SWLocalizationActivity)
        // Yields null when a_4 is not a KotlinGenericDeclaration.
        15 -> ((receiver as KTypeParameterBase).a_4 as? KotlinGenericDeclaration)?.findJavaDeclaration()
        16 -> InfographicsRVAdapter(InfographicItemCallback(receiver as InfographicListFragment, 6))
        17 -> Glide.d((receiver as FetchPdfSummaryDataUseCase).context)
        18 -> {
            val binding = (receiver as CalrenixPageFragment).binding
            (binding!! as CalrenixPageFragmentBinding).switchButton.isChecked = false
            Unit
        }
        19 -> Camera2CameraInfo((receiver as PhysicalCameraInfoAdapter).a)
        20 -> {
            val metadata = (receiver as ZslControlImpl).b
            // Throws IllegalStateException when the stream configuration map is absent from the
            // metadata.
            checkNotNull(metadata[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP])
        }
        21 -> {
            val holder = receiver as SaveableHolder
            val saver = holder.a
            // Throws IllegalArgumentException if no value has been set yet.
            val value = requireNotNull(holder.d) { "Value should be initialized" }
            with(saver) { holder.save(value) }
        }
        // Null when there are no arguments or no model under this key.
        22 -> (receiver as DalmeFenDialog).arguments
            ?.getParcelable<EndSessionFlowModel>("END_SESSION_FLOW_MODEL_ARG")
        23 -> {
            // Delivers pending change notifications for every observed scope until no changes remain.
            val observer = receiver as SnapshotStateObserver
            do {
                synchronized(observer.g) {
                    // c marks a drain in progress. synchronized is reentrant on the JVM, so a
                    // nested call from an onChanged callback on the same thread skips the drain
                    // instead of recursing.
                    if (!observer.c) {
                        observer.c = true
                        try {
                            (observer.f as MutableVector<d>).forEach { scopeMap ->
                                val invalidated = scopeMap.g as MutableScatterSet<Any?>
                                val onChanged = scopeMap.a as (Any?) -> Any?
                                invalidated.forEach { onChanged(it) }
                                invalidated.e()
                            }
                        } finally {
                            // Reset in finally so a throwing callback does not leave later drains
                            // permanently skipped.
                            observer.c = false
                        }
                    }
                }
            } while (observer.c())
            Unit
        }
        24 -> a(receiver as MotionEvent)
        25 -> b(receiver as KeyEvent)
        26 -> {
            val fragment = receiver as OnboardingAlarmFragment
            // Set before launching, so the mode is recorded even when the settings screen turns
            // out to be unavailable.
            fragment.permissionMode = AlarmPermissionMode.EXACT_SETTINGS
            try {
                // A "package:" URI points the settings screen at this app's own entry.
                val uri = Uri.parse("package:" + fragment.requireContext().packageName)
                fragment.exactAlarmLauncher.launch(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri), null)
            } catch (e: ActivityNotFoundException) {
                fragment.onExactAlarmSettingsUnavailable()
            } catch (e: SecurityException) {
                fragment.onExactAlarmSettingsUnavailable()
            }
            Unit
        }
        27 -> (receiver as OnboardingBooksGoalFragment).booksGoal
        28 -> (receiver as OnboardingReadingTimeFragment).readingMinutesGoal
        else -> {
            // Values of 1000 or more are scaled down by 1000; picks the range with upper bound 30
            // and the lowest lower bound.
            val metadata = receiver as CameraMetadata
            val ranges = metadata[CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES]
            var result: Range<Int>? = null
            // A null or empty array leaves the result null.
            if (ranges != null && ranges.isNotEmpty()) {
                for (range in ranges) {
                    var upper = range.upper
                    var lower = range.lower
                    // Each bound is scaled on its own, with integer division. [15, 30000] becomes
                    // [15, 30], and 29970 becomes 29, not 30.
                    if (range.upper >= 1000) {
                        upper = range.upper / 1000
                    }
                    if (range.lower >= 1000) {
                        lower = range.lower / 1000
                    }
                    val scaled = Range(lower, upper)
                    // Of [7, 30], [15, 30] and [30, 30], [7, 30] wins. On a tie the first range is
                    // kept. With no upper bound equal to 30, the result is null.
                    if (scaled.upper == 30 && (result == null || scaled.lower < result.lower)) {
                        result = scaled
                    }
                }
            }
            result
        }
    }
}
