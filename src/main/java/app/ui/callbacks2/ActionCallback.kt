/*
 * Runs one of several UI actions through a single Function1, with the integer kind choosing the
 * branch, target and payload holding the objects fixed when the callback is built, and arg holding
 * the value passed at call time. Each branch casts target, payload and arg to the types it
 * expects, so a caller must pair a kind with matching objects or the cast throws
 * ClassCastException. The branches handle sharing files and bitmaps, genre toggles, ratings
 * events, file-change signals, permission results, tab navigation, the add-multiple-books pager
 * and definition lookup and deletion. Every branch returns Unit.
 */
package app.ui.callbacks2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.g_2
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.databinding.AddMultipleBooksFragmentBinding
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.makeGone
import com.velrefen.draletra.makeVisible
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.ui.addBook.genres.BookGenresRVAdapter
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.ratings.dialog.EditBookRatingsDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarShareUserEvents
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import app.dispatch.DispatchRunnable
import share.ShareFinishedCallback
import java.io.File
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

// One callback type shared by many call sites; `kind` selects which one runs.
class ActionCallback(val kind: Int, val target: Any?, val payload: Any?) : Function1<Any?, Any?> {
    /**
     * Builds kind 1 with the finish callback as target and the activity as payload, which is the
     * order that branch casts them in.
     */
    constructor(activity: FragmentActivity, onDone: ShareFinishedCallback) : this(1, onDone, activity)
    /**
     * Any kind not matched below falls to the else branch and is treated as a definition deletion,
     * so a wrong kind number does not fail fast.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
            0 -> {
                // Shares the file through the system chooser; onDone runs even when arg is null
                // and nothing was shared.
                val onDone = target as ShareFinishedCallback; val activity = payload as FragmentActivity
                (arg as File?)?.let {
                    // The file must lie under a path configured for this FileProvider authority,
                    // or getUriForFile throws IllegalArgumentException.
                    val imageUri = FileProvider.getUriForFile(activity, "com.twodoor.draletra.provider", it)
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        putExtra(Intent.EXTRA_TEXT, "Take a look at my reading report made in #booklyapp")
                        type = "image/png"
                    }

                    val chooserIntent = Intent.createChooser(shareIntent, "Share with")
                    // Every app that can handle the chooser gets a URI grant, because a receiving
                    // app cannot open the content URI without one.
                    val resInfoList = activity.packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    activity.startActivity(chooserIntent)
                }
                onDone()
                Unit
        }
            1 -> {
                val activity = payload as FragmentActivity; val onDone = target as ShareFinishedCallback
                (arg as File?)?.let {
                    val uri = FileProvider.getUriForFile(activity, "com.twodoor.draletra.provider", it)
                    val intent = Intent("com.instagram.share.ADD_TO_STORY")

                    intent.setDataAndType(uri, "image/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.setPackage("com.instagram.android")
                    // The app id from resources goes in as an extra keyed by this app's own
                    // package name.
                    val facebookAppId = activity.getString(R.string.facebook_app_id)
                    intent.putExtra(activity.packageName, facebookAppId)
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                    // resolveActivity returns null when no installed app handles the story action;
                    // then a BaseActivity host shows a message and other hosts show nothing.
                    if (activity.packageManager.resolveActivity(intent, 0) != null)
                        activity.startActivityForResult(intent, 0)
                    else (activity as? BaseActivity)?.showMessage(activity.getString(R.string.instagram_not_installed))
                    // onDone sits inside let here, so a null arg skips it, unlike kind 0.
                    onDone()
                }
                Unit
        }
            2 -> {
                val genre = payload as BookGenreData
                arg as View
                with(target as BookGenresRVAdapter) {
                    // A click on the genre view sends a toggle for that genre to the adapter's
                    // event handler.
                    eventHandler(BookGenresUserEvent.ToggleGenre(genre.genre))
                }
                Unit
        }
            5 -> {
                val fragment = target as BookRatingsFragment; val bookId = payload as String?
                fragment.viewModel.handleEvent(BookRatingsUserEvents.SaveRatings(arg as List<Nothing>, bookId))
                Unit
            }

            6 -> {
                val fragment = target as BookRatingsFragment
                val dialog = payload as EditBookRatingsDialog
                val event = arg as BookRatingsUserEvents
                // The event is posted to the UI thread; if the fragment is detached, activity is
                // null and the event is dropped.
                fragment.activity
                    ?.runOnUiThread(DispatchRunnable(7, event, fragment, dialog))
                Unit
            }

            7 -> {
                val watchedFile = target as File
                val channel = payload as ProducerScope<Unit>
                val eventName = arg as String?
                if (eventName == watchedFile.name) channel.trySendBlocking(Unit)
                Unit
            }
            8 -> {
                val fragment = target as MonthWrapUpFragment
                // Only the first element of the captured pair is used, and it must be a Bitmap.
                val captureData = payload as Pair<*, *>
                val event = arg as ReadingSessionsCalendarShareUserEvents
                // This dispatch depends on enum declaration order: 0 (SHARE) shares the bitmap, 1
                // (SHARE_INSTAGRAM) shares it to an Instagram story. Any other ordinal does nothing.
                when (event.ordinal) {
                    0 -> ShareHelper.shareBitmap(fragment.requireContext(), captureData.first as Bitmap, "")
                    1 -> ShareHelper.shareToInstagramStory(fragment.requireActivity(), captureData.first as Bitmap)
                }
                Unit
            }

            9 -> {
                val fragment = target as YearlyWrapUpFragment
                val captureData = payload as Pair<*, *>
                val event = arg as ReadingSessionsCalendarShareUserEvents
                // Same ordinal dispatch as kind 8, applied to the yearly wrap-up screen.
                when (event.ordinal) {
                    0 -> ShareHelper.shareBitmap(fragment.requireContext(), captureData.first as Bitmap, "")
                    1 -> ShareHelper.shareToInstagramStory(fragment.requireActivity(), captureData.first as Bitmap)
                }
                Unit
            }

            10 -> {
                val yearlyWrapUpFragment = target as YearlyWrapUpFragment
                val binding = payload as FragmentYearlyWrapUpBinding
                val view = arg as View

                val context = yearlyWrapUpFragment.requireContext()
                // The clicked view starts the share of the wrap-up's sharable view.
                view.isEnabled = false
                ShareHelper.shareBitmap(context, ShareHelper.captureView(binding.sharableView), "")
                // Because the view is disabled and the share button hidden, this screen offers no
                // visible way to start the share again.
                binding.shareButton.makeGone()
                Unit
            }
            23 -> {
                val onGranted = target as () -> Any?
                val dialog = payload as BaseRequestPermissionsDialogFragment<*>
                val isGranted = arg as Boolean
                // A granted result runs the stored callback; a denial shows a rationale, and the
                // camera text is read only when the dialog's context is a MainActivity.
                when (isGranted) {
                    true -> onGranted()
                    false -> dialog.showPermissionRationale((dialog.context as? MainActivity)?.getString(R.string.camera_permission).orEmpty())
                }
                Unit
            }

            24 -> {
                val onGranted = target as g_2
                val dialog = payload as BaseRequestPermissionsDialogFragment<*>
                val isGranted = arg as Boolean
                // Same as kind 23 except that the callback is invoked directly and the rationale
                // uses the record-audio string.
                when (isGranted) {
                    true -> onGranted.invoke()
                    false -> dialog.showPermissionRationale((dialog.context as? MainActivity)?.getString(R.string.record_audio).orEmpty())
                }
                Unit
            }
            26 -> {
                val summary = target as LansaLixSummaryUi
                val logic = payload as CommonBookDetailsLogic
                arg as View
                // Nothing happens when the summary has no book id; otherwise a LansaLixFragment
                // carrying that id under BOOK_ID opens in the tab container found from the logic's
                // fragment.
                summary.bookId?.let { bookId ->
                    val tabContainerFragment = logic.fragment.findTabContainer()
                    val newFragment = LansaLixFragment().apply {
                        arguments = Bundle().apply { putString("BOOK_ID", bookId) }
                    }
                    TabContainerFragment.showTab(tabContainerFragment, newFragment)
                }
                Unit
            }
            27 -> {
                val multipleBooksViewModel = target as SharedAddMultipleBooksViewModel
                val container = payload as AddMultipleBooksFragmentContainer
                val list = arg as List<*>

                // The jump happens only once per pending session: a first list of 2 books with no
                // pending changes sets the flag and moves to page 3, and a later list of 3 only
                // updates the text.
                if (list.isNotEmpty() && !multipleBooksViewModel.hasPendingChanges) {
                    multipleBooksViewModel.hasPendingChanges = true
                    container.binding.viewPager.currentItem = 3
                    container.updateTabBackgrounds(3)
                }
                // The counter text updates on every call, and an empty list shows a count of 0.
                container.binding.addedBooksText.text = container.context?.getString(
                    R.string.added_books,
                    list.size
                )
                Unit
            }
            28 -> {
                val binding = target as DialogAddDefinitionBinding
                val dialog = payload as AddDefinitionDialog
                arg as View
                with(binding) {
                    // A blank word skips both the search and the keyboard hiding.
                    if (!wordInput.text.toString().isBlank()) {
                        val query = wordInput.text.toString()
                        // A blank language field falls back to "english", so "  " searches in
                        // english while "french" is passed through unchanged.
                        val language = dialog.binding.languageInput.text.toString().let {
                            if (it.isBlank()) "english" else it
                        }
                        dialog.searchDefinition(query, language)
                        dialog.hideKeyboard(wordInput)
                    }
                }
                Unit
            }
            else -> {
                // Reached for every unmatched kind; asks the view model to remove this definition
                // from its book.
                val fragment = target as DefinitionListFragment
                val definition = payload as DefinitionModel
                fragment.viewModel.deleteDefinition(definition.bookId, definition)
                Unit
            }
        }
}
