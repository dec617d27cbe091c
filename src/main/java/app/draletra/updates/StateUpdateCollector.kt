package app.draletra.updates

import actions.BindingAction
import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.lansalix.ui.LansaLixDialogActions
import app.lansalix.ui.LansaLixFragmentActions
import dalmefen.dalmeFenAnimation
import callbacks.CollectionDetailDismissListener
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.bindBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryList
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookViewModel
import com.velrefen.draletra.book_discovery.presentation.common.errorMessageRes
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListFragment
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListUiState
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.bookshelf.domain.model.TbrWheelState
import com.velrefen.draletra.bookshelf.presentation.TbrWheelViewModel
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.DialogLansaLixBinding
import com.velrefen.draletra.databinding.DialogCompletedGoalBinding
import com.velrefen.draletra.databinding.FragmentLansaLixBinding
import com.velrefen.draletra.databinding.FragmentDiscoveryListBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.databinding.FragmentOnboardingRecommendedBooksBinding
import com.velrefen.draletra.databinding.FragmentSettingsBinding
import com.velrefen.draletra.databinding.ReadingPriveRixFragmentBinding
import com.velrefen.draletra.loadIcon
import com.velrefen.draletra.gone
import com.velrefen.draletra.visible
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.DialogSwipeDeleteHandler
import com.velrefen.draletra.ui.lansaLix.presentation.characters.FragmentSwipeDeleteHandler
import com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter.LansaLixRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixUiState
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.ReadingPriveRixDialog
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models.ReadingPriveRixUiState
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.infographic.InfographicsListPresenter
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingRecommendedBooksFragment
import com.velrefen.draletra.ui.pro.BaseProDialog
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.ui.splash.SplashActivity
import com.velrefen.draletra.workers.CloudSyncWorker
import com.velrefen.draletra.workers.enqueueLibraryUpload
import readingsession.SplitSessionClickListener
import app.reminder.ReminderSwitchListener
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

/**
 * FlowCollector that hands every emitted value to the handler selected by [kind], acting on [target].
 */
public class StateUpdateCollector(
  val target: Any?,
  val kind: Int,
) : FlowCollector<Any?> {
  /**
   * Each branch casts both value and target to the types its kind expects, so pairing a kind with
   * the wrong target or value type throws ClassCastException on the first emission.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      1 -> {
        value as Boolean
        target as DraletraApp
        val workManagerContext = target.applicationContext
        val constraintsBuilder = Constraints.Builder()
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
        constraintsBuilder.setRequiresDeviceIdle(true)
        // The 24-hour request is built before the branch below, so it exists even on the cancel
        // path, where it goes unused.
        val constraints = constraintsBuilder.build()
        val workRequest = PeriodicWorkRequest.Builder(
          CloudSyncWorker::class.java,
          24L, TimeUnit.HOURS,
        )
          .setInitialDelay(12L, TimeUnit.HOURS)
          .setConstraints(constraints)
          .addTag("cloud-sync")
          .build()
        // False cancels the unique "cloud-sync-daily" work. True schedules it only for a signed-in
        // Parse user with a non-null email; otherwise nothing is enqueued or cancelled.
        if (!value) {
          WorkManager.getInstance(workManagerContext).cancelUniqueWork("cloud-sync-daily")
        } else if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().email != null) {
          // value is always true at this point.
          enqueueLibraryUpload(workManagerContext, value)
          // The work is keyed by the same unique name the cancel call uses, so one name controls
          // both scheduling and cancelling.
          WorkManager.getInstance(workManagerContext).enqueueUniquePeriodicWork(
            "cloud-sync-daily",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest,
          )
        }
      }
      2 -> {
        value as GoalModel?
        if (value != null) {
          target as CompletedGoalDialogFragment
          val binding = target.binding!! as DialogCompletedGoalBinding
          val goalMessageTv = binding.bodyTv
          val goalTitleTv = binding.titleTv
          // The reminder checkbox is hidden for every goal type.
          binding.goalReminderCb.visibility = View.GONE
          when (value.getGoalTypeEnum()) {
            GoalType.DAILY -> {
              goalTitleTv.text = target.getString(R.string.daily_completed)
              goalMessageTv.text = target.getString(R.string.completed_daily_goal_body)
            }
      
            GoalType.MONTHLY -> {
              goalTitleTv.text = target.getString(R.string.monthly_completed)
              val monthlyGoalMessage = when (value.getMonthlyGoalTypeEnum()) {
                MonthlyGoalType.PAGES -> target.getString(
                  R.string.completed_monthly_pages_goal_body,
                  value.progress,
                  value.daysRead,
                )
          
                MonthlyGoalType.HOURS -> target.getString(
                  R.string.completed_monthly_hour_goal_body,
                  value.progress,
                  value.daysRead,
                )
              }
              goalMessageTv.text = monthlyGoalMessage
            }
      
            // Yearly goals set only the title; the body keeps whatever text it already had.
            GoalType.YEARLY -> {
              goalTitleTv.text = target.getString(R.string.yearly_completed)
            }
          }
        }
      }
      3 -> {
        value as Boolean
        target as AddBookDialogFragment
        val addButton = (target.binding!! as DialogAddBookBinding).addButton
        if (value) {
          addButton.isClickable = true
          addButton.setBackground(R.color.true_white)
        } else {
          addButton.isClickable = false
          addButton.setBackground(R.color.true_gray_03)
        }
      }
      4 -> {
        value as TbrWheelState
        target as TbrWheelViewModel
        // activeSpin is always cleared in the UI state. hasActiveSpin records whether the emitted
        // state had one, and the spin itself is handled below.
        target.uiState.update { state ->
          state.copy(
            candidates = value.candidates,
            diamondBalance = value.balance,
            isLoading = false,
            editing = value.editing,
            activeSpin = null,
            showingAnimationComplete = false,
            hasActiveSpin = value.activeSpin != null,
          )
        }
        value.activeSpin?.let { spin ->
          val operationId = spin.operationId
          target.reportSpin(spin)
          // The animation is completed right away only when the saved "animationComplete" id
          // equals this spin's operation id, so a spin whose animation already finished is not
          // replayed.
          if (operationId == target.savedStateHandler["animationComplete"]) {
            target.completeAnimation(operationId)
          }
        }
      }
      5 -> {
        value as List<*>
        target as MultipleRemindersFragment
        val remindersAction = BindingAction(6, target, value)
        val currentBinding = target.binding
        // The reminders action runs only when a binding exists.
        if (currentBinding != null) {
          remindersAction.invoke(currentBinding)
        }
        (target.binding!! as FragmentMultipleRemindersBinding).run {
          // Each weekday switch gets its own listener, with day indexes 1 to 3 for Monday to
          // Wednesday.
          mondaySwitch.setOnCheckedChangeListener(ReminderSwitchListener(1, 244, target, mondaySwitch))
          tuesdaySwitch.setOnCheckedChangeListener(ReminderSwitchListener(2, 245, target, tuesdaySwitch))
          wednesdaySwitch.setOnCheckedChangeListener(ReminderSwitchListener(3, 246, target, wednesdaySwitch))
        }
      }
      7 -> {
        value as Unit
        target as BeldeZaUpdates
        // Widgets are refreshed once before the updater is started.
        target.refreshWidgets()
        target.updater.start()
      }
      8 -> {
        value as Boolean
        target as SettingsFragment
        (target.binding as FragmentSettingsBinding?)?.run {
          // The emitted Boolean is not read; the ad row's visibility depends only on canShowAds().
          // With no binding, nothing happens.
          if (target.adsConsentManager.canShowAds()) adManager.visible() else adManager.gone()
        }
      }
      9 -> {
        value as List<Any>
        target as InfographicsListPresenter
        // emit suspends until loadInfographics has run on the main dispatcher.
        withContext(Dispatchers.Main) {
          target.loadInfographics((value))
        }
      }
      10 -> {
        value as BookModel
        target as DalmeFenDialog
        val binding = target.binding!! as DalmeFenDialogBinding
        // The animation runs in the view's lifecycle scope, so it is cancelled with the view, and
        // emit returns without waiting for it.
        target.viewLifecycleOwner.lifecycleScope.launch {
          binding.dalmeFenAnimation(value, target)
        }
      }
      11 -> {
        val pair = value as Pair<*, *>
        val books = pair.first as List<*>
        val isLoading = pair.second as Boolean
        target as OnboardingRecommendedBooksFragment
        target.booksAdapter.setItems(books)
        (target.binding!! as FragmentOnboardingRecommendedBooksBinding).run {
          progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
          // The error and empty views both show only when loading has finished and the list is
          // empty.
          error.visibility = if (isLoading || books.isNotEmpty()) View.GONE else View.VISIBLE
          emptyView.visibility = if (isLoading || books.isNotEmpty()) View.GONE else View.VISIBLE
        }
      }
      13 -> {
        value as SubscriptionState
        target as BaseProDialog
        // Any subscription state dismisses the dialog before the state holder callback, if any, is
        // invoked.
        target.dismiss()
        target.dialogStateHolder?.invoke()
      }
      14 -> {
        val pair = value as Pair<DiscoveryBook?, DiscoverySaveOperation?>
        val book = pair.first
        val saved = pair.second
        target as DiscoveryBookViewModel
        target.state.update { current ->
          current.copy(
            book = book ?: saved?.request?.book ?: current.book,
            loading = false,
            draft = null,
            busy = false,
            saved = saved,
            message = null,
          )
        }
      }
      15 -> {
        value as Boolean
        target as SplashActivity
        val helper = target.rewardedAdsHelper
        if (value) {
          helper.onFlagEnabled()
        } else {
          helper.onFlagDisabled()
        }
      }
      16 -> {
        value as DiscoveryListUiState
        target as DiscoveryListFragment
        (target.binding!! as FragmentDiscoveryListBinding).run {
          val resource = value.resource
          val error = value.error
          val displayList = resource?.content
          titleTv.text = displayList?.name ?: target.getString(R.string.discovery_lists)
          // Progress shows while refreshing, and also before any resource or error has arrived,
          // when both are null.
          loadingPb.visibility = if (resource?.isRefreshing == true || resource == null && error == null) View.VISIBLE else View.GONE
          errorTv.visibility = if (error != null) View.VISIBLE else View.GONE
          // The message is set only for an error; otherwise errorTv keeps its old text while
          // hidden.
          if (error != null) errorTv.setText(error.errorMessageRes())
          retryButton.visibility = if (error != null) View.VISIBLE else View.GONE
          // Retry is disabled only during a refresh, so it stays enabled when resource is null.
          retryButton.isEnabled = resource?.isRefreshing != true
          // A missing list submits an empty list, which clears the adapter.
          target.booksAdapter?.submitList(displayList?.books ?: emptyList())
        }
      }
      17 -> {
        value as DiscoveryResource<DiscoveryList>
        target as DiscoveryListViewModel
        target.uiStateFlow.update { current ->
          current.copy(resource = value, error = value.error)
        }
      }
      18 -> {
        value as ReadingPriveRixUiState
        target as ReadingPriveRixDialog
        (target.binding!! as ReadingPriveRixFragmentBinding).run {
          totalReadPages.text = value.totalPages
          totalReadTime.text = value.totalReadTime
          dailyContribution.text = value.totalDiamonds
          timeLeftToFinish.text = value.timeLeftToFinish
          finishedBookNameTv.text = value.headerText
          bindBook(bookCv, value.book)
          nextButton.isEnabled = value.canContinue
          if (value.showKonfetti) {
            val konfettiView = (target.binding!! as ReadingPriveRixFragmentBinding).konfetti
            val colors = listOf(16572810, 16740973, 16003181, 11832815)
            val position = Position.Relative(-0.2)
            val unit = TimeUnit.MILLISECONDS
            // Emitting time 2000 ms; max(100) gives 2000 / 100 = 20 with Long division, and
            // 20 / 1000.0f = 0.02f per ms.
            val config = Emitter(2000L, unit).max(100)
            konfettiView.start(Party(speed = 15.0f, colors = colors, position = position, emitter = config))
          }
          // A split-session dialog is created only when none is showing. Keeping it in alertDialog
          // stops later emissions from stacking a second one.
          if (value.showSplitSessionDialog && (target.alertDialog?.isShowing != true)) {
            val dialogBuilder = AlertDialog.Builder(target.context)
            dialogBuilder.setCancelable(false)
              .setTitle(R.string.split_reading_session)
              .setMessage(R.string.split_reading_session_body)
              .setNegativeButton(R.string.no_thanks, SplitSessionClickListener(target, 0))
              .setPositiveButton(R.string.yes_please, SplitSessionClickListener(target, 1))
              .create().apply {
                show()
                target.alertDialog = this
              }
          }
        }
      }
      20 -> {
        value as LansaLixUiState
        target as LansaLixDialogFragment
        val selectedCostume = value.costume
        val charList = value.characters
        if (selectedCostume != null) (target.binding!! as DialogLansaLixBinding).costumeIconIv.loadIcon(selectedCostume.costumeIcon)
        // An error takes precedence and leaves the list untouched, then an empty state, then a
        // non-empty list. A non-empty result that is not flagged empty with no characters changes
        // nothing.
        if (value.hasError) {
          target.messagePopup().showMessage(
            2500L,
            target.getString(R.string.generic_error_title),
            R.drawable.custom_popup_x_ic,
            R.color.true_red,
            target.getString(R.string.generic_error_message),
          )
        } else if (value.isEmpty) {
          (target.binding!! as DialogLansaLixBinding).run {
            lansaLixRv.gone()
            errorTv.visible()
            // Both adapter references are cleared, so the next non-empty state builds a new
            // adapter.
            lansaLixRv.adapter = null
            target.adapter = null
          }
        } else if (charList.isNotEmpty()) {
          (target.binding!! as DialogLansaLixBinding).run {
            val lansaLixRv = lansaLixRv
            // The adapter and swipe handler are attached only while the RecyclerView has no
            // adapter. Attaching them on every emission would add another ItemTouchHelper each
            // time.
            if (lansaLixRv.adapter == null) {
              val lansaLixRVAdapter = LansaLixRVAdapter(LansaLixDialogActions(target, 1))
              target.adapter = lansaLixRVAdapter
              lansaLixRv.adapter = lansaLixRVAdapter
              target.requireContext()
              lansaLixRv.layoutManager = LinearLayoutManager(1)
              ItemTouchHelper(DialogSwipeDeleteHandler(target, target.requireContext()) {}).attachToRecyclerView(lansaLixRv)
            }
            target.adapter?.submitListWithCallback(charList, CollectionDetailDismissListener(this, 2))
          }
        }
      }
      21 -> {
        value as LansaLixUiState
        target as LansaLixFragment
        // This mirrors kind 20 for the fragment, using customPopup, fragment actions and listener
        // id 3.
        val selectedCostume = value.costume
        val charList = value.characters
        if (selectedCostume != null) (target.binding!! as FragmentLansaLixBinding).costumeIconIv.loadIcon(selectedCostume.costumeIcon)
        if (value.hasError) {
          target.customPopup.showMessage(
            2500L,
            target.getString(R.string.generic_error_title),
            R.drawable.custom_popup_x_ic,
            R.color.true_red,
            target.getString(R.string.generic_error_message),
          )
        } else if (value.isEmpty) {
          (target.binding!! as FragmentLansaLixBinding).run {
            lansaLixRv.gone()
            errorTv.visible()
            lansaLixRv.adapter = null
            target.adapter = null
          }
        } else if (charList.isNotEmpty()) {
          (target.binding!! as FragmentLansaLixBinding).run {
            val lansaLixRv = lansaLixRv
            if (lansaLixRv.adapter == null) {
              val lansaLixRVAdapter = LansaLixRVAdapter(LansaLixFragmentActions(target, 1))
              target.adapter = lansaLixRVAdapter
              lansaLixRv.adapter = lansaLixRVAdapter
              target.requireContext()
              lansaLixRv.layoutManager = LinearLayoutManager(1)
              ItemTouchHelper(FragmentSwipeDeleteHandler(target, target.requireContext()) {}).attachToRecyclerView(lansaLixRv)
            }
            target.adapter?.submitListWithCallback(charList, CollectionDetailDismissListener(this, 3))
          }
        }
      }
      22 -> {
        value as Boolean
        target as MainActivity
        val rewardedAds = target.rewardedAdsHelper
        val googleAds = target.googleAdsHelper
        // The Google ads helper is switched before the rewarded one, in both directions.
        if (value) {
          googleAds.onFlagEnabled()
          rewardedAds.onFlagEnabled()
        } else {
          googleAds.onFlagDisabled()
          rewardedAds.onFlagDisabled()
        }
      }
      else -> {
        // Every kind not listed above is treated as a MainActivityViewModel update. True posts a
        // new banner, and selectTab(null) runs for both values.
        value as Boolean
        with(target as MainActivityViewModel) {
          if (value) {
            offerEvent.postValue(ProBannerData())
          }
          selectTab(null)
        }
      }
    }
  }
  
}
