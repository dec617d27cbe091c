/*
 * Turns the results of two dialogs into view-model events for the grid screen, and only the order
 * of the constructor arguments picks which: (book, fragment) reads the finish-book keys and
 * (fragment, book) reads the add-session keys. Each handler keeps the book it was created for.
 * onFragmentResult reads that dialog's keys, sends one event through the fragment's view model,
 * and may then open a share dialog in the fragment's child fragment manager. A missing key reads
 * as the Bundle default: 0, 0L, 0f or false.
 */
package maingrid

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.velrefen.draletra.getGoogleAdsHelper
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent

// Kind 0 handles the finish-book dialog result, kind 1 the add-session dialog result.
class FragmentResultHandler private constructor(
    val kind: Int,
    val book: BookModel,
    val fragment: MainGridFragment,
) : FragmentResultListener {

    constructor(book: BookModel, fragment: MainGridFragment) : this(0, book, fragment)

    constructor(fragment: MainGridFragment, book: BookModel) : this(1, book, fragment)

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        when (kind) {
            0 -> {
                val rating = result.getFloat("FINISH_READING_RATING")
                val shouldShare = result.getBoolean("FINISH_READING_SHARE")
                val finishedDate = result.getLong("FINISH_READING_DATE")

                // Both date fields get the chosen finish time before BookRated is sent, so the
                // event carries a book that is already stamped. If the bundle has no date, both
                // fields become 0.
                book.finishDateTimeStamp = finishedDate
                book.dalmeFenInLong = finishedDate
                // getParcelableArrayList gives null when the key is absent, and that null is
                // passed on inside BookRated.
                val ratings = result.getParcelableArrayList<RatingModel>("FINISH_READING_RATINGS")
                fragment.getViewModel().onUserEvent(
                    MainGridUserEvent.BookRated(
                        book,
                        rating,
                        ratings
                    )
                )
                // The infographic for this book's localId opens only after the rating event has
                // been sent.
                if (shouldShare) {
                    fragment.childFragmentManager.showDialog(
                        InfographicsDialogFragment.newInstance(
                            book.localId,
                            null
                        )
                    )
                }
            }
            else -> {
                val p = result.getInt("ResultPages")
                val d = result.getLong("ResultDuration")
                val startMillis = result.getLong("ResultStartTime")
                val shareAnswer = result.getBoolean("ResultShare")
                // Connectivity is checked at the moment of saving and travels inside the event.
                fragment.getViewModel().onUserEvent(
                    MainGridUserEvent.SaveSession(
                        book,
                        p,
                        d,
                        startMillis,
                        fragment.hasInternetConnection(showSnackbar = false)
                    )
                )
                // The interstitial is requested for every add-session result, before any share
                // dialog is opened.
                fragment.getGoogleAdsHelper().showInterstitialAd(fragment.requireActivity())
                if (shareAnswer) {
                    fragment.childFragmentManager.showDialog(
                        ShareSessionDialogFragment.newInstance(book.localId, false, false)
                    )
                }
            }
        }
    }
}
