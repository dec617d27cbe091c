/*
 * Packs many unrelated two-argument callbacks into one function object. The integer a_4 picks the
 * branch, and b_3 holds the object that branch works on, cast to the type it expects. Branches
 * reorder adapter lists, forward events to logic or view models, open dialogs or another activity,
 * search a char sequence for delimiters, or check a list before a SaverScope stores it. A b_3 or
 * argument of the wrong type for the chosen kind fails with ClassCastException. Kinds 12, 13 and
 * 17 return a value or null, and every other kind returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.compose.runtime

import app.assistant.AssistantActions
import app.lambdas2.DispatchLambda
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.databinding.FragmentAssistantBinding
import com.velrefen.draletra.databinding.FragmentOnboardingBinding
import com.velrefen.draletra.events.ShouldShowRateDialog
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.assistant.AssistantFragment
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment
import com.velrefen.draletra.ui.torveRen.presentation.TorveRenDialogFragment
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.collection.adapter.CollectionListRVAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailAdapter
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ShareRateDialog
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.onboarding.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.vanniktech.rxpermission.RealRxPermission
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Both fields are fixed at construction: b_3 is the captured target and a_4 selects which branch
 * of invoke runs.
 */
class l_2(@JvmField val b_3: Any?, @JvmField val a_4: Int) :
  Function2<Any?, Any?, Any?> {
  /**
   * Wraps a function under kind 17, so invoke validates the list that function returns and copies
   * it.
   */
  constructor(function: Function2<*, *, *>) : this(function, 17)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (a_4) {
      3 -> {
        val adapter = b_3 as CollectionListRVAdapter
        // Moves the item at index p1 to index p2 in the list from getCurrentListCopy, then
        // resubmits it; p2 applies after the removal, so moving 0 to 2 in [A, B, C] gives [B, C,
        // A].
        val collection = adapter.getCurrentListCopy()
        // The item is removed before the cast, so a non-Collection item at p1 throws only after it
        // has left the list.
        val dataCollection: CollectionData.Collection =
          collection.removeAt(p1 as Int) as CollectionData.Collection
        collection.add(p2 as Int, dataCollection)
        adapter.submitList(collection)
        return Unit
      }

      5 -> {
        val adapter = b_3 as CollectionDetailAdapter<*>
        val collection = adapter.getCurrentListCopy()
        // Same move as kind 3 but without any item type check.
        collection.add(p2 as Int, collection.removeAt(p1 as Int))
        adapter.submitList(collection)
        return Unit
      }

      // Forwards the two booleans unchanged as a StatsChanged event.
      8 -> {
        (b_3 as CommonBookDetailsLogic).callback(
          BookDetailsUserEvents.StatsChanged(p1 as Boolean, p2 as Boolean)
        )
        return Unit
      }

      9 -> {
        val fragment = b_3 as OnboardingFragment
        fragment.adapter.getItem(fragment.viewBinding.viewPager.currentItem).run {
          if (this is OnboardingEmailFragment) {
            val binding = fragment.viewBinding
            // Only acts while the current pager page is an OnboardingEmailFragment: the footer is
            // shown when p1 is false and hidden when it is true.
            binding.footerView.visibility = if (!(p1 as Boolean)) View.VISIBLE else View.GONE
          }
        }
        return Unit
      }

      11 -> {
        val fragment = b_3 as ObraVelContainerFragment
        // Kinds 11 and 14 open the same report dialog from two longs, differing only in which
        // FragmentManager shows it.
        ReportDialogFragment.create(p1 as Long, p2 as Long).show(fragment.childFragmentManager, null)
        return Unit
      }

      12 -> {
        // Case-sensitive search for any char of b_3 starting at p2; a hit yields its index paired
        // with length 1, otherwise null.
        val index = (p1 as CharSequence).indexOfAny(b_3 as CharArray, p2 as Int, false)
        return if (index >= 0) index to 1 else null
      }

      13 -> {
        val delimiters = b_3 as List<String>
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // One delimiter uses a plain indexOf; several are checked at every index from
        // max(startIndex, 0) through the length, and at each index the first delimiter in list
        // order that matches wins, so ["a", "ab"] reports "a" where ["ab", "a"] reports "ab".
        val match: Pair<Int, String>? = if (delimiters.size == 1) {
          val delimiter = delimiters.single()
          val index = sequence.indexOf(delimiter, startIndex)
          if (index < 0) null else index to delimiter
        } else {
          val indices = startIndex.coerceAtLeast(0)..sequence.length
          if (sequence is String) {
            indices.firstNotNullOfOrNull { index ->
              delimiters.firstOrNull { string -> string.regionMatches(0, sequence, index, string.length, false) }
                ?.let { index to it }
            }
          } else {
            indices.firstNotNullOfOrNull { index ->
              delimiters.firstOrNull { string -> string.regionMatches(0, sequence, index, string.length, false) }
                ?.let { index to it }
            }
          }
        }

        // Turns the match into (index, delimiter length); a match of "ab" at 1 becomes (1, 2).
        return match?.let { it.first to it.second.length }
      }

      14 -> {
        ReportDialogFragment.create(p1 as Long, p2 as Long).show(b_3 as FragmentManager, null)
        return Unit
      }

      15 -> {
        val fragment = b_3 as AssistantFragment

        // p1 selects the assistant action; values other than those listed do nothing.
        when (p1 as Int) {
          -1 -> {
            fragment.proHelper.showDefaultPaywall(
              fragment.childFragmentManager,
              5,
              ProDialogOrigin.ASSISTANT_SCREEN,
              null,
              null,
            )
          }
          1 -> {
            val rxPermissions = RealRxPermission.getInstance(fragment.requireActivity())

            // The permission result is not used.
            rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe { _ -> }
          }

          3 -> {
            val appPackageName = fragment.activity?.packageName

            // If the fragment has no activity, the package name is null and the URI carries
            // "null".
            val playUri = "market://details?id=${appPackageName}"

            val launcherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playUri))

            try {
              // The button click happens before the store launch, so it still takes effect when no
              // activity can open the URI and the exception is only printed.
              fragment.binding.actionButton.performClick()

              fragment.startActivity(launcherIntent)
            } catch (anf: ActivityNotFoundException) {
              anf.printStackTrace()
            }
          }

          4 -> {
            ReferralDialog.newInstance().show(fragment.childFragmentManager, "ReferralDialog")
          }

          5 -> {
            val dialog = ShareRateDialog().also {
              it.arguments = bundleOf("IS_RATE" to false)

              // The dialog's listener is an AssistantActions of kind 1 bound to this fragment.
              it.setListener(AssistantActions(fragment, 1) as () -> Unit)
            }

            dialog.show(fragment.childFragmentManager, "ShareRateDialog")
          }

          6 -> {
            val dialog = InfographicsDialogFragment.newInstance(p2 as String?, null)

            fragment.showDialog(dialog)
          }
        }

        return Unit
      }

      16 -> {
        (b_3 as QuoteListFragment).run {
          val pageNumber = p1 as String
          val quote = p2 as String
          // Navigation back and the rate-dialog event happen before the quote is built and saved.
          navigateBack()
          EventBus.getDefault().post(ShouldShowRateDialog())
          val bookId = arguments?.getString("BOOK_ID")
          val quoteModel = QuoteModel()
          val currentTime = Date().time
          quoteModel.pageNumber = pageNumber
          quoteModel.quote = quote
          quoteModel.dateAdded = currentTime
          quoteModel.bookId = bookId
          // dateAdded and localId share the same millisecond timestamp.
          quoteModel.localId = currentTime.toString()

          // Saving runs on the IO dispatcher inside viewModelScope.
          viewModel.run { viewModelScope.launch(Dispatchers.IO) { saveQuote(quoteModel) } }
        }
        return Unit
      }

      17 -> {
        val scope = p1 as SaverScope
        // Calls the wrapped function with the scope and p2, then requires canBeSaved for every
        // non-null item, throwing IllegalArgumentException with the failing index; null items are
        // allowed.
        val list = (b_3 as Function2<Any, Any?, Any?>).invoke(scope, p2) as List<Any?>
        for (i in list.indices) {
          val value = list[i]
          if (value != null) {
            require(scope.canBeSaved(value)) { "item at index $i can't be saved: $value" }
          }
        }
        // An empty list saves as null, and a non-empty one as a new ArrayList.
        return if (list.isNotEmpty()) ArrayList(list) else null
      }

      20 -> {
        val fragment = b_3 as TorveRenDialogFragment
        val recommendationItem = p1 as String
        val bookModel = p2 as BookModel

        val childFragmentManager = fragment.childFragmentManager
        val addBookDialog = AddBookDialogFragment()
        val bundle = Bundle()
        // The book goes under "BOOK" and FROM_MULTI_BOOK_ADD is false for this single add.
        bundle.putParcelable("BOOK", bookModel)
        bundle.putBoolean("FROM_MULTI_BOOK_ADD", false)
        addBookDialog.arguments = bundle
        // The dialog's result is handed to a DispatchLambda of kind 7 with the fragment and the
        // recommendation item.
        addBookDialog.callback = { DispatchLambda(7, fragment, recommendationItem)(it) }
        childFragmentManager.showDialog(addBookDialog)
        return Unit
      }

      // b_3 may be a null no-arg function, in which case nothing runs; p1 and p2 are ignored.
      21 -> {
        (b_3 as Function0<*>?)?.invoke()

        return Unit
      }

      22 -> {
        val fragment = b_3 as ReadingSessionCalendarFragment

        // Both ints are passed unchanged as a DateSelected event to the view model.
        fragment.viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.DateSelected(p1 as Int, p2 as Int))
        return Unit
      }

      // Kinds without a body of their own do nothing.
      else -> return Unit
    }
  }
}
