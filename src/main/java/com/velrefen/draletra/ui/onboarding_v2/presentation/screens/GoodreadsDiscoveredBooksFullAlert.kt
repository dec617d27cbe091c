package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.main.carousel.viewmodel.DiscoveredBook
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// The Goodreads import of discovered books, as OnboardingGoodreadsImportFragment calls it (written
// from its calls).

/** How a confirmed import treats a book the library already holds. */
enum class ConflictResolutionStrategy { REPLACE }

/** What the import of discovered books tells its screen, in order. */
sealed class AddBooksViewEvents {
    data class Message(@StringRes val message: Int) : AddBooksViewEvents()
    data class BooksCount(val count: Int) : AddBooksViewEvents()
    data class UpdateList(val books: List<DiscoveredBook>) : AddBooksViewEvents()
    data object StartImporting : AddBooksViewEvents()
    /** progress is a percentage, 0 to 100. */
    data class UpdateProgress(val progress: Int) : AddBooksViewEvents()
    data object ImportComplete : AddBooksViewEvents()
}

/** Lists every discovered book; confirming reports back under "goodreads_books_imported". */
object GoodreadsDiscoveredBooksFullAlert {
    const val BUNDLE_KEY_CONFIRMED = "discovered_books_confirmed"

    /** The returned job stays active while the alert is shown. */
    fun showDiscoveredBooksList(context: Context, fragmentManager: FragmentManager, importViewModel: ImportViewModel): Job =
        importViewModel.viewModelScope.launch {
            suspendCancellableCoroutine { continuation ->
                val titles = importViewModel.discoveredBooks.value.map { it.book.title }.toTypedArray<CharSequence>()
                val dialog = AlertDialog.Builder(context)
                    .setTitle(context.resources.getQuantityString(R.plurals.goodreads_books, titles.size))
                    .setItems(titles, null)
                    .setPositiveButton(R.string.import_discovered_books) { _, _ ->
                        fragmentManager.setFragmentResult("goodreads_books_imported", bundleOf(BUNDLE_KEY_CONFIRMED to true))
                    }
                    .setNegativeButton(R.string.cancel_label, null)
                    .setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
                    .show()
                continuation.invokeOnCancellation { dialog.dismiss() }
            }
        }
}

internal inline fun log(tag: String, message: () -> String) {
    Log.d(tag, message())
}

/** Makes a `when` used as a statement an expression, so the compiler checks it covers every case. */
internal val <T> T.exhaustive: T
    get() = this
