/*
 * Serves as one click listener for many unrelated views and dialogs. The integer kind picks a
 * branch in onClick, and that branch casts target to the type it expects. The branch then
 * dismisses a dialog, pops a tab container's back stack, advances an onboarding view model, or
 * hands off to a private handler. Target must be of the type cast by its kind's branch, or the
 * cast throws ClassCastException on the first click. Any kind outside 0 to 28 falls to the else
 * branch, which expects an OnboardingReadingFeelingFragment. The listener keeps no state of its
 * own; the day and save handlers change state on the target.
 */
package bookshelf

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.bookshelf.presentation.ShelfGroupMenuDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfReadingPopup
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.databinding.FragmentOnboardingV2EmailBinding
import com.velrefen.draletra.databinding.FragmentOnboardingV2NameBinding
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.customViews.ToggableTextView
import com.velrefen.draletra.ui.dialog.FeedbackDialog
import com.velrefen.draletra.ui.dialog.LevelUpDialog
import com.velrefen.draletra.ui.dialog.RateDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import com.velrefen.draletra.ui.infographic.InfographicListFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAchieveFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAgeFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBiggestObstacleFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGiftFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingInformationFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingMotivationFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingNameFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingChallengesFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingFeelingFragment
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixGoalDialog
import com.velrefen.draletra.ui.calrenix.dialogs.AddCalrenixPromptDialog
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.settings.elraVia.ElraViaFragment
import kotlinx.coroutines.launch

// [kind] selects which handler runs; [target] is the object the handler acts on.
class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read; every branch acts only on target.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 closes the group menu before it runs the dialog's parentComposition
                // callback.
                val dialog = target as ShelfGroupMenuDialog
                dialog.dismiss()
                dialog.parentComposition.invoke()
            }
            1 -> (target as ShelfReadingPopup).dismiss()
            // Kind 2 takes any no-argument function as target and just runs it.
            2 -> (target as () -> Unit).invoke()
            3 -> handleDayClick()
            // Kinds 4, 14, 16 and 17 close their screen the same way: they pop the back stack of
            // the tab container found from the fragment, passing true.
            4 -> (target as MultipleRemindersFragment).findTabContainer().popBackStack(true)
            5 -> {
                val dialog = target as ReminderDialog
                // A null callback is skipped, but the dialog is still dismissed.
                dialog.callback?.invoke()
                dialog.dismiss()
            }
            6 -> (target as AddCalrenixGoalDialog).dismiss()
            7 -> (target as AddCalrenixPromptDialog).dismiss()
            8 -> (target as EnterEmailDialog).dismiss()
            9 -> handleRowClick()
            10 -> (target as FeedbackDialog).dismiss()
            11 -> (target as LevelUpDialog).dismiss()
            12 -> {
                val dialog = target as RateDialog
            }
            13 -> {
                val dialog = target as AddThoughtDialog
                // The listener runs before dismiss, in the same order as kind 5, but here it is
                // called without a null check.
                dialog.dismissListener.invoke()
                dialog.dismiss()
            }
            14 -> (target as ThoughtListFragment).findTabContainer().popBackStack(true)
            15 -> handleSaveClick()
            16 -> (target as InfographicListFragment).findTabContainer().popBackStack(true)
            17 -> (target as ElraViaFragment).findTabContainer().popBackStack(true)
            // Kinds 18 to 28 and else belong to the onboarding screens, and most of them only call
            // nextStep on the fragment's view model.
            18 -> (target as OnboardingAchieveFragment)
                .viewModel.nextStep()
            19 -> (target as OnboardingAgeFragment)
                .viewModel.nextStep()
            20 -> (target as OnboardingBiggestObstacleFragment)
                .viewModel.nextStep()
            21 -> {
                val fragment = target as OnboardingEmailFragment
                // Surrounding whitespace is trimmed, so "  x  " is stored as "x", and a null
                // editor text becomes the empty string.
                val email = fragment.binding
                    .emailEt.text?.toString()?.trim() ?: ""
                // The email is stored before nextStep so that the next page sees it.
                fragment.viewModel.updateChoices { it.copy(email = email) }
                fragment.viewModel.nextStep()
            }
            22 -> handleGiftClick()
            23 -> (target as OnboardingGoodreadsImportFragment)
                .onboardingViewModel.nextStep()
            24 -> (target as OnboardingInformationFragment)
                .onboardingViewModel.nextStep()
            25 -> handleLibraryOptionClick()
            26 -> (target as OnboardingMotivationFragment)
                .viewModel.nextStep()
            27 -> {
                val fragment = target as OnboardingNameFragment
                val viewModel = fragment.viewModel
                // The name is read the same way as the email: trimmed, "" when null, and stored
                // before nextStep.
                val name = fragment.binding
                    .nameEt.text?.toString()?.trim() ?: ""
                viewModel.updateChoices { it.copy(name = name) }
                fragment.viewModel.nextStep()
            }
            28 -> (target as OnboardingReadingChallengesFragment)
                .viewModel.nextStep()
            else -> (target as OnboardingReadingFeelingFragment)
                .viewModel.nextStep()
        }
    }

    /**
     * The current isSelected value picks the background for the state being switched to: a
     * selected day gets the unselected drawable, and an unselected day gets the selected one.
     */
    private fun handleDayClick() {
        val toggableTextView = target as ToggableTextView
        if (toggableTextView.isSelected) {
            toggableTextView.setBackgroundResource(R.drawable.rounded_day_unselected)
        } else {
            toggableTextView.setBackgroundResource(R.drawable.rounded_day_selected)
        }
        // The flag is flipped only after the background is set, because the check above must see
        // the old value. Flipping it first would pair each drawable with the wrong state.
        toggableTextView.isSelected = !toggableTextView.isSelected
    }

    private fun handleRowClick() {
        // A null rowUi or row makes the safe-call chain yield null, and null == true is false, so
        // such a tap is ignored.
        val shelfRowView = target as ShelfRowView
        // Only locked rows react to clicks: the tap asks to unlock them.
        if (shelfRowView.rowUi?.row?.locked == true) {
            shelfRowView.onUnlock.invoke()
        }
    }

    private fun handleSaveClick() {
        val model = (target as EditBookDialogFragment).viewModel
        // Setting isSaving before saveBook makes any further tap a no-op while the flag is still
        // true, so repeated taps do not start a second save.
        if (!model.isSaving) {
            model.isSaving = true
            model.saveBook()
        }
    }

    private fun handleGiftClick() {
        val fragment = target as OnboardingGiftFragment
    }

    private fun handleLibraryOptionClick() {
        val viewModel = (target as OnboardingLibraryOptionFragment).onboardingViewModel
    }
}
