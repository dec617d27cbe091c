@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.compose.runtime

import app.assistant.AssistantActions
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collection.ScatterSetWrapper
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import callbacks.RecommendedBookCallback
import com.dornetia.sdk.customercenter.CustomerCenterConfiguration
import com.dornetia.sdk.customercenter.CustomerCenterManager
import com.dornetia.sdk.dependencies.DependencyContainer
import com.dornetia.sdk.identity.IdentityPendingInterceptor
import com.dornetia.sdk.misc.primitives.StateActor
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
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.onboarding.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.onboarding.OnboardingProDialog
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.vanniktech.rxpermission.RealRxPermission
import onboarding.DispatchingLambda
import io.ktor.http.URLBuilder
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.FieldSign
import kotlinx.datetime.internal.format.SignedFormatStructure
import org.greenrobot.eventbus.EventBus
import pro.showProDialog

class l_2(@JvmField val b_3: Any?, @JvmField val a_4: Int) :
  Function2<Any?, Any?, Any?> {
  /**
   * A single function always selects branch 17, where it produces the list to be saved.
   */
  constructor(function: Function2<*, *, *>) : this(function, 17)

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (a_4) {
      0 -> {
        val manager = b_3 as RememberManager
        // A value matching several checks is handled by each of them.
        if (p2 is ComposeNodeLifecycleCallback) manager.b(p2)
        if (p2 is RememberObserverHolder) manager.g(p2)
        if (p2 is RecomposeScopeImpl) p2.d()

        return Unit
      }

      1 -> {
        val recomposer = b_3 as Recomposer
        val changed = p1 as Set<*>
        val applyObserver = p2 as Snapshot
        var toResume: Any? = null
        // Changes are recorded under the lock, but the continuation is resumed only after leaving
        // it, so resumed code never runs while the lock is held.
        synchronized(recomposer.b_3) {
          if (
          (recomposer.t.value as Recomposer.State) >= Recomposer.State.Idle) {
            val modifications = recomposer.g
            when(changed) {
              is ScatterSetWrapper -> {
                val set = changed.a_4
                val values = set.b
                val metadata = set.a_4
                // Only words 0..size-2 are scanned; a metadata array shorter than two words yields
                // no elements.
                val lastMetadataIndex = metadata.size - 2
                if (lastMetadataIndex >= 0) {
                  // Each metadata word describes eight slots; a byte below 0x80 marks a full slot.
                  for (i in 0..lastMetadataIndex) {
                    var slot = metadata[i]
                    // A word is skipped only when all eight bytes have the top bit set and the
                    // lowest bit clear; any full slot makes the test fail and the word is scanned.
                    if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                      // 8 for every word before the last scanned one; on the last, (0).inv() is -1
                      // and ushr 31 gives 1, so only 7 slots of that word are read.
                      val bitCount = 8 - (i - lastMetadataIndex).inv().ushr(31)
                      for (j in 0 until bitCount) {
                        if ((slot and 255L) < 128L) {
                          // Slot index is word * 8 + byte, e.g. word 2, byte 3 gives slot 19.
                          val k = (i shl 3) + j

                          val value = values[k]
                          // Values that are not StateObjectImpl are always recorded; state objects
                          // only when f(1) holds.
                          if (value !is StateObjectImpl || value.f(1)) {
                            modifications.d(value)
                          }
                        }

                        slot = slot shr 8
                      }

                      // Only the last scanned word has a count below 8, so this ends the scan
                      // after it.
                      if (bitCount != 8) break
                    }

                    if (i == lastMetadataIndex) break
                  }
                }
              }
              else -> {
                for (value in changed) {
                  if (value !is StateObjectImpl || value.f(1)) {
                    modifications.d(value)
                  }
                }
              }
            }

            toResume = recomposer.y()
          }
        }

        (toResume as CancellableContinuationImpl<Unit>?)?.resumeWith(Result.success(Unit))

        return Unit
      }

      2 -> {
        val channel = b_3 as BufferedChannel<Set<Any>>
        val changed = p1 as Set<*>
        val applyObserver = p2 as Snapshot
        when (changed) {
          is ScatterSetWrapper -> {
            val set = changed.a_4
            val values = set.b
            val metadata = set.a_4
            val lastMetadataIndex = metadata.size - 2
            if (lastMetadataIndex >= 0) {
              // Each metadata word describes eight slots; a byte below 0x80 marks a full slot.
              for (i in 0..lastMetadataIndex) {
                var slot = metadata[i]
                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  val bitCount = 8 - (i - lastMetadataIndex).inv().ushr(31)
                  for (j in 0 until bitCount) {
                    if ((slot and 255L) < 128L) {
                      val k = (i shl 3) + j

                      val value = values[k]
                      if (value !is StateObjectImpl || value.f(4)
                      ) {
                        // The whole changed set is sent once, as soon as one element qualifies;
                        // the remaining elements are not examined.
                        channel.i(changed as Set<Any>)
                        return Unit
                      }
                    }

                    slot = slot shr 8
                  }

                  if (bitCount != 8) break
                }

                if (i == lastMetadataIndex) break
              }
            }
          }
          else -> {
            for (value in changed) {
              if (value !is StateObjectImpl || value.f(4)
              ) {
                channel.i(changed as Set<Any>)
                break
              }
            }
          }
        }

        return Unit
      }

      3 -> {
        val adapter = b_3 as CollectionListRVAdapter
        // Removing first shifts later items down, so the target index refers to the shortened
        // list: [A, B, C] moved from 0 to 2 gives [B, C, A].
        val collection = adapter.getCurrentListCopy()
        val dataCollection: CollectionData.Collection =
          collection.removeAt(p1 as Int)
        collection.add(p2 as Int, dataCollection)
        adapter.submitList(collection)
        return Unit
      }

      4 -> {
        val builder = b_3 as URLBuilder
        val key = p1 as String
        val value = p2 as List<String>
        builder.i.a(value, key)
        return Unit
      }

      5 -> {
        val adapter = b_3 as CollectionDetailAdapter
        val collection = adapter.getCurrentListCopy()
        collection.add(p2 as Int, collection.removeAt(p1 as Int))
        adapter.submitList(collection)
        return Unit
      }

      6 -> return CustomerCenterManager.e(
        b_3 as DependencyContainer,
        p1 as CustomerCenterConfiguration,
        p2 as Function0<*>
      )

      7 -> return IdentityPendingInterceptor.a(b_3 as StateActor<*, *>, p1, p2 as Function0<*>)

      8 -> {
        (b_3 as CommonBookDetailsLogic).callback(
          BookDetailsUserEvents.StatsChanged(p1 as Boolean, p2 as Boolean)
        )
        return Unit
      }

      9 -> {
        val fragment = b_3 as OnboardingFragment
        fragment.adapter.getItem((fragment.viewBinding!! as FragmentOnboardingBinding).viewPager.currentItem).run {
          if (this is OnboardingEmailFragment) {
            val binding = fragment.viewBinding!! as FragmentOnboardingBinding
            // The footer is hidden while p1 is true, and only when the email page is current.
            binding.footerView.visibility = if (!(p1 as Boolean)) View.VISIBLE else View.GONE
          }
        }
        return Unit
      }

      10 -> {
        (b_3 as OnboardingProDialog).dismiss()
        return Unit
      }

      11 -> {
        val fragment = b_3 as ObraVelContainerFragment
        ReportDialogFragment.newInstance(p1 as Long, p2 as Long).show(fragment.childFragmentManager, null)
        return Unit
      }

      12 -> {
        val index = (p1 as CharSequence).indexOfAny(b_3 as CharArray, p2 as Int, false)
        // Every delimiter is one character, so a match always has length 1; no match gives null.
        return if (index >= 0) index to 1 else null
      }

      13 -> {
        val delimiters = b_3 as List<String>
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        // One delimiter uses indexOf; with several, each position is tried from startIndex
        // (negative clamped to 0) and the first delimiter in list order wins, so ["a", "ab"] on
        // "ab" matches "a" with length 1.
        val match: Pair<Int, String>? = if (delimiters.size == 1) {
          val delimiter = delimiters.single()
          val index = sequence.indexOf(delimiter, startIndex)
          if (index < 0) null else index to delimiter
        } else {
          // The range includes the length, so an empty delimiter can match at the very end.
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

        return match?.let { it.first to it.second.length }
      }

      14 -> {
        ReportDialogFragment.newInstance(p1 as Long, p2 as Long).show(b_3 as FragmentManager, null)
        return Unit
      }

      15 -> {
        val fragment = b_3 as AssistantFragment

        // Codes not listed here do nothing.
        when (p1 as Int) {
          -1 -> {
            fragment.proHelper.showProDialog(
              fragment.childFragmentManager,
              5,
              ProDialogOrigin.ASSISTANT_SCREEN,
            )
          }
          1 -> {
            val rxPermissions = RealRxPermission.getInstance(fragment.requireActivity())

            // The permission result is ignored.
            rxPermissions.request(Manifest.permission.CAMERA)
                .firstOrError()
                .subscribe { _ -> }
          }

          3 -> {
            val appPackageName = fragment.activity?.packageName

            val playUri = "market://details?id=${appPackageName}"

            val launcherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playUri))

            // The click happens before the store is opened; if no activity handles the intent, the
            // exception is printed and swallowed.
            try {
              (fragment.binding!! as FragmentAssistantBinding).actionButton.performClick()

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

              it.callback = AssistantActions(fragment, 1)
            }

            dialog.show(fragment.childFragmentManager, "ShareRateDialog")
          }

          6 -> {
            val dialog = InfographicsDialogFragment.newInstance(p2 as String?, null)

            fragment.openDialog(dialog)
          }
        }

        return Unit
      }

      16 -> {
        (b_3 as QuoteListFragment).run {
          val pageNumber = p1 as String
          val quote = p2 as String
          navigateBack()
          EventBus.getDefault().post(ShouldShowRateDialog())
          // bookId is null when the argument is missing.
          val bookId = arguments?.getString("BOOK_ID")
          val quoteModel = QuoteModel()
          val currentTime = Date().time
          quoteModel.pageNumber = pageNumber
          quoteModel.quote = quote
          quoteModel.dateAdded = currentTime
          quoteModel.bookId = bookId
          // localId and dateAdded share one timestamp.
          quoteModel.localId = currentTime.toString()

          // The save runs on the IO dispatcher in viewModelScope, so clearing the view model
          // cancels it.
          viewModel.run { viewModelScope.launch(Dispatchers.IO) { saveQuote(quoteModel) } }
        }
        return Unit
      }

      17 -> {
        val scope = p1 as SaverScope
        // Null elements are not checked; a non-null element that can't be saved throws
        // IllegalArgumentException naming its index.
        val list = (b_3 as Function2<Any, Any?, Any?>).invoke(scope, p2) as List<Any?>
        for (i in list.indices) {
          val value = list[i]
          if (value != null) {
            require(scope.canBeSaved(value)) { "item at index $i can't be saved: $value" }
          }
        }
        // An empty list is saved as null; a non-empty one as a new ArrayList.
        return if (list.isNotEmpty()) ArrayList(list) else null
      }

      18 -> {
        val observer = b_3 as SnapshotStateObserver
        val scopeSet = p1 as Set<*>
        val set = p2 as Snapshot
        val pendingChanges = observer.b
        // When another writer wins the swap, the outer loop rebuilds the new value from the fresh
        // one, so no set is lost.
        while (true) {
          val old = pendingChanges.get()
          // The pending value grows from null to this set, then to a list of two sets, then by
          // appending; any other stored type throws.
          val new: Any = when (old) {
            null -> scopeSet
            is Set<*> -> listOf(old, scopeSet)
            is List<*> -> old + listOf(scopeSet)
            else -> composeRuntimeError("Unexpected notification")
          }
          // Retry the swap only while no other writer has replaced the pending value.
          do {
            if (pendingChanges.compareAndSet(old, new)) {
              // The callback runs only after this thread's set is stored.
              if (observer.c()) {
                (observer.a as Function1<Any, Any?>).invoke(DispatchingLambda(observer, 23))
              }
              return Unit
            }
          } while (pendingChanges.get() === old)
        }
      }

      19 -> {
        val previousContext = b_3 as SafeCollector<*>
        val count = p1 as Int
        val element = p2 as CoroutineContext.Element
        val key = element.key
        val previousElement = previousContext.b[key]
        return if (key === Job.Key) {
          val previousJob = previousElement as Job?
          var parentJob: Job? = null
          var job: Job? = element as Job
          // Walks up through ScopeCoroutine layers, stopping at the previous job or the first job
          // that is not a ScopeCoroutine.
          while (job != null) {
            if (job === previousJob || job !is ScopeCoroutine<*>) {
              parentJob = job
              break
            }
            job = job.parent
          }
          /*
           * We have parent job and previous emission was from a different job:
           * Invariant violation.
           */
          if (parentJob !== previousJob) {
            error("Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of $parentJob, expected child of $previousJob.\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
          }
          // A Job is counted only when the previous context also had one.
          if (previousJob == null) count else count + 1
        } else {
          // Int.MIN_VALUE marks a differing element; later calls add at most one each, so the
          // total stays negative.
          if (element !== previousElement) Int.MIN_VALUE else count + 1
        }
      }

      20 -> {
        val fragment = b_3 as TorveRenDialogFragment
        val recommendationItem = p1 as String
        val bookModel = p2 as BookModel

        val childFragmentManager = fragment.childFragmentManager
        val addBookDialog = AddBookDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("BOOK", bookModel)
        bundle.putBoolean("FROM_MULTI_BOOK_ADD", false)
        addBookDialog.arguments = bundle
        addBookDialog.onBookAdded = RecommendedBookCallback(7, fragment, recommendationItem)
        childFragmentManager.showDialog(addBookDialog)
        return Unit
      }

      21 -> {
        (b_3 as Function0<*>?)?.invoke()

        return Unit
      }

      22 -> {
        val fragment = b_3 as ReadingSessionCalendarFragment

        fragment.viewModel.onUserEvent(ReadingSessionsCalendarUserEvents.DateSelected(p1 as Int, p2 as Int))
        return Unit
      }

      23 -> {
        val sign = b_3 as SignedFormatStructure<*>
        val valueWithSign = p2 as Boolean
        for (field in sign.b_3 as Set<FieldSign<Any?>>) {
          // A null flag counts as false; each flag becomes true exactly when it differs from
          // valueWithSign, e.g. true with true gives false.
          val currentSign = field.b().a.get(p1) == true
          field.b().v(p1, valueWithSign != currentSign)
        }
        return Unit
      }

      else -> {
        (b_3 as MainActivityViewModel).run {
          val event = purchasesStateEvent
          val productId = p1 as String
          val activityOrigin = p2 as ProDialogOrigin
          // Diamond products go to purchaseDiamonds whatever the origin; otherwise the origin
          // picks the event, and any unlisted origin reports PurchasedPro.
          if (productId in listOf(
              "chest_of_diamonds_3000",
              "diamonds_bag_package",
              "diamonds_chest_package",
              "small_diamonds_package"
            )
          ) {
            viewModelScope.launch { purchaseDiamonds(productId) }
          } else if (activityOrigin == ProDialogOrigin.CALRENIX_PAGE_SCREEN) {
            event.postValue(MainActivityViewModel.PurchasesState.ShowCalrenixReport)
          } else if (activityOrigin == ProDialogOrigin.ADD_MULTIPLE_BOOKS) {
            event.postValue(MainActivityViewModel.PurchasesState.SaveAllBooks)
          } else if (activityOrigin == ProDialogOrigin.LOGIN) {
            viewModelScope.launch { loadBlooCostumes() }
          } else {
            event.postValue(MainActivityViewModel.PurchasesState.PurchasedPro)
          }
        }
        return Unit
      }
    }
  }
}
