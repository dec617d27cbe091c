/*
 * Routes every value emitted by a Kotlin Flow to one screen, service or view model, with the
 * integer kind choosing which one. A single collector class covers many unrelated consumers: cloud
 * sync scheduling, goal dialogs, the add-book button, reminders, widgets, settings, ad flags,
 * subscription dialogs and the LansaLix character lists. Each branch casts both the emitted value
 * and the target to the types it expects, then updates views or starts work. No state is shared
 * between emissions except what lives on the target, such as a fragment's adapter field.
 */
package app.draletra.updates

import android.view.View
import android.view.ViewGroup
import app.dalmefen.DalmeFenAnimationCoroutine
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit
import app.calrenix.DispatchingCallback
import app.lansalix.ui.LansaLixDialogActions
import app.reminder.ReminderSwitchListener
import app.lansalix.ui.LansaLixFragmentActions
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.bookshelf.presentation.widget.BeldeZaUpdates
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.DialogLansaLixBinding
import com.velrefen.draletra.databinding.DialogCompletedGoalBinding
import com.velrefen.draletra.databinding.FragmentLansaLixBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.databinding.FragmentSettingsBinding
import com.velrefen.draletra.gone
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.visible
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragment
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixDialogFragmentSwipeHandler
import com.velrefen.draletra.ui.lansaLix.presentation.characters.LansaLixFragmentSwipeHandler
import com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter.LansaLixRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.characters.viewModel.LansaLixUiState
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.pro.BaseProDialog
import com.velrefen.draletra.ui.settings.SettingsFragment
import com.velrefen.draletra.ui.splash.SplashActivity
import com.velrefen.draletra.workers.CloudSyncWorker
import com.velrefen.draletra.workers.enqueueLibraryUpload
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * FlowCollector that hands every emitted value to the handler selected by [kind], acting on [target].
 */
public class StateUpdateCollector(
  val target: Any?,
  val kind: Int,
) : FlowCollector<Any?> {
  /**
   * Each branch starts with unchecked casts, so a kind paired with the wrong target or value type
   * throws ClassCastException on the first emission. Kinds with no branch of their own, such as 4,
   * 6 or 9, go to the final else branch.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      1 -> {
        value as Boolean
        target as DraletraApp
        // WorkManager is given the application context rather than the app object itself.
        val workManagerContext = target.applicationContext
        // The sync runs only while the network is connected and the device is idle.
        val constraintsBuilder = Constraints.Builder()
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
        constraintsBuilder.setRequiresDeviceIdle(true)
        val constraints = constraintsBuilder.build()
        // The request repeats every 24 hours, and its first run is delayed 12 hours. It is built
        // on every emission, including a false value that only cancels the work.
        val workRequest = PeriodicWorkRequest.Builder(
          CloudSyncWorker::class.java,
          24L, TimeUnit.HOURS,
        )
          .setInitialDelay(12L, TimeUnit.HOURS)
          .setConstraints(constraints)
          .addTag("cloud-sync")
          .build()
        // A false value cancels the unique "cloud-sync-daily" work. A true value schedules it only
        // for a signed-in Parse user who has an email, so a true value with no user, or with a
        // user lacking an email, changes nothing.
        if (!value) {
          WorkManager.getInstance(workManagerContext).cancelUniqueWork("cloud-sync-daily")
        } else if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().email != null) {
          // The library upload is enqueued first, before the daily periodic work is scheduled.
          enqueueLibraryUpload(workManagerContext, value)
          // The UPDATE policy replaces any existing "cloud-sync-daily" request with this one
          // instead of adding a second.
          WorkManager.getInstance(workManagerContext).enqueueUniquePeriodicWork(
            "cloud-sync-daily",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest,
          )
        }
      }
      2 -> {
        // A null goal passes the cast and leaves the dialog untouched.
        value as GoalModel?
        if (value != null) {
          target as CompletedGoalDialogFragment
          val binding = target.binding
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
              // The monthly body text takes the goal's progress and daysRead as format arguments,
              // in that order, for both pages and hours goals.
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
      
            // Yearly goals set only the title, so the body keeps whatever text it already had.
            GoalType.YEARLY -> {
              goalTitleTv.text = target.getString(R.string.yearly_completed)
            }
          }
        }
      }
      3 -> {
        value as Boolean
        target as AddBookDialogFragment
        val addButton = target.binding.addButton
        // Clickability and background color always change together. True gives a clickable white
        // button; false gives an unclickable gray one.
        if (value) {
          addButton.isClickable = true
          addButton.setBackgroundResource(R.color.true_white)
        } else {
          addButton.isClickable = false
          addButton.setBackgroundResource(R.color.true_gray_03)
        }
      }
      5 -> {
        value as List<*>
        target as MultipleRemindersFragment
        // The callback is built with the emitted reminder list and applied to the binding only
        // when the fragment currently has one.
        val remindersAction = DispatchingCallback(6, target, value)
        val currentBinding = target.binding
        if (currentBinding != null) {
          remindersAction.invoke(currentBinding)
        }
        target.binding.run {
          // Each reminder switch gets its own listener, with reminder ids 1 to 3 and receiver
          // codes 244 to 246.
          firstReminder.setOnCheckedChangeListener(ReminderSwitchListener(1, 244, target, firstReminder))
          secondReminder.setOnCheckedChangeListener(ReminderSwitchListener(2, 245, target, secondReminder))
          thirdReminder.setOnCheckedChangeListener(ReminderSwitchListener(3, 246, target, thirdReminder))
        }
      }
      7 -> {
        value as Unit
        target as BeldeZaUpdates
        // Widgets are refreshed before the updater is started.
        target.refreshWidgets()
        target.updater.start()
      }
      8 -> {
        value as Boolean
        target as SettingsFragment
        (target.binding as FragmentSettingsBinding?)?.run {
          // The emitted Boolean is not read; the ad privacy row's visibility depends only on
          // isPrivacyOptionsRequired(). With no binding, nothing happens.
          if (target.getAdsConsentManager().isPrivacyOptionsRequired()) adPrivacyOptions.visible() else adPrivacyOptions.gone()
        }
      }
      10 -> {
        value as BookModel
        target as DalmeFenDialog
        val binding = target.binding
        // The animation runs in the view lifecycle's scope, so it is cancelled when the fragment's
        // view is destroyed. The binding is captured before the launch.
        target.viewLifecycleOwner.lifecycleScope.launch {
          DalmeFenAnimationCoroutine(binding, value, target)
        }
      }
      13 -> {
        value as SubscriptionState
        target as BaseProDialog<*>
        // The dialog is dismissed first, and then the optional state holder callback runs if one
        // is set.
        target.dismiss()
        target.dialogStateHolder?.invoke()
      }
      15 -> {
        value as Boolean
        target as SplashActivity
        val helper = target.rewardedAdsHelper
        // The emitted flag is passed straight on to the rewarded ads helper as an enable or
        // disable call.
        if (value) {
          helper.onFlagEnabled()
        } else {
          helper.onFlagDisabled()
        }
      }
      20 -> {
        value as LansaLixUiState
        target as LansaLixDialogFragment
        val selectedCostume = value.costume
        val charList = value.characters
        // The costume icon is loaded whenever a costume is present, even when the same state also
        // carries an error.
        if (selectedCostume != null) target.binding.costumeIconIv.loadDrawableByName(selectedCostume.costumeIcon)
        // The checks run in a fixed order: error, then empty, then non-empty. An error state
        // therefore only shows the popup and leaves the list and empty view as they were. A state
        // that is neither empty nor flagged yet has an empty character list does nothing.
        if (value.hasError) {
          CustomMessagePopup(target.requireContext(), target.binding.root as ViewGroup).show(
            R.drawable.custom_popup_x_ic,
            target.getString(R.string.generic_error_title),
            target.getString(R.string.generic_error_message),
            R.color.true_red,
            2500L,
          )
        } else if (value.isEmpty) {
          target.binding.run {
            charactersRv.gone()
            emptyStateGroup.visible()
            // Clearing the adapter on both the RecyclerView and the fragment makes the next
            // non-empty state build a fresh adapter and layout manager.
            charactersRv.adapter = null
            target.adapter = null
          }
        } else if (charList.isNotEmpty()) {
          target.binding.run {
            val lansaLixRv = charactersRv
            // An adapter is created only when the RecyclerView has none, so later states reuse it
            // and only submit a new list.
            if (lansaLixRv.adapter == null) {
              val lansaLixRVAdapter = LansaLixRVAdapter(LansaLixDialogActions(target, 1))
              target.adapter = lansaLixRVAdapter
              lansaLixRv.adapter = lansaLixRVAdapter
              target.requireContext()
              lansaLixRv.layoutManager = LinearLayoutManager(target.requireContext())
              // ItemTouchHelper is itself an item decoration, so this check keeps a second swipe
              // handler from being attached to the same RecyclerView.
              if ((0 until lansaLixRv.itemDecorationCount).none { lansaLixRv.getItemDecorationAt(it) is ItemTouchHelper }) {
                ItemTouchHelper(LansaLixDialogFragmentSwipeHandler(target, target.requireContext()) { true }).attachToRecyclerView(lansaLixRv)
              }
            }
            // Once submitted, the list shows in place of an earlier empty state.
            target.adapter?.submitListWithCallback(charList) { charactersRv.visible(); emptyStateGroup.gone() }
          }
        }
      }
      21 -> {
        value as LansaLixUiState
        target as LansaLixFragment
        // This mirrors kind 20 for the fragment, using fragment actions.
        val selectedCostume = value.costume
        val charList = value.characters
        if (selectedCostume != null) target.binding.costumeIconIv.loadDrawableByName(selectedCostume.costumeIcon)
        if (value.hasError) {
          // The fragment's error handling is the same as the dialog's: a popup with the generic
          // error title and message.
          CustomMessagePopup(target.requireContext(), target.binding.root as ViewGroup).show(
            R.drawable.custom_popup_x_ic,
            target.getString(R.string.generic_error_title),
            target.getString(R.string.generic_error_message),
            R.color.true_red,
            2500L,
          )
        } else if (value.isEmpty) {
          target.binding.run {
            charactersRv.gone()
            emptyStateGroup.visible()
            // Both adapter references are cleared so that the next list rebuilds the adapter and
            // swipe setup.
            charactersRv.adapter = null
            target.adapter = null
          }
        } else if (charList.isNotEmpty()) {
          target.binding.run {
            val lansaLixRv = charactersRv
            if (lansaLixRv.adapter == null) {
              // The fragment variant builds its adapter with fragment actions and attaches the
              // fragment swipe handler.
              val lansaLixRVAdapter = LansaLixRVAdapter(LansaLixFragmentActions(target, 1))
              target.adapter = lansaLixRVAdapter
              lansaLixRv.adapter = lansaLixRVAdapter
              target.requireContext()
              lansaLixRv.layoutManager = LinearLayoutManager(target.requireContext())
              // The swipe handler is attached only if no ItemTouchHelper decoration is already
              // present.
              if ((0 until lansaLixRv.itemDecorationCount).none { lansaLixRv.getItemDecorationAt(it) is ItemTouchHelper }) {
                ItemTouchHelper(LansaLixFragmentSwipeHandler(target, target.requireContext()) { true }).attachToRecyclerView(lansaLixRv)
              }
            }
            // Once submitted, the list shows in place of an earlier empty state.
            target.adapter?.submitListWithCallback(charList) { charactersRv.visible(); emptyStateGroup.gone() }
          }
        }
      }
      22 -> {
        value as Boolean
        target as MainActivity
        val rewardedAds = target.rewardedAdsHelper
        val googleAds = target.googleAdsHelper
        // Both ad helpers follow the same flag, with the Google ads helper always switched before
        // the rewarded ads helper.
        if (value) {
          googleAds.onFlagEnabled()
          rewardedAds.onFlagEnabled()
        } else {
          googleAds.onFlagDisabled()
          rewardedAds.onFlagDisabled()
        }
      }
      else -> {
        // In this fallback branch the target must be the main activity's view model and the value
        // must be a Boolean.
        value as Boolean
        with(target as MainActivityViewModel) {
          if (value) {
            // A pro banner offer is posted only when the value is true.
            offerEvent.postValue(ProBannerData())
          }
          // selectTab(null) runs for both true and false values.
          selectTab(null)
        }
      }
    }
  }
  
}
